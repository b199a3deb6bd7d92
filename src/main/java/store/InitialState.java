/*
 * Single shared state, built with version -1 through a private constructor.
 */
package store;

// The state before any data was read; every other state replaces it.
public final class InitialState extends StoreState {
    public static final InitialState INSTANCE = new InitialState();

    private InitialState() {
        super(-1);
    }
}
