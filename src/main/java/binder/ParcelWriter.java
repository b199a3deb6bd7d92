/*
 * Static helpers for writing values into a Parcel.
 */
package binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelWriter {
    // A 1 then the value, or a 0 for null.
    public static void writeParcelable(Parcel parcel, Object value) {
        parcel.writeInt(value == null ? 0 : 1);
        // A non-Parcelable value throws ClassCastException after the 1 marker has already been
        // written.
        if (value != null)
            ((Parcelable) value).writeToParcel(parcel, 0);
    }

    public static void writeStrongInterface(Parcel parcel, Object value) {
        // Accepts an IInterface, which is written as its binder, or a raw IBinder. Anything else
        // fails the cast.
        parcel.writeStrongBinder(value instanceof IInterface ? ((IInterface) value).asBinder() : (IBinder) value);
    }
}
