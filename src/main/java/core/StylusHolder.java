/*
 * Holds an untyped input method manager and view, both null until set.
 */
package core;

public class StylusHolder {
    public Object inputMethodManager;
    public Object view;
}
