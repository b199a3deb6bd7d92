package androidx.camera.core.impl;

// A config that reads options.
public abstract class B_2 {
    // Throws IllegalArgumentException when the option is absent.
    public abstract Object c(c_2 option);
}
