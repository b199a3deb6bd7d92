package service;

import binder.BinderProxy;
import com.google.android.gms.common.internal.a_2;

public class ServiceClient extends a_2 {
    public ServiceClient(BinderProxy proxy) {
        super(proxy);
    }
}
