/*
 * Holds a lock object handed in by the caller, fixed at construction.
 */
package androidx.camera.core.impl;

public class d_2 {
    public final Object lock;

    public d_2(Object lock) {
        this.lock = lock;
    }
}
