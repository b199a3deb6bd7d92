/*
 * Checks ProxyAdapter built over a ConstraintTrackers set. A WorkSpec passes only when every
 * tracker it asks for reports true. Network types are judged against the NetworkCapabilities held
 * in the network tracker. Passing checks are read from the return value, and logging is read
 * through Robolectric's ShadowLog for WorkConstants.TAG.
 */
package app.adapter;

import static org.junit.Assert.*;

import android.net.NetworkCapabilities;
import constraints.WorkConstants;
import core.ConstraintTrackers;
import core.WorkSpec;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import trackers.ConstraintTracker;
import trackers.TrackerState;

@RunWith(RobolectricTestRunner.class)
public class ConstraintsTest {
    /**
     * b is declared as a ConstraintTracker but stored in a TrackerState variable, so the code only
     * compiles if ConstraintTracker is a TrackerState; the initializer below wires the four into
     * the charging, battery, storage and network slots.
     */
    TrackerState c = new TrackerState(), b = new ConstraintTracker(), s = new TrackerState(), n = new TrackerState();
    ProxyAdapter p;

    {
        ConstraintTrackers t = new ConstraintTrackers();
        t.batteryChargingTracker = c;
        t.batteryNotLowTracker = b;
        t.storageNotLowTracker = s;
        t.networkStateTracker = n;
        p = new ProxyAdapter(t);
        // The three power trackers start unmet so each test can turn on only the one it needs; n
        // is given its state by each network case instead.
        c.state = b.state = s.state = false;
    }

    /**
     * Adds exactly the listed capability ints; caps() with no arguments serves as capabilities
     * lacking 12.
     */
    static NetworkCapabilities caps(int... k) {
        NetworkCapabilities.Builder b = new NetworkCapabilities.Builder();
        for (int i : k) b.addCapability(i);
        return b.build();
    }

    List logs() {
        return ShadowLog.getLogsForTag(WorkConstants.TAG);
    }

    @Test
    public void none() {
        // A default WorkSpec asks for nothing, so it passes and nothing is logged.
        assertTrue(p.checkConstraints(new WorkSpec()));
        assertTrue(logs().isEmpty());
    }

    @Test
    public void power() {
        // Each pass asks for one requirement, expects a block while its tracker is false and a
        // pass once it is true, then resets it so the next pass starts with all unmet.
        TrackerState[] t = {c, b, s};
        for (int i = 0; i < 3; i++) {
            WorkSpec w = new WorkSpec();
            w.requiresCharging = i == 0;
            w.requiresBatteryNotLow = i == 1;
            w.requiresStorageNotLow = i == 2;
            assertFalse(p.checkConstraints(w));
            t[i].state = true;
            assertTrue(p.checkConstraints(w));
            t[i].state = false;
        }
    }

    void net(int type, Object state, boolean free) {
        WorkSpec w = new WorkSpec();
        w.requiredNetworkType = type;
        n.state = state;
        assertEquals(free, p.checkConstraints(w));
    }

    @Test
    public void network() {
        // Traced expectations: type 1 fails on null or an empty set and passes with 12; type 2
        // needs 11 besides 12; type 3 needs 18; type 4 passes with 12 alone but fails once 11 is
        // present.
        NetworkCapabilities in = caps(12), un = caps(12, 11);
        net(1, null, false);
        net(1, caps(), false);
        net(1, in, true);
        net(2, in, false);
        net(2, un, true);
        net(3, in, false);
        net(3, caps(12, 18), true);
        net(4, un, false);
        net(4, in, true);
    }

    @Test
    public void log() {
        WorkSpec w = new WorkSpec();
        w.id = "w1";
        w.requiresCharging = w.requiresStorageNotLow = true;
        w.requiredNetworkType = 3;
        s.state = true;
        // Storage is met but charging is not, so this fails; after charging and network are met
        // the same spec passes, and exactly one log entry at priority 3 is expected across both
        // calls.
        assertFalse(p.checkConstraints(w));
        c.state = true;
        n.state = caps(12, 18);
        assertTrue(p.checkConstraints(w));
        assertEquals(1, logs().size());
        ShadowLog.LogItem l = (ShadowLog.LogItem) logs().get(0);
        assertEquals(3, l.type);
        assertEquals("Work w1 constrained by ConstraintTrackerAdapter, StorageConstraintTracker", l.msg);
    }
}
