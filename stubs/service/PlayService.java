// Stand-in for the Play-services service on the far side of the adapter's remote calls.
package service;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class PlayService extends Binder {
    public final String descriptor;
    // What the last call brought: its code, the request or CallbackInfo value, the callback.
    public int code;
    public String value;
    public IBinder callback;
    // Sent back through the callback on code 2.
    public String result;
    // When set, every call fails with it.
    public RemoteException failure;

    public PlayService(String descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (failure != null)
            throw failure;
        data.enforceInterface(descriptor);
        this.code = code;
        if (code == 2)
            callback = data.readStrongBinder();
        value = data.readInt() == 0 ? null : data.readString();
        if (code == 2) {
            data.readStrongBinder();
            Parcel answer = Parcel.obtain();
            answer.writeString(result);
            try {
                callback.transact(1, answer, null, FLAG_ONEWAY);
            } finally {
                answer.recycle();
            }
        }
        return true;
    }
}
