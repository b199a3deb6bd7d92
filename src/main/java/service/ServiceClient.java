/*
 * GmsClient subclass built from a binder proxy, adding nothing else.
 */
package service;

import binder.BinderProxy;
import com.google.android.gms.common.internal.GmsClient;

public class ServiceClient extends GmsClient {
    public ServiceClient(BinderProxy proxy) {
        super(proxy);
    }
}
