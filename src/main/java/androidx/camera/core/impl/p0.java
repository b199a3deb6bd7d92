package androidx.camera.core.impl;

import android.view.View;

public interface p0 {
    S_2 l();
    q0_2 n();
    int getParentStart();
    int getParentEnd();
    int getChildStart(View child);
    int getChildEnd(View child);
}
