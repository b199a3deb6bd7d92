package androidx.camera.core.impl;

import java.util.HashMap;

public class T_2 extends W_2 implements S_2 {
    public T_2() {
        super(new HashMap());
    }

    public static T_2 k() {
        return new T_2();
    }

    public void o(c_2 option, Object value) {
        options.put(option, value);
    }
}
