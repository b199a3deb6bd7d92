/*
 * Covers small ProxyAdapter roles whose delegate the test reads directly: a CountDownLatch
 * released from another thread, a Logger array fanned out in order, and a Set of OkHttp calls.
 */
package app.adapter;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import logging.Logger;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmallRolesTest {
    @Test
    public void latch() throws Exception {
        for (int i = 0; i < 3; i++) {
            ProxyAdapter p = new ProxyAdapter(14);
            int k = i;
            // The callback runs on a new thread, and await returns true only if the latch reaches
            // zero within 5 seconds, so each of the three callbacks must release it.
            new Thread(() -> {
                if (k == 0) p.onComplete(); else if (k == 1) p.onSuccess("v"); else p.onFailure(new Exception());
            }).start();
            assertTrue(((CountDownLatch) p.delegate).await(5, TimeUnit.SECONDS));
        }
    }

    @Test
    public void log() {
        List<String> seen = new ArrayList<>();
        Logger[] loggers = {(pr, t, m) -> seen.add("a" + pr + t + m), (pr, t, m) -> seen.add("b" + pr + t + m)};
        new ProxyAdapter(loggers, 0).log(3, "t", "m");
        // An empty logger array must neither throw nor record anything.
        new ProxyAdapter(new Logger[0], 0).log(4, "t", "m");
        assertEquals(List.of("a3tm", "b3tm"), seen);
    }

    @Test
    public void removeCall() {
        ProxyAdapter p = new ProxyAdapter(21);
        Set calls = (Set) p.delegate;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url("http://localhost/").build();
        Call a = client.newCall(request), b = client.newCall(request);
        calls.add(a);
        calls.add(b);
        p.removeCall(a);
        // A new Call for the same request was never added, so removing it leaves b in place.
        p.removeCall(client.newCall(request));
        assertEquals(Set.of(b), calls);
    }
}
