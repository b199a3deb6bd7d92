/*
 * Work description: an id, three boolean device requirements and one network-type code.
 */
package core;

public class WorkSpec {
    // Values of requiredNetworkType.
    public static final int NOT_REQUIRED = 0, CONNECTED = 1, UNMETERED = 2, NOT_ROAMING = 3, METERED = 4;
    public String id;
    public boolean requiresCharging, requiresBatteryNotLow, requiresStorageNotLow;
    public int requiredNetworkType;
}
