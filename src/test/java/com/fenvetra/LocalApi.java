/*
 * JUnit rule. Before each test it starts a MockWebServer whose dispatcher records every request
 * and answers from a URL-to-body map, then points the JVM's HTTP proxy properties at it. After the
 * test it clears those properties and shuts the server down. Because requests arrive through a
 * proxy, the recorded path is the full URL, and answer, request, asked and times all match on
 * that.
 */
package com.fenvetra;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.rules.ExternalResource;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * A local server that the app reaches as its HTTP proxy (http.proxyHost/http.proxyPort, as a user
 * sets them): it answers by the absolute URL asked for, 404 for any other, and keeps each request.
 */
public class LocalApi extends ExternalResource {

    /**
     * Copy-on-write list, because the dispatcher adds from server threads while the test reads.
     */
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /**
     * Concurrent map, since tests may add answers while the dispatcher is reading.
     */
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private final MockWebServer server = new MockWebServer();

    /**
     * A later call for the same URL replaces its body; returning this lets answers be chained.
     */
    public LocalApi answer(String url, String body) {
        bodies.put(url, body);
        return this;
    }

    /** The first request for the URL, or null when it wasn't asked for. */
    public RecordedRequest request(String url) {
        for (RecordedRequest request : requests) {
            if (request.getPath().equals(url)) {
                return request;
            }
        }
        return null;
    }

    public boolean asked(String url) {
        return request(url) != null;
    }

    /**
     * Counts every request for the URL, so a test can see whether a page was asked for again.
     */
    public long times(String url) {
        return requests.stream().filter(request -> request.getPath().equals(url)).count();
    }

    @Override
    protected void before() throws Throwable {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String body = bodies.get(request.getPath());
                // A URL with no registered body gets a 404; a registered one is served with
                // MockResponse's default status of 200.
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        // Set only after start, since the host and port are known only once the server runs.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @Override
    protected void after() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        try {
            server.shutdown();
        } catch (Exception ignored) {
        }
    }

    /** Runs the main looper, where the app's callbacks arrive, until the condition holds (10 s at most). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of a 50 ms real sleep, about 10 s. Each round also runs every
        // main-looper task that is already due.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more, so a condition that became true in the last round still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
