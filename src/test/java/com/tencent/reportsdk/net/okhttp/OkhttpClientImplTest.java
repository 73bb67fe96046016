/*
 * Tests the report client against a local HTTP host that records each request body as UTF-8 and
 * always answers {"ret":0}. The status depends on the path: /report gives 200 and any other path
 * gives 500. A fresh host is started before each test and closed after it.
 */
package com.tencent.reportsdk.net.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.k12gy.testing.HttpHost;
import com.tencent.reportsdk.field.WrapperField;
import com.tencent.reportsdk.net.HttpClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OkhttpClientImplTest {
    private HttpHost host;
    /**
     * Holds the body of the latest request the host got. The test resets it to null before the
     * non-JSON call, so a body left over from an earlier call cannot make the null check pass.
     */
    private String received;

    @Before
    public void startServer() throws Exception {
        host = new HttpHost().on("/", exchange -> {
            received = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The status comes from the path alone. For example, /broken gets 500 even though the
            // body it gets back is still {"ret":0}.
            HttpHost.reply(exchange, exchange.getRequestURI().getPath().equals("/report") ? 200 : 500,
                    "{\"ret\":0}".getBytes(StandardCharsets.UTF_8));
        });
    }

    @After
    public void stopServer() {
        host.close();
    }

    /** One entry of a batch from this device, with its own content. */
    private static WrapperField entry(String content) {
        return new WrapperField() {
            public String getAppID() { return "k12"; }
            public String getPlatform() { return "android"; }
            public String getOS() { return " Android 15"; }
            public String getModel() { return "robolectric"; }
            public String getVer() { return "1.0"; }
            public String getDeviceID() { return "7f3a9c"; }
            public String getDeviceInfo() { return "robolectric Android 15 SDK 35"; }
            public String getUin() { return "10001"; }
            public String getNetworkType() { return "WIFI"; }
            public String getContent() { return content; }
        };
    }

    @Test
    public void postsABatchAsOneJsonWithTheSharedFieldsOnce() throws Exception {
        // The batch has two entries with the same device fields. The assertions expect device_id
        // and uin once, at the top level, and each entry's content parsed into the msg array in
        // order, so index 1 is the pause event.
        HttpClient.Result result = new OkhttpClientImpl().report(host.url("/report"),
                Arrays.asList(entry("{\"event\":\"play\"}"), entry("{\"event\":\"pause\"}")));
        assertTrue(result.success);
        assertEquals("{\"ret\":0}", result.body);
        JSONObject sent = new JSONObject(received);
        assertEquals("7f3a9c", sent.getString("device_id"));
        assertEquals("10001", sent.getString("uin"));
        assertEquals("pause", sent.getJSONArray("msg").getJSONObject(1).getString("event"));

        // A 500 status is expected to give a Result with success false, not a null.
        assertFalse(new OkhttpClientImpl().report(host.url("/broken"), Arrays.asList(entry("{}"))).success);
        // an entry that is not JSON leaves the batch unsent, with no result
        received = null;
        assertNull(new OkhttpClientImpl().report(host.url("/report"), Arrays.asList(entry("play"))));
        assertNull(received);
        // With the host closed, the test expects null, as for a non-JSON entry, rather than a
        // Result with success false.
        host.close();
        assertNull(new OkhttpClientImpl().report(host.url("/report"), Arrays.asList(entry("{}"))));
    }
}
