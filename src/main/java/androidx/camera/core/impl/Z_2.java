package androidx.camera.core.impl;

import java.util.List;

// A list of quirks.
public class Z_2 {
    public final List quirks;

    public Z_2(List quirks) {
        this.quirks = quirks;
    }

    // The first quirk of that class, or null.
    public Object d(Class type) {
        for (Object quirk : quirks) {
            if (type.isInstance(quirk)) {
                return quirk;
            }
        }
        return null;
    }
}
