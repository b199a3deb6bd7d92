package androidx.camera.core.impl;

// A config that reads options.
public abstract class Config {
    // Throws IllegalArgumentException when the option is absent.
    public abstract Object retrieveOption(ConfigOption option);
}
