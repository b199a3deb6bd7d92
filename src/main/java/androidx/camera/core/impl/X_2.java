package androidx.camera.core.impl;

public class X_2 extends q0_2 {
    public X_2(B_2 config) {
        super(config);
    }
}
