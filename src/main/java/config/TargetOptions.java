/*
 * Two distinct option keys; lookups must pass these exact instances.
 */
package config;

import androidx.camera.core.impl.ConfigOption;

public class TargetOptions {
    public static final ConfigOption TARGET_CLASS = new ConfigOption("target.class");
    public static final ConfigOption TARGET_NAME = new ConfigOption("target.name");
}
