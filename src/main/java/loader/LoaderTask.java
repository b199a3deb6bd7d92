/*
 * Looks up the content providers that answer the emoji font load action, using the package manager
 * of the owner's delegate, and tells the callback whether any of them belongs to a system app.
 * After that it always shuts down the executor it was given.
 */
package loader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import app.shared.DelegatingAdapter;
import java.util.concurrent.ThreadPoolExecutor;
import util.LoadCallback;

public class LoaderTask implements Runnable {
    public final DelegatingAdapter owner;
    public final LoadCallback callback;
    public final ThreadPoolExecutor executor;
    public final int kind;

    public LoaderTask(DelegatingAdapter owner, LoadCallback callback, ThreadPoolExecutor executor, int kind) {
        this.owner = owner;
        this.callback = callback;
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A delegate that is not a Context fails the cast and goes to onFailed, like any other
        // throwable here, including one thrown by onLoaded itself.
        try {
            for (ResolveInfo r : ((Context) owner.delegate).getPackageManager().queryIntentContentProviders(
                    new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0))
                // Only a provider from a system app is trusted to serve the font.
                if ((r.providerInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    callback.onLoaded();
                    return;
                }
            callback.onFailed(new IllegalStateException("No emoji font provider installed"));
        } catch (Throwable e) {
            callback.onFailed(e);
        } finally {
            // This runs on every path, so the executor takes no new tasks after this one; shutdown
            // still lets tasks queued earlier finish.
            executor.shutdown();
        }
    }
}
