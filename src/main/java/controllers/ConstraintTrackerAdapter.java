/*
 * One controller class for five constraint kinds, chosen by number. hasConstraint reads the
 * matching WorkSpec field, and isConstrained reads the tracker state as network capabilities for
 * kinds 2 and 3 or as a Boolean otherwise.
 */
package controllers;

import android.net.NetworkCapabilities;
import core.WorkSpec;
import trackers.ConstraintTracker;
import trackers.TrackerState;

public class ConstraintTrackerAdapter extends ConstraintController {
    // 0 charging, 1 battery not low, 2 connected, 3 unmetered, 4 storage not low.
    public final int kind;

    public ConstraintTrackerAdapter(TrackerState tracker, int kind) {
        super(tracker);
        this.kind = kind;
    }

    public ConstraintTrackerAdapter(ConstraintTracker tracker) {
        // Defaults to kind 1, battery not low.
        this(tracker, 1);
    }

    @Override
    public boolean hasConstraint(WorkSpec spec) {
        switch (kind) {
            case 0:
                return spec.requiresCharging;
            case 1:
                return spec.requiresBatteryNotLow;
            case 2:
                return spec.requiredNetworkType == WorkSpec.CONNECTED;
            case 3:
                return spec.requiredNetworkType == WorkSpec.UNMETERED;
            // Any kind outside 0 to 3 falls through to the storage check.
            default:
                return spec.requiresStorageNotLow;
        }
    }

    @Override
    public boolean isConstrained(Object state) {
        switch (kind) {
            case 2:
                // Passing INTERNET as the extra capability reduces this to a plain connectivity
                // check.
                return lacks(state, NetworkCapabilities.NET_CAPABILITY_INTERNET);
            case 3:
                return lacks(state, NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
            default:
                // True means the condition holds, so the work is not constrained. A null state
                // throws NullPointerException on unboxing.
                return !(Boolean) state;
        }
    }
}
