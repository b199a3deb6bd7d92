package androidx.camera.core.impl;

public class L_2 {
    public static final c_2 n0 = new c_2("n0");
}
