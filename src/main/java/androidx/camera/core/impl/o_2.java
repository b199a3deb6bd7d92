package androidx.camera.core.impl;

import android.view.View;

public interface o_2 {
    B_2 q();
    int getChildCount();
    int getDecoratedBottom(View view);
    int getDecoratedTop(View view);
    int getTotalSpace();
}
