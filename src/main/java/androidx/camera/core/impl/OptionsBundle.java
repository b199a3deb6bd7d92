/*
 * Config backed by a map keyed on ConfigOption. retrieveOption separates absent keys from null
 * values by checking containsKey, so an option stored as null returns null instead of throwing.
 */
package androidx.camera.core.impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

// A config over a map of options.
public class OptionsBundle extends Config {
    /**
     * A shared empty config on which every retrieveOption call throws.
     */
    public static final Config EMPTY_BUNDLE = new OptionsBundle(Collections.emptyMap());
    public final Map options;

    public OptionsBundle(Map options) {
        this.options = options;
    }

    @Override
    public Object retrieveOption(ConfigOption option) {
        if (!options.containsKey(option)) {
            throw new IllegalArgumentException("Option does not exist: " + option.id);
        }
        return options.get(option);
    }

    // A config holding an unmodifiable copy of the options.
    public static OptionsBundle from(OptionsBundle config) {
        // Copies the map first, so options inserted into the source bundle later do not appear in
        // the result.
        return new OptionsBundle(Collections.unmodifiableMap(new HashMap(config.options)));
    }
}
