/*
 * TrackerState subtype that adds nothing; readState returns the stored state.
 */
package trackers;

public class ConstraintTracker extends TrackerState {
}
