/*
 * Marker interface with no methods.
 */
package flow;

public interface DataStream {
}
