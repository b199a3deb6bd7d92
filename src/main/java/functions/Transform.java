/*
 * Single-method function from one object to another.
 */
package functions;

public interface Transform {
    Object applyTo(Object input);
}
