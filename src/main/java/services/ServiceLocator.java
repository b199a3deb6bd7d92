/*
 * Process-wide cache that hands out one instance per class.
 */
package services;

import java.util.HashMap;

public class ServiceLocator {
    public static final ServiceLocator INSTANCE = new ServiceLocator();
    /**
     * Keyed by the exact class passed in, so a subclass gets its own separate instance.
     */
    final HashMap<Class, Object> instances = new HashMap<>();

    // One instance per class, made on first use with its no-argument constructor.
    public synchronized Object get(Class type) {
        Object instance = instances.get(type);
        if (instance == null) {
            try {
                // If the no-argument constructor is missing, not accessible, or throws, the call
                // fails here and nothing is cached, so the next call tries again.
                instance = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make " + type.getName(), e);
            }
            instances.put(type, instance);
        }
        return instance;
    }
}
