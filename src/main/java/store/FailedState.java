/*
 * StoreState subtype built with a version and no further fields.
 */
package store;

public class FailedState extends StoreState {
    public FailedState(int version) {
        super(version);
    }
}
