package androidx.camera.core.impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

// A config over a map of options.
public class W_2 extends B_2 {
    public static final B_2 d = new W_2(Collections.emptyMap());
    public final Map options;

    public W_2(Map options) {
        this.options = options;
    }

    @Override
    public Object c(c_2 option) {
        if (!options.containsKey(option)) {
            throw new IllegalArgumentException("Option does not exist: " + option.id);
        }
        return options.get(option);
    }

    // A config holding an unmodifiable copy of the options.
    public static W_2 i(W_2 config) {
        return new W_2(Collections.unmodifiableMap(new HashMap(config.options)));
    }
}
