/*
 * Applies only to work whose requiredNetworkType is NOT_ROAMING, and is constrained unless the
 * network has both INTERNET and NOT_ROAMING.
 */
package controllers;

import android.net.NetworkCapabilities;
import core.WorkSpec;
import trackers.TrackerState;

// Despite its name, the not-roaming network controller.
public class StorageConstraintTracker extends ConstraintController {
    public StorageConstraintTracker(TrackerState tracker) {
        super(tracker);
    }

    @Override
    public boolean hasConstraint(WorkSpec spec) {
        return spec.requiredNetworkType == WorkSpec.NOT_ROAMING;
    }

    @Override
    public boolean isConstrained(Object state) {
        return lacks(state, NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING);
    }
}
