/*
 * Binder that ignores the transaction code and flags. It reads one string from any incoming parcel
 * into the task's result and reports the transaction as handled.
 */
package client;

import android.os.Binder;
import android.os.Parcel;
import tasks.TaskSource;

// The callback binder handed to the remote side: its answer becomes the task's result.
public class ResultForwarder extends Binder {
    public final TaskSource source;
    public final int kind;

    public ResultForwarder(TaskSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        source.task.setResult(data.readString());
        // Returning true tells the binder framework the code was handled.
        return true;
    }
}
