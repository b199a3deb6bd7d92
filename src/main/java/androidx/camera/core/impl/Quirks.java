/*
 * Lookup over a list of quirk objects by class. Because isInstance is used, subclasses match, and
 * when two quirks match, the earlier one in the list wins.
 */
package androidx.camera.core.impl;

import java.util.List;

// A list of quirks.
public class Quirks {
    public final List quirks;

    public Quirks(List quirks) {
        this.quirks = quirks;
    }

    // The first quirk of that class, or null.
    public Object get(Class type) {
        for (Object quirk : quirks) {
            if (type.isInstance(quirk)) {
                return quirk;
            }
        }
        return null;
    }
}
