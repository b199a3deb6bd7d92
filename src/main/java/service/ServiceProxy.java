/*
 * BinderProxy subclass built from a remote binder and a descriptor string.
 */
package service;

import android.os.IBinder;
import binder.BinderProxy;

public class ServiceProxy extends BinderProxy {
    public ServiceProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
