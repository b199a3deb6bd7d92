/*
 * Parcelable carrying one string. writeToParcel writes only that string, and describeContents
 * reports no special contents.
 */
package client;

import android.os.Parcel;
import android.os.Parcelable;

public class CallbackInfo implements Parcelable {
    public final String value;

    public CallbackInfo(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(value);
    }
}
