/*
 * Interface that makes and returns one object with no arguments.
 */
package reflect;

public interface ObjectFactory {
    Object construct();
}
