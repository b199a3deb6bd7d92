/*
 * Option key whose id appears in OptionsBundle's missing-option message.
 */
package androidx.camera.core.impl;

// An option key; options compare by identity.
public final class ConfigOption {
    public final String id;

    public ConfigOption(String id) {
        this.id = id;
    }
}
