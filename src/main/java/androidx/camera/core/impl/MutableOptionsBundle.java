/*
 * Writable OptionsBundle that starts from an empty HashMap. insertOption adds an option or
 * replaces its earlier value, and retrieveOption then returns that value.
 */
package androidx.camera.core.impl;

import java.util.HashMap;

public class MutableOptionsBundle extends OptionsBundle implements MutableConfig {
    public MutableOptionsBundle() {
        super(new HashMap());
    }

    public static MutableOptionsBundle create() {
        return new MutableOptionsBundle();
    }

    public void insertOption(ConfigOption option, Object value) {
        options.put(option, value);
    }
}
