/*
 * Robolectric tests that join two MessengerDelegate ends: the platform end, where adapters
 * register, and the framework end. They drive method channels, the back gesture channel, scanner
 * events, the messenger role, scan error answers and connection type mapping. A message sent from
 * one end reaches the handlers set on the other.
 */
package app.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.NetworkCapabilities;
import android.os.Looper;
import android.window.BackEvent;

import app.shared.DelegatingAdapter;
import messages.EventSink;
import messages.TaskQueueOptions;
import messaging.MessengerDelegate;
import messaging.MethodCall;
import messaging.MethodCallHandler;
import messaging.MethodChannel;
import messaging.StandardMethodCodec;
import queue.TaskQueue;
import testing.RecordingResult;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    final StandardMethodCodec codec = StandardMethodCodec.INSTANCE;
    final MessengerDelegate platform = new MessengerDelegate();
    /**
     * Built around the platform end, so a send from either side reaches the handlers set on the
     * other.
     */
    final MessengerDelegate framework = new MessengerDelegate(platform);

    // Sends from the framework end; gives the reply, null for an empty one.
    Object reply(String channel, ByteBuffer message) {
        // The sentinel tells a callback that never ran apart from a null reply; reading it right
        // after send relies on delivery being synchronous.
        Object[] reply = {"no reply"};
        framework.send(channel, message, r -> reply[0] = r);
        return reply[0];
    }

    Object call(String channel, String method) {
        // Every call made through this helper carries null arguments.
        return reply(channel, codec.encodeMethodCall(new MethodCall(method, null)));
    }

    @Test
    public void frameworkChannelsGoToTheDelegateOnceSet() {
        // Kinds 26 and 29 and the one-argument form serve the mouse cursor, spell check and
        // keyboard channels, in that order.
        ProxyAdapter[] adapters = {new ProxyAdapter(platform, 26), new ProxyAdapter(platform, 29), new ProxyAdapter(platform)};
        String[] channels = {"flutter/mousecursor", "flutter/spellcheck", "flutter/keyboard"};
        for (int i = 0; i < 3; i++) {
            // Before a delegate is set, the call gets the null reply that means not implemented.
            assertNull(call(channels[i], "m"));
            adapters[i].delegate = (MethodCallHandler) (call, result) -> result.success(call.method + "!");
            // Once the delegate is set, its success comes back as a one-element envelope holding
            // m!.
            assertEquals("m!", codec.decodeEnvelope((ByteBuffer) call(channels[i], "m")));
        }
    }

    @Test
    public void handlerThatThrowsAnswersAnErrorAndNoHandlerAnswersNull() {
        new ProxyAdapter(platform, 26).delegate = (MethodCallHandler) (call, result) -> {
            throw new IllegalStateException("boom");
        };
        try {
            // The thrown exception becomes an error envelope with code error, which decodeEnvelope
            // turns into the message error: boom.
            codec.decodeEnvelope((ByteBuffer) call("flutter/mousecursor", "m"));
            fail();
        } catch (IllegalStateException e) {
            assertEquals("error: boom", e.getMessage());
        }
        // A channel with no handler also answers null.
        assertNull(call("flutter/nobody", "m"));
    }

    @Test
    public void backGestureChannelAcknowledgesAndCarriesEventsToTheFramework() {
        ProxyAdapter back = new ProxyAdapter(platform, 0);
        // Any method on this channel gets a success envelope holding null.
        assertNull(codec.decodeEnvelope((ByteBuffer) call("flutter/backgesture", "x")));
        MethodCall[] got = new MethodCall[1];
        // The framework end decodes the call that the adapter's MethodChannel sends.
        framework.setMessageHandler("flutter/backgesture", (m, r) -> got[0] = codec.decodeMethodCall(m));
        ((MethodChannel) back.delegate).invokeMethod("startBackGesture",
                ProxyAdapter.backEventToMap(new BackEvent(12.5f, 40f, 0.25f, BackEvent.EDGE_RIGHT)));
        assertEquals("startBackGesture", got[0].method);
        Map map = (Map) got[0].arguments;
        // backEventToMap puts x and y into touchOffset and copies progress and swipeEdge as they
        // are.
        assertEquals(Arrays.asList(12.5f, 40f), map.get("touchOffset"));
        assertEquals(0.25f, map.get("progress"));
        assertEquals(BackEvent.EDGE_RIGHT, map.get("swipeEdge"));
        // An x of NaN leaves touchOffset null.
        assertNull(ProxyAdapter.backEventToMap(new BackEvent(Float.NaN, 1f, 0f, 0)).get("touchOffset"));
    }

    @Test
    public void scannerEventsReachTheFrameworkWhileItListens() {
        String channel = "dev.example.mobile_scanner/scanner/event";
        DelegatingAdapter scanner = new DelegatingAdapter(platform);
        List<Object> events = new ArrayList<>();
        framework.setMessageHandler(channel, (m, r) -> events.add(codec.decodeEnvelope(m)));
        // The listen call makes the adapter's delegate an EventSink.
        call(channel, "listen");
        assertTrue(scanner.delegate instanceof EventSink);
        scanner.postOnMainThread(Map.of("rawValue", "42"));
        // postOnMainThread only queues the event; nothing arrives until the paused Robolectric
        // main looper is idled.
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Map.of("rawValue", "42")), events);
        call(channel, "cancel");
        // After cancel, a posted event is dropped even once the looper runs.
        scanner.postOnMainThread(Map.of("rawValue", "43"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
    }

    @Test
    public void messengerRoleActsOnTheMessengerItHolds() throws Exception {
        // Kind 5 makes the adapter a BinaryMessenger that acts on the platform end.
        DelegatingAdapter messenger = new DelegatingAdapter(platform, 5);
        messenger.setMessageHandler("echo", (m, r) -> r.reply(m));
        assertEquals("hi", codec.decodeEnvelope((ByteBuffer) reply("echo", codec.encodeSuccessEnvelope("hi"))));
        List<Object> got = new ArrayList<>();
        framework.setMessageHandler("in", (m, r) -> got.add(codec.decodeEnvelope(m)));
        messenger.send("in", codec.encodeSuccessEnvelope(1));
        assertEquals(List.of(1), got);
        Object[] answer = {"no reply"};
        messenger.send("absent", codec.encodeSuccessEnvelope(2), r -> answer[0] = r);
        // A send to a channel with no handler gets a null reply.
        assertNull(answer[0]);
        TaskQueue queue = messenger.makeTaskQueue(new TaskQueueOptions());
        String[] thread = new String[1];
        messenger.setMessageHandler("queued", (m, r) -> thread[0] = Thread.currentThread().getName(), queue);
        framework.send("queued", codec.encodeSuccessEnvelope(3));
        // Waiting on an empty task submitted after the message proves the message has already run,
        // since the single queue thread runs tasks in order.
        queue.executor.submit(() -> { }).get();
        assertEquals("TaskQueue", thread[0]);
    }

    @Test
    public void scanErrorsAnswerTheResult() {
        RecordingResult result = new RecordingResult();
        ProxyAdapter node = new ProxyAdapter(result, 0);
        // A null code answers success with true.
        node.onScanError(null);
        assertEquals(true, result.value);
        node.onScanError("MOBILE_SCANNER_CAMERA_PERMISSION_DENIED");
        // Permission denied answers success with false rather than an error.
        assertEquals("success", result.last);
        assertEquals(false, result.value);
        node.onScanError("MOBILE_SCANNER_CAMERA_PERMISSION_REQUEST_PENDING");
        // A pending request answers an error carrying that same code.
        assertEquals("error:MOBILE_SCANNER_CAMERA_PERMISSION_REQUEST_PENDING", result.last);
        node.onScanError("OTHER");
        // Any other code becomes the generic error code.
        assertEquals("error:MOBILE_SCANNER_GENERIC_ERROR", result.last);
    }

    @Test
    public void connectionTypes() {
        NetworkCapabilities.Builder internet = new NetworkCapabilities.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Internet with no listed transport maps to other.
        assertEquals(List.of("other"), ProxyAdapter.getConnectionTypes(internet.build()));
        // Wifi and VPN both appear, in that order.
        assertEquals(List.of("wifi", "vpn"), ProxyAdapter.getConnectionTypes(internet
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).addTransportType(NetworkCapabilities.TRANSPORT_VPN).build()));
        assertEquals(List.of("none"), ProxyAdapter.getConnectionTypes(null));
        // Null capabilities, or wifi without internet, map to none.
        assertEquals(List.of("none"), ProxyAdapter.getConnectionTypes(new NetworkCapabilities.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build()));
    }
}
