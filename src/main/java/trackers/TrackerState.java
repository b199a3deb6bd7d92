/*
 * Holds a state object that readState returns as it stands.
 */
package trackers;

public class TrackerState {
    public Object state;

    public Object readState() {
        return state;
    }
}
