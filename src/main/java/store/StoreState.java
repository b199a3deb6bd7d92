/*
 * Base state type that holds one immutable version number.
 */
package store;

public class StoreState {
    public final int version;

    public StoreState(int version) {
        this.version = version;
    }
}
