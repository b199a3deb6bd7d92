/*
 * StoreState subtype whose constructor only forwards the version upward.
 */
package store;

public class FinalState extends StoreState {
    public FinalState(int version) {
        super(version);
    }
}
