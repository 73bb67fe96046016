/*
 * Runs the edu HTTP facade and its OkHttp-backed client against a local HttpHost whose routes
 * answer fixed replies, echo the request, capture an upload, serve a file, fail a set number of
 * times or answer late. Each call's Outcome completes a future with the response body or the
 * failure, and tests wait on it for at most ten seconds. The checks cover the worker pool chosen
 * by priority, content types of posts, multipart upload and download with progress rising to 100,
 * retries of non-successful answers, a read timeout in milliseconds, and a 404 arriving as a
 * response rather than a failure.
 */
package com.tencent.edu.okhttp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.tencent.k12gy.testing.HttpHost.reply;

import com.tencent.edu.http.Callback;
import com.tencent.edu.http.HttpClientFactory;
import com.tencent.edu.http.HttpConfigs;
import com.tencent.edu.http.Response;
import com.tencent.edu.http.def.HttpClient;
import com.tencent.k12gy.testing.HttpHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class OkHttpClientTest {
    private HttpHost host;
    private String base;
    /**
     * Counts hits on /flaky, which answers 500 for the first two and 200 from the third on.
     */
    private final AtomicInteger flakyHits = new AtomicInteger();
    /**
     * Counts hits on /broken, which answers 503 every time.
     */
    private final AtomicInteger brokenHits = new AtomicInteger();
    /**
     * Completed by the /upload route with the raw request body, so a test can inspect what was
     * sent.
     */
    private final CompletableFuture<String> received = new CompletableFuture<>();

    /** A server on this machine. */
    @Before
    public void startServer() throws Exception {
        host = new HttpHost();
        host.on("/hello", exchange -> reply(exchange, 200, "hello".getBytes(StandardCharsets.UTF_8)));
        host.on("/echo", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Method, Content-Type header and body joined by spaces, e.g. POST
            // text/plain;charset=utf-8 name=k12.
            reply(exchange, 200, (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                    + " " + body).getBytes(StandardCharsets.UTF_8));
        });
        host.on("/upload", exchange -> {
            received.complete(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply(exchange, 200, new byte[0]);
        });
        host.on("/file", exchange -> reply(exchange, 200, new byte[10_000]));
        host.on("/flaky", exchange -> reply(exchange, flakyHits.incrementAndGet() < 3 ? 500 : 200, "ok".getBytes()));
        host.on("/broken", exchange -> {
            brokenHits.incrementAndGet();
            reply(exchange, 503, new byte[0]);
        });
        host.on("/slow", exchange -> {
            try {
                // Two seconds, longer than the 300 ms read timeout, so the client gives up first.
                Thread.sleep(2000);
            } catch (InterruptedException ignored) {
            }
            reply(exchange, 200, new byte[0]);
        });
        base = host.url("");
    }

    @After
    public void stopServer() {
        host.close();
    }

    /** A callback whose outcome is the response (read on the worker thread) or the failure. */
    private static final class Outcome implements Callback {
        /**
         * Holds the body string on success or the Throwable on failure, so get() returns either.
         */
        final CompletableFuture<Object> result = new CompletableFuture<>();
        int code;
        String thread;

        @Override
        public void onSuccess(Response response) {
            code = response.code();
            thread = Thread.currentThread().getName();
            // The body is read inside the callback, on the worker thread whose name is recorded
            // just above.
            result.complete(response.string());
        }

        @Override
        public void onFailure(Throwable throwable) {
            result.complete(throwable);
        }

        Object get() throws Exception {
            return result.get(10, TimeUnit.SECONDS);
        }
    }

    @Test
    public void getsAndPostsThroughTheFacadeWithTheRegisteredOkHttpProvider() throws Exception {
        Outcome get = new Outcome();
        HttpClient.get(base + "/hello", get);
        assertEquals("hello", get.get());
        assertEquals(200, get.code);
        // priority 0 goes to the high-priority pool, the default to the low-priority one
        Outcome urgent = new Outcome();
        HttpClient.get(base + "/hello", urgent, 0);
        urgent.get();
        assertEquals("okHttpManager-HighPriorityTask", urgent.thread);
        assertEquals("okHttpManager-LowPriorityTask", get.thread);

        Outcome post = new Outcome();
        HttpClient.post(base + "/echo", "name=k12", post);
        // A string body with no type given goes out as text/plain with utf-8, as the echo shows.
        assertEquals("POST text/plain;charset=utf-8 name=k12", post.get());

        Outcome json = new Outcome();
        HttpClient.post(base + "/echo", "{}", "application/json", json);
        // An explicit type gets a charset parameter added, with a space after the semicolon.
        assertEquals("POST application/json; charset=utf-8 {}", json.get());
    }

    @Test
    public void postsAFileWithProgressAndDownloadsOneWithProgress() throws Exception {
        File upload = File.createTempFile("upload", ".txt");
        // 13 bytes repeated 5000 times gives 65,000 bytes of text that must arrive whole in the
        // multipart body.
        Files.write(upload.toPath(), "lesson notes ".repeat(5000).getBytes(StandardCharsets.UTF_8));
        List<Integer> sent = new CopyOnWriteArrayList<>();
        Map<String, String> form = new HashMap<>();
        form.put("filename", "notes.txt");
        form.put("kind", "note");
        Outcome posted = new Outcome();
        // Empty headers, the file with its type, two form fields and a progress sink in percent.
        HttpClient.postFile(base + "/upload", Collections.emptyMap(), upload, "text/plain", form, sent::add, posted);
        assertEquals("", posted.get());
        String body = received.get(10, TimeUnit.SECONDS);
        assertTrue(body.contains("filename=\"notes.txt\""));
        assertTrue(body.contains("lesson notes ".repeat(5000)));
        assertTrue(body.contains("name=\"kind\""));
        // Progress ends at 100 and each report is strictly higher than the one before, so no
        // percentage repeats.
        assertEquals(100, (int) sent.get(sent.size() - 1));
        for (int i = 1; i < sent.size(); i++) assertTrue(sent.get(i) > sent.get(i - 1));

        File download = File.createTempFile("download", ".bin");
        List<Integer> got = new CopyOnWriteArrayList<>();
        Outcome fetched = new Outcome();
        // No headers here; the 10,000 zero bytes served by /file must land unchanged in the
        // temporary file.
        HttpClient.getFile(base + "/file", null, download, got::add, fetched);
        fetched.get();
        assertArrayEquals(new byte[10_000], Files.readAllBytes(download.toPath()));
        assertEquals(100, (int) got.get(got.size() - 1));
    }

    @Test
    public void postsAFileWithoutProgressOrFormFields() throws Exception {
        File upload = File.createTempFile("upload", ".txt");
        Files.write(upload.toPath(), "lesson notes".getBytes(StandardCharsets.UTF_8));
        Outcome posted = new Outcome();
        HttpClient.postFile(base + "/upload", upload, "text/plain", posted);
        assertEquals("", posted.get());
        assertTrue(received.get(10, TimeUnit.SECONDS).contains("lesson notes"));
    }

    @Test
    public void retriesAnUnsuccessfulAnswerUpToTheConfiguredCount() throws Exception {
        HttpConfigs configs = new HttpConfigs();
        // Two retries allow three attempts in all.
        configs.retryCount = 2;
        com.tencent.edu.http.HttpClient client = HttpClientFactory.getHttpClient(configs);

        Outcome flaky = new Outcome();
        client.get(base + "/flaky", flaky);
        assertEquals("ok", flaky.get());
        // Two 500s then a 200: the third hit succeeds, three hits in total.
        assertEquals(3, flakyHits.get());

        // still failing after two retries: the last answer is handed over, as a response
        Outcome broken = new Outcome();
        client.get(base + "/broken", broken);
        broken.get();
        // Every attempt gets 503, and after the third the last response reaches onSuccess with its
        // code.
        assertEquals(503, broken.code);
        assertEquals(3, brokenHits.get());
    }

    @Test
    public void timeoutsAreMillisecondsAndOnlyAFailedExchangeIsAFailure() throws Exception {
        HttpConfigs configs = new HttpConfigs();
        // 300 is read as milliseconds: the call must fail well under 1.5 seconds, against a
        // two-second reply.
        configs.readTimeout = 300;
        long start = System.currentTimeMillis();
        Outcome slow = new Outcome();
        HttpClientFactory.getHttpClient(configs).get(base + "/slow", slow);
        // A read timeout is a failure, so the future holds the SocketTimeoutException itself.
        assertTrue(slow.get() instanceof SocketTimeoutException);
        assertTrue(System.currentTimeMillis() - start < 1500);

        Outcome missing = new Outcome();
        // No route answers /missing, so the server replies 404 and onSuccess is still called.
        HttpClient.get(base + "/missing", missing);
        missing.get();
        assertEquals(404, missing.code);
        assertFalse(missing.get() instanceof Throwable);
    }
}
