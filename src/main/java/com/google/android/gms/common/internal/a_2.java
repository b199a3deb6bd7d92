package com.google.android.gms.common.internal;

import binder.BinderProxy;

// A client of a remote service; q() gives the proxy its calls go through.
public class a_2 {
    public final BinderProxy proxy;

    public a_2(BinderProxy proxy) {
        this.proxy = proxy;
    }

    public Object q() {
        return proxy;
    }
}
