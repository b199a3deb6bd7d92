/*
 * Config wrapper that passes every lookup through unchanged, so a missing option throws whatever
 * the wrapped config throws.
 */
package androidx.camera.core.impl;

// Reads its options from the config it was given.
public class UseCaseConfig extends Config {
    public final Config config;

    public UseCaseConfig(Config config) {
        this.config = config;
    }

    @Override
    public Object retrieveOption(ConfigOption option) {
        return config.retrieveOption(option);
    }
}
