/*
 * Base for work constraint checks. hasConstraint says whether a WorkSpec needs this constraint,
 * and isConstrained says whether a tracker state fails it.
 */
package controllers;

import android.net.NetworkCapabilities;
import core.WorkSpec;
import trackers.TrackerState;

public abstract class ConstraintController {
    public final TrackerState tracker;

    public ConstraintController(TrackerState tracker) {
        this.tracker = tracker;
    }

    public abstract boolean hasConstraint(WorkSpec spec);

    public abstract boolean isConstrained(Object state);

    // A null network, or one without INTERNET, is not connected.
    static boolean lacks(Object state, int capability) {
        NetworkCapabilities c = (NetworkCapabilities) state;
        // Example: a network with INTERNET but without the requested capability is constrained.
        // Passing INTERNET itself just checks it twice.
        return c == null || !c.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) || !c.hasCapability(capability);
    }
}
