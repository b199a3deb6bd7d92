/*
 * Holds four untyped tracker references, each null until assigned.
 */
package core;

public class ConstraintTrackers {
    public Object batteryChargingTracker, batteryNotLowTracker, storageNotLowTracker, networkStateTracker;
}
