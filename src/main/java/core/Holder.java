/*
 * Holds one untyped closer reference, null until assigned.
 */
package core;

public class Holder {
    public Object closer;
}
