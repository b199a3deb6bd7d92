/*
 * Stores one proxy and returns that same object, typed as Object, from getService.
 */
package com.google.android.gms.common.internal;

import binder.BinderProxy;

// A client of a remote service; getService() gives the proxy its calls go through.
public class GmsClient {
    public final BinderProxy proxy;

    public GmsClient(BinderProxy proxy) {
        this.proxy = proxy;
    }

    public Object getService() {
        return proxy;
    }
}
