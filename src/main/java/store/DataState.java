/*
 * StoreState subtype that adds nothing beyond the version it is given.
 */
package store;

public class DataState extends StoreState {
    public DataState(int version) {
        super(version);
    }
}
