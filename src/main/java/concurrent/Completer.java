/*
 * Empty marker class with no fields or methods.
 */
package concurrent;

public class Completer {
}
