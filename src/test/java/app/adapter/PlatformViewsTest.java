/*
 * Drives ProxyAdapter as a method-call handler in front of PlatformViewsChannel, which reaches the
 * PlatformViewsController kept in field c. Each call is wrapped in a MethodCall and answered into
 * a RecordingResult. The tests check both the reply kind and the views map the controller keeps.
 * Controller IllegalStateExceptions are expected back as error replies with code "error", and
 * unknown methods as notImplemented. Once the channel has no controller, no reply comes at all.
 * The scribe test swaps in a ProxyAdapter over ScribeHandler and checks the stylus calls against
 * Robolectric's InputMethodManager shadow.
 */
package app.adapter;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import channels.PlatformViewsChannel;
import core.StylusHolder;
import input.ScribeHandler;
import io.flutter.plugin.platform.PlatformViewsController;
import java.util.Arrays;
import java.util.Map;
import messaging.MethodCall;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import testing.RecordingResult;

@RunWith(RobolectricTestRunner.class)
public class PlatformViewsTest {
    PlatformViewsController c = new PlatformViewsController();
    PlatformViewsChannel h = new PlatformViewsChannel();
    /**
     * Initializers run in source order, so p is built while h.controller is still null; calls
     * still reach c, and nulling h.controller in errors changes the outcome, so the controller is
     * read per call.
     */
    ProxyAdapter p = new ProxyAdapter(h, 27);
    { h.controller = c; }

    RecordingResult call(String method, Object args) {
        RecordingResult r = new RecordingResult();
        p.onMethodCall(new MethodCall(method, args), r);
        return r;
    }

    /**
     * Fails the test unless the reply was success, then hands back the reply value.
     */
    Object ok(String method, Object args) {
        RecordingResult r = call(method, args);
        assertEquals("success", r.last);
        return r.value;
    }

    Map view(int id) {
        // Map.of is immutable and rejects null values, so optional keys are left out rather than
        // set to null.
        return Map.of("id", id, "viewType", "v", "width", 2.0, "height", 3.0, "direction", 0, "hybridFallback", true);
    }

    @Test
    public void create() {
        // The first texture view takes texture id 0 from the controller's counter and the reply is
        // that id as a long; the stored height 3.0 comes from the map.
        assertEquals(0L, ok("create", view(1)));
        assertEquals(3.0, c.views.get(1).height, 0);
        // A view created with "hybrid" and no size gets a null reply and is stored with texture id
        // -1.
        assertNull(ok("create", Map.of("id", 2, "viewType", "v", "direction", 1, "hybrid", true)));
        assertEquals(-1, c.views.get(2).textureId);
        // With synchronizeToNativeViewHierarchy on, a view sent with hybridFallback is kept as a
        // hybrid view with texture id -1, and the reply is null instead of a texture id.
        c.hybridController.synchronizeToNativeViewHierarchy = true;
        assertNull(ok("create", view(3)));
        assertEquals(-1, c.views.get(3).textureId);
    }

    @Test
    public void calls() {
        ok("create", view(1));
        PlatformViewsController.View v = c.views.get(1);
        assertNull(ok("offset", Map.of("id", 1, "top", 4.0, "left", 5.0)));
        assertNull(ok("setDirection", Map.of("id", 1, "direction", 1)));
        assertNull(ok("clearFocus", 1));
        // Touch arguments are positional: the first element is the view id and the last, 9L, is
        // expected to become motionEventId 9.
        assertNull(ok("touch", Arrays.asList(1, 2, 3.0, 0, 1, null, null, 0, 0, 1.0, 1.0, 0, 0, 0, 0, 9L)));
        assertNull(ok("synchronizeToNativeViewHierarchy", true));
        assertTrue(v.top == 4.0 && v.left == 5.0 && v.direction == 1 && v.focusCleared && v.touch.motionEventId == 9 && c.hybridController.synchronizeToNativeViewHierarchy);
        // Resize replies with a map of the new width and height, which the controller reports
        // through its callback.
        assertEquals(Map.of("width", 7.0, "height", 8.0), ok("resize", Map.of("id", 1, "width", 7.0, "height", 8.0)));
        assertNull(ok("dispose", Map.of("id", 1)));
        assertTrue(c.views.isEmpty());
    }

    @Test
    public void errors() {
        // Method name and argument pairs, all for id 5, which no view has; create fails instead
        // because direction 2 is outside 0 and 1, the only values the hybrid validation accepts.
        Object[] calls = {"dispose", Map.of("id", 5), "clearFocus", 5, "offset", Map.of("id", 5, "top", 0.0, "left", 0.0),
                "setDirection", Map.of("id", 5, "direction", 0), "resize", Map.of("id", 5, "width", 1.0, "height", 1.0),
                "touch", Arrays.asList(5, 0, 0, 0, 1, null, null, 0, 0, 1.0, 1.0, 0, 0, 0, 0, 0),
                "create", Map.of("id", 5, "viewType", "v", "direction", 2, "hybrid", true)};
        for (int i = 0; i < calls.length; i += 2) {
            RecordingResult r = call((String) calls[i], calls[i + 1]);
            assertEquals("error:error", r.last);
            // The error details are expected to carry the exception's text, including its class
            // name.
            assertTrue(r.value.toString().contains("IllegalStateException"));
        }
        assertEquals("notImplemented", call("foo", null).last);
        h.controller = null;
        // Count 0 means no reply at all, not even an error.
        assertEquals(0, call("clearFocus", 5).count);
    }

    @Test
    public void scribe() {
        Context app = RuntimeEnvironment.getApplication();
        StylusHolder s = new StylusHolder();
        s.inputMethodManager = app.getSystemService(InputMethodManager.class);
        s.view = new View(app);
        ScribeHandler sh = new ScribeHandler();
        // Before stylusHolder is set, the feature query gets no reply.
        p = new ProxyAdapter(sh, 0);
        assertEquals(0, call("Scribe.isFeatureAvailable", null).count);
        sh.stylusHolder = s;
        // Once the holder is set, both availability queries answer false here, and starting
        // handwriting passes s.view to the InputMethodManager shadow.
        assertEquals(false, ok("Scribe.isFeatureAvailable", null));
        assertEquals(false, ok("Scribe.isStylusHandwritingAvailable", null));
        assertNull(ok("Scribe.startStylusHandwriting", null));
        assertEquals(Arrays.asList(s.view), Shadows.shadowOf((InputMethodManager) s.inputMethodManager).getStylusHandwritingViews());
        assertEquals("notImplemented", call("foo", null).last);
    }
}
