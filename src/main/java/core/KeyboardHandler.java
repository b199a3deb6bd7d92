package core;

import app.adapter.ProxyAdapter;
import com.google.android.material.datepicker.h_2;

/**
 * The keyboard channel's handler, served like the other framework channels.
 */
public class KeyboardHandler extends h_2 {
    public KeyboardHandler(ProxyAdapter adapter) {
        super(adapter, 25);
    }
}
