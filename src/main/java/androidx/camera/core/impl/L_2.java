/*
 * Holds the n0 key as one shared instance, and lookups need that exact instance.
 */
package androidx.camera.core.impl;

public class L_2 {
    public static final ConfigOption n0 = new ConfigOption("n0");
}
