/*
 * Checks DelegatingAdapter in many single-purpose roles, each built around one delegate: store
 * state updates, store forwarding, and reflective construction. It also covers service execution,
 * transforms, file filters, emoji font loading, path joining, task callbacks and image planes.
 * Each test builds the adapter around a real or fake delegate and asserts what reaches it or comes
 * back, including which exceptions are wrapped and which pass through unchanged.
 */
package app.shared;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.*;
import android.media.Image;
import android.os.RemoteException;
import android.widget.TextView;
import client.*;
import coroutines.Resumable;
import files.FileCheck;
import flow.*;
import functions.Transform;
import imaging.ImageHandle;
import java.io.File;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.*;
import kotlin.jvm.functions.Function2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import paths.PathProvider;
import request.ApiRequest;
import service.*;
import store.*;
import tasks.TaskSource;
import update.UpdateBlock;
import util.LoadCallback;

@RunWith(RobolectricTestRunner.class)
public class DelegatingRolesTest {
    enum Color { RED }
    /**
     * m and w exist only so reflection can read their generic types: an EnumMap with a concrete
     * enum key and one with a wildcard key.
     */
    public EnumMap<Color, String> m;
    public EnumMap<?, String> w;
    static final RuntimeException X = new RuntimeException();

    /**
     * The constructor always throws the shared X, so the test can check that construct keeps it as
     * the cause.
     */
    public static class Boom { public Boom() { throw X; } }

    static void up(DelegatingAdapter a, StoreState s, StoreState want) {
        a.updateState(s);
        assertSame(want, a.getState());
    }

    /**
     * Traced: FailedState gives way to d, and DataState(1) and DataState(0) leave d, itself a
     * DataState(1), in place. FinalState(2) replaces d, and even DataState(9) cannot replace a
     * FinalState.
     */
    @Test public void state() {
        var a = new DelegatingAdapter(9);
        assertSame(InitialState.INSTANCE, a.getState());
        StoreState f = new FailedState(5), d = new DataState(1), e = new FinalState(2);
        up(a, f, f);
        up(a, d, d);
        up(a, new DataState(1), d);
        up(a, new DataState(0), d);
        up(a, e, e);
        up(a, new DataState(9), e);
        // When the holder contains a plain StoreState, updating is expected to throw
        // UnexpectedBranchException, and a null update throws a NullPointerException naming
        // newState.
        a.delegate = new MutableStateHolder(new StoreState(0));
        assertThrows(errors.UnexpectedBranchException.class, () -> a.updateState(d));
        assertTrue(assertThrows(NullPointerException.class, () -> a.updateState(null)).getMessage().contains("newState"));
    }

    @Test public void store() {
        var s = new DataStream() {};
        var r = new Resumable();
        var a = new DelegatingAdapter(new Store() {
            public DataStream getData() { return s; }
            // The fake store answers only UpdateBlock blocks, so a result of "v!" shows the lambda
            // arrived as one and the Resumable r was passed on unchanged.
            public Object updateData(Function2 b, Resumable c) { return b instanceof UpdateBlock ? b.invoke("v", c) : null; }
        }, 0);
        assertSame(s, a.getData());
        assertEquals("v!", a.updateData((v, c) -> c == r ? v + "!" : null, r));
    }

    @Test public void construct() throws Exception {
        Type t = getClass().getField("m").getGenericType();
        // The concrete key type lets construct build an empty EnumMap that accepts Color keys.
        EnumMap e = (EnumMap) new DelegatingAdapter(t, 18).construct();
        assertTrue(e.isEmpty());
        e.put(Color.RED, "r");
        for (Type b : new Type[] {EnumMap.class, getClass().getField("w").getGenericType()})
            assertEquals("Invalid EnumMap type: " + b, assertThrows(RuntimeException.class, () -> new DelegatingAdapter(b, 18).construct()).getMessage());
        assertTrue(new DelegatingAdapter(ArrayList.class.getConstructor(), 0).construct() instanceof ArrayList);
        RuntimeException x = assertThrows(RuntimeException.class, () -> new DelegatingAdapter(Boom.class.getConstructor(), 0).construct());
        // Constructor failures are wrapped in a RuntimeException naming the class and constructor,
        // with the thrown exception kept as the cause.
        assertEquals("Failed to invoke constructor '" + Boom.class.getName() + "#Boom()' with no args", x.getMessage());
        assertSame(X, x.getCause());
    }

    @Test public void execute() {
        var p = new PlayService("tok");
        var s = new TaskSource();
        // The request reaches the service with code 1 and value "q", and the task completes.
        new DelegatingAdapter(new ApiRequest("q"), 8).execute(new ServiceClient(new ServiceProxy(p, "tok")), s);
        assertEquals(1, p.code);
        assertEquals("q", p.value);
        assertTrue(s.task.completed);
        p.result = "ok";
        var t = new TaskSource();
        var a = new DelegatingAdapter(new CallbackInfo("i"), 0);
        var c = new CallbackClient(new CallbackServiceProxy(p, "tok"));
        // The callback path uses code 2 and completes the task with the service's result; a
        // RemoteException from the service reaches the caller as the same object, not wrapped.
        a.execute(c, t);
        assertEquals(2, p.code);
        assertEquals("i", p.value);
        assertEquals("ok", t.task.result);
        p.failure = new RemoteException();
        assertSame(p.failure, assertThrows(RemoteException.class, () -> a.execute(c, t)));
    }

    @Test public void apply() throws Exception {
        // The returned future is already done; a failing transform throws at apply instead of
        // failing the future.
        var f = new DelegatingAdapter((Transform) i -> i + "!", 0).apply("a");
        assertTrue(f.isDone());
        assertEquals("a!", f.get());
        assertSame(X, assertThrows(RuntimeException.class, () -> new DelegatingAdapter((Transform) i -> { throw X; }, 0).apply("a")));
    }

    @Test public void accept() {
        var a = new DelegatingAdapter((FileCheck) f -> f.getName().equals("a"), 0);
        assertTrue(a.accept(new File("a")));
        assertFalse(a.accept(new File("b")));
    }

    /**
     * Records the outcome and the thread that reported it; the load must run on a thread named
     * EmojiCompatInitializer, which must end within 5 seconds of reporting.
     */
    Object answer() throws Exception {
        var q = new ArrayBlockingQueue<Object[]>(1);
        new DelegatingAdapter(RuntimeEnvironment.getApplication()).load(new LoadCallback() {
            public void onLoaded() { q.add(new Object[] {"loaded", Thread.currentThread()}); }
            public void onFailed(Throwable e) { q.add(new Object[] {"failed", Thread.currentThread()}); }
        });
        Object[] o = q.poll(5, TimeUnit.SECONDS);
        var t = (Thread) o[1];
        assertEquals("EmojiCompatInitializer", t.getName());
        t.join(5000);
        assertFalse(t.isAlive()); // the executor was shut down
        return o[0];
    }

    @Test public void load() throws Exception {
        // With no font provider installed the load fails, and the second call succeeds only
        // because a system provider handling the emoji font action is now registered.
        assertEquals("failed", answer());
        var pi = new ProviderInfo();
        pi.name = "p.Fonts";
        pi.packageName = pi.authority = "p";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        pi.applicationInfo.packageName = "p";
        var pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addOrUpdateProvider(pi);
        pm.addIntentFilterForProvider(new ComponentName("p", pi.name), new IntentFilter("androidx.content.action.LOAD_EMOJI_FONT"));
        assertEquals("loaded", answer());
    }

    @Test public void joinPath() {
        assertEquals("/data/files/a.txt", new DelegatingAdapter(new PathProvider("/data/files"), 0).joinPath("a.txt"));
    }

    @Test public void onSuccess() {
        var h = new ImageHandle();
        var s = new TaskSource();
        var o = new DelegatingAdapter(s, 0);
        // The delegate is itself an adapter around the task source; built with 6 it leaves the
        // task incomplete, with 0 it completes it.
        new DelegatingAdapter(o, 6).onSuccess(null);
        assertFalse(s.task.completed);
        new DelegatingAdapter(o, 0).onSuccess(null);
        assertTrue(s.task.completed);
        // A failure reported to an ImageHandle adapter closes the image.
        new DelegatingAdapter(h, 0).onFailure(X);
        assertTrue(h.closed);
    }

    @Test public void plane() {
        ByteBuffer b = ByteBuffer.allocate(1);
        var a = new DelegatingAdapter(new Image.Plane() {
            public int getRowStride() { return 8; }
            public int getPixelStride() { return 2; }
            public ByteBuffer getBuffer() { return b; }
        }, 0);
        assertSame(b, a.getPlaneBuffer());
        assertEquals(2, a.getPixelStride());
        assertEquals(8, a.getRowStride());
        // The TextView constructor rejects null at once, with a message naming the parameter.
        assertEquals("textView cannot be null", assertThrows(NullPointerException.class, () -> new DelegatingAdapter((TextView) null)).getMessage());
    }
}
