/*
 * GmsClient subclass that adds nothing; getService returns the BinderProxy passed in.
 */
package client;

import binder.BinderProxy;
import com.google.android.gms.common.internal.GmsClient;

public class CallbackClient extends GmsClient {
    public CallbackClient(BinderProxy proxy) {
        super(proxy);
    }
}
