/*
 * Applies only to work whose requiredNetworkType is METERED.
 */
package controllers;

import android.net.NetworkCapabilities;
import core.WorkSpec;
import trackers.TrackerState;

// Despite its name, the metered network controller.
public class StorageNotLowTracker extends ConstraintController {
    public StorageNotLowTracker(TrackerState tracker) {
        super(tracker);
    }

    @Override
    public boolean hasConstraint(WorkSpec spec) {
        return spec.requiredNetworkType == WorkSpec.METERED;
    }

    @Override
    public boolean isConstrained(Object state) {
        // Constrained when there is no internet or when the network is unmetered. lacks returns
        // true for null first, so the cast on the right never sees null. Example: Wi-Fi with
        // INTERNET and NOT_METERED is constrained.
        return lacks(state, NetworkCapabilities.NET_CAPABILITY_INTERNET) || ((NetworkCapabilities) state).hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
    }
}
