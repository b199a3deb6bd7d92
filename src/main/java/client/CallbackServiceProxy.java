/*
 * BinderProxy subclass that adds nothing beyond the remote binder and descriptor.
 */
package client;

import android.os.IBinder;
import binder.BinderProxy;

public class CallbackServiceProxy extends BinderProxy {
    public CallbackServiceProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
