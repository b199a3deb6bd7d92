/*
 * Anything that exposes the Config its options are read from.
 */
package androidx.camera.core.impl;

public interface ReadableConfig {
    Config getConfig();
}
