package androidx.camera.core.impl;

// An option key; options compare by identity.
public final class c_2 {
    public final String id;

    public c_2(String id) {
        this.id = id;
    }
}
