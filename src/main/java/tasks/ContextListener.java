/*
 * Empty listener interface with no methods.
 */
package tasks;

public interface ContextListener {
}
