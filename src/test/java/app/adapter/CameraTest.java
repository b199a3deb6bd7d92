/*
 * Robolectric tests for camera-side ProxyAdapter and DelegatingAdapter objects. Each test builds
 * an adapter around a fake or real dependency, calls it, and checks what reaches that dependency.
 * They cover reader forwarding, viewport equality, error handling, EGL setup, image handoff
 * through ImageCloser, completer attachment, default options and quirk lookup.
 */
package app.adapter;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.util.Size;
import android.view.Surface;
import androidx.camera.core.impl.*;
import app.shared.DelegatingAdapter;
import camera.AnalysisUseCase;
import concurrent.Completer;
import core.Holder;
import egl.EglHelper;
import futures.FutureSetter;
import imaging.*;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import processing.*;
import quirk.*;
import services.ServiceLocator;
import static config.TargetOptions.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    @Test public void reader() {
        StringBuilder log = new StringBuilder();
        // Slot 0 holds the image the fake reader hands out; slot 1 captures whichever reader the
        // listener receives.
        Object[] st = new Object[2];
        Surface s = new Surface(new SurfaceTexture(0));
        ImageReaderProxy r = new ImageReaderProxy() {
            // Fires the listener at once with the fake itself, so the assertion below shows that
            // the adapter passes itself on instead.
            public void setOnImageAvailableListener(OnImageAvailableListener l, Executor e) { l.onImageAvailable(this); }
            public void clearOnImageAvailableListener() { log.append("clear "); }
            public void close() { log.append("close"); }
            public ImageHandle acquireLatestImage() { return (ImageHandle) st[0]; }
            public ImageHandle acquireNextImage() { return (ImageHandle) st[0]; }
            public int getHeight() { return 480; }
            public int getWidth() { return 640; }
            public int getImageFormat() { return 35; }
            public int getMaxImages() { return 4; }
            public Surface getSurface() { return s; }
        };
        ProxyAdapter p = new ProxyAdapter(r, 0);
        p.setOnImageAvailableListener(x -> st[1] = x, null);
        assertSame(p, st[1]);
        // Width, height, format and max images come straight from the fake: 640, 480, 35 and 4.
        assertEquals("640x480 35 4", p.getWidth() + "x" + p.getHeight() + " " + p.getImageFormat() + " " + p.getMaxImages());
        assertSame(s, p.getSurface());
        p.clearOnImageAvailableListener();
        p.close();
        // Both calls reach the fake, in this order.
        assertEquals("clear close", log.toString());
        // A null image from the wrapped reader comes back as null from both acquire methods.
        assertNull(p.acquireLatestImage());
        assertNull(p.acquireNextImage());
        st[0] = new ImageHandle();
        // Once the fake returns a plain ImageHandle, both acquire methods throw
        // IllegalStateException instead of returning it.
        assertThrows(IllegalStateException.class, p::acquireLatestImage);
        assertThrows(IllegalStateException.class, p::acquireNextImage);
    }

    @Test public void viewport() {
        // Built from the same size, rect and 90, the adapter matches ViewportConfig in hashCode,
        // toString and equals.
        ProxyAdapter p = new ProxyAdapter(new Size(640, 480), new Rect(0, 0, 640, 480), 90);
        ViewportConfig v = new ViewportConfig(new Size(640, 480), new Rect(0, 0, 640, 480), 90);
        assertEquals(v.hashCode(), p.hashCode());
        assertEquals(v.toString(), p.toString());
        assertTrue(p.equals(v));
    }

    @Test public void onError() {
        SurfaceOutput o = new SurfaceOutput(new Surface(new SurfaceTexture(0)));
        Exception e = new Exception();
        // With kind 5 the error is only logged under SurfaceProcessorNode, carrying the exception,
        // and the output stays open; kind 3 closes the output.
        new ProxyAdapter(o, 5).onError(e);
        assertFalse(o.closed);
        ShadowLog.LogItem i = ShadowLog.getLogsForTag("SurfaceProcessorNode").get(0);
        assertEquals("Downstream node failed to provide Surface.", i.msg);
        assertSame(e, i.throwable);
        new ProxyAdapter(o, 3).onError(e);
        assertTrue(o.closed);
    }

    @Test public void egl() {
        // Given a null EGLContext and a surface, this constructor sets up an EglHelper whose
        // display, config, context and surface are all real.
        EglHelper h = (EglHelper) new ProxyAdapter((EGLContext) null, new Surface(new SurfaceTexture(0))).delegate;
        assertNotEquals(EGL14.EGL_NO_DISPLAY, h.display);
        assertNotNull(h.config);
        assertNotEquals(EGL14.EGL_NO_CONTEXT, h.context);
        assertNotEquals(EGL14.EGL_NO_SURFACE, h.surface);
    }

    @Test public void closer() {
        ImageCloser c = new ImageCloser();
        // Running tasks inline makes every effect visible as soon as onSuccess returns.
        c.executor = Runnable::run;
        List seen = new ArrayList();
        // Records each image together with whether it was already closed when it arrived.
        c.consumer = i -> Collections.addAll(seen, i, ((CameraImage) i).closed);
        Holder h = new Holder();
        h.closer = c;
        ProxyAdapter p = new ProxyAdapter(h, 11);
        CameraImage a = new CameraImage(), b = new CameraImage();
        p.onSuccess(a);
        // Image a reached the consumer while still open and was closed right after.
        assertEquals(Arrays.asList(a, false), seen);
        assertTrue(a.closed);
        c.closed.set(true);
        p.onSuccess(b);
        // Once the closer is marked closed, b is closed without reaching the consumer, so seen
        // keeps two entries.
        assertTrue(b.closed);
        assertEquals(2, seen.size());
        CountDownLatch l = new CountDownLatch(1);
        new ProxyAdapter(l, 3).onSuccess(null);
        // Kind 3 around a latch leaves its count at 1 after onSuccess.
        assertEquals(1, l.getCount());
    }

    @Test public void completer() {
        FutureSetter f = new FutureSetter();
        Completer c = new Completer();
        ProxyAdapter p = new ProxyAdapter(f, 0);
        // attachCompleter stores the completer in the FutureSetter and returns a label wrapping
        // the adapter's own toString; a second attach throws.
        assertEquals("ListFuture[" + p + "]", p.attachCompleter(c));
        assertSame(c, f.completer);
        assertEquals("The result can only set once!", assertThrows(IllegalStateException.class, () -> p.attachCompleter(new Completer())).getMessage());
    }

    @Test public void config() {
        DelegatingAdapter d = new DelegatingAdapter(7);
        // Kind 7 gives a mutable config with target class AnalysisUseCase. Its name is that class
        // name plus a dash and a 36-character hyphenated hex id, and its L_2.n0 option defaults to
        // 2.
        MutableOptionsBundle t = (MutableOptionsBundle) d.getMutableConfig();
        assertSame(AnalysisUseCase.class, t.retrieveOption(TARGET_CLASS));
        assertTrue(((String) t.retrieveOption(TARGET_NAME)).matches("camera\\.AnalysisUseCase-[0-9a-f-]{36}"));
        assertEquals(2, t.retrieveOption(L_2.n0));
        UseCaseConfig n = d.getUseCaseConfig();
        t.insertOption(L_2.n0, 3);
        // The use case config taken before the change still reads 2 after 3 is inserted into the
        // bundle.
        assertEquals(2, n.retrieveOption(L_2.n0));
        MutableOptionsBundle b = MutableOptionsBundle.create();
        b.insertOption(TARGET_CLASS, AnalysisUseCase.class);
        b.insertOption(TARGET_NAME, "x");
        // Built around an existing bundle, the adapter keeps the name x and adds the default 2.
        new DelegatingAdapter(b);
        assertEquals("x", b.retrieveOption(TARGET_NAME));
        assertEquals(2, b.retrieveOption(L_2.n0));
        // Reading an option that was never set throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new DelegatingAdapter(7).getUseCaseConfig().retrieveOption(new ConfigOption("absent")));
        MutableOptionsBundle w = MutableOptionsBundle.create();
        w.insertOption(TARGET_CLASS, String.class);
        // A bundle whose target class is String is rejected, and the message names that class.
        String m = assertThrows(IllegalArgumentException.class, () -> new DelegatingAdapter(w)).getMessage();
        assertTrue(m.matches("Invalid target class configuration for .+: class java.lang.String"));
    }

    @Test public void quirks() {
        ConfigQuirk q = new ConfigQuirk();
        q.value = "v";
        // From a quirk list, the delegate is the ConfigQuirk's value, or null when the list has
        // none; kinds 2 and 3 give the ServiceLocator instances of PrimaryQuirk and
        // SecondaryQuirk.
        assertEquals("v", new DelegatingAdapter(new Quirks(Arrays.asList(new Object(), q))).delegate);
        assertNull(new DelegatingAdapter(new Quirks(Arrays.asList(new PrimaryQuirk()))).delegate);
        assertSame(ServiceLocator.INSTANCE.get(PrimaryQuirk.class), new DelegatingAdapter(2).delegate);
        assertSame(ServiceLocator.INSTANCE.get(SecondaryQuirk.class), new DelegatingAdapter(3).delegate);
    }
}
