/*
 * Holds a single mutable reference, null until a caller assigns it.
 */
package input;

public class ScribeHandler {
    // A core.StylusHolder, or null while Scribe calls go unanswered.
    public Object stylusHolder;
}
