/*
 * Wires a platform and a framework MessengerDelegate together, registers a framework handler on
 * the event channel that prints each decoded envelope, and sends a listen call. It then has the
 * adapter post an event map and drains the main looper so the posted work runs, and finally prints
 * the connection types for a Wi-Fi plus VPN network.
 */
import static org.robolectric.Shadows.shadowOf;

import android.net.NetworkCapabilities;
import android.os.Looper;

import app.adapter.ProxyAdapter;
import app.shared.DelegatingAdapter;
import messaging.MessengerDelegate;
import messaging.MethodCall;
import messaging.StandardMethodCodec;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Speaks for the framework on one end of the messenger while the adapters serve the other end.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        StandardMethodCodec codec = StandardMethodCodec.INSTANCE;
        MessengerDelegate platform = new MessengerDelegate();
        MessengerDelegate framework = new MessengerDelegate(platform);
        String channel = "dev.example.mobile_scanner/scanner/event";

        DelegatingAdapter scanner = new DelegatingAdapter(platform);
        framework.setMessageHandler(channel, (event, reply) ->
                System.out.println("framework got event: " + codec.decodeEnvelope(event)));
        framework.send(channel, codec.encodeMethodCall(new MethodCall("listen", null)),
                reply -> System.out.println("listen answered: " + codec.decodeEnvelope(reply)));

        scanner.postOnMainThread(Map.of("name", "barcode", "rawValue", "4006381333931"));
        // Robolectric holds posted main-thread work until the looper is idled, so without this the
        // posted event would not run before the test moves on.
        shadowOf(Looper.getMainLooper()).idle();

        // Two transports at once, to show how more than one is reported.
        NetworkCapabilities wifiWithVpn = new NetworkCapabilities.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
                .build();
        System.out.println("connection types: " + ProxyAdapter.getConnectionTypes(wifiWithVpn));
    }
}
