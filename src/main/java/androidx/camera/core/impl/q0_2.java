package androidx.camera.core.impl;

// Reads its options from the config it was given.
public class q0_2 extends B_2 {
    public final B_2 config;

    public q0_2(B_2 config) {
        this.config = config;
    }

    @Override
    public Object c(c_2 option) {
        return config.c(option);
    }
}
