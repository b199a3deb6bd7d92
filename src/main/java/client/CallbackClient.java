package client;

import binder.BinderProxy;
import com.google.android.gms.common.internal.a_2;

public class CallbackClient extends a_2 {
    public CallbackClient(BinderProxy proxy) {
        super(proxy);
    }
}
