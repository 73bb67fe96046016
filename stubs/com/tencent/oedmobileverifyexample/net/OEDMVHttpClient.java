// Stand-in for the mobile verification SDK: a plain HTTP GET, over the default route or over a given network.
package com.tencent.oedmobileverifyexample.net;

import android.net.Network;

import com.tencent.oedmobileverifyexample.log.MVLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class OEDMVHttpClient {
    private static final OEDMVHttpClient INSTANCE = new OEDMVHttpClient();

    public static OEDMVHttpClient getInstance() {
        return INSTANCE;
    }

    public String doSyncGetWithDefaultHttpClient(String url, int code, IRequestCallback callback) {
        try {
            return get((HttpURLConnection) new URL(url).openConnection(), callback);
        } catch (IOException e) {
            return fail(e, callback);
        }
    }

    public String doSyncGetWithNetwork(String url, Network network, IRequestCallback callback) {
        try {
            return get((HttpURLConnection) network.openConnection(new URL(url)), callback);
        } catch (IOException e) {
            return fail(e, callback);
        }
    }

    private static String get(HttpURLConnection conn, IRequestCallback callback) throws IOException {
        try {
            int status = conn.getResponseCode();
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                in.close();
            }
            String body = new String(out.toByteArray(), StandardCharsets.UTF_8);
            if (callback != null) callback.onResult(status == 200 ? 0 : status, body);
            return body;
        } finally {
            conn.disconnect();
        }
    }

    private static String fail(IOException e, IRequestCallback callback) {
        MVLog.e("OEDMVHttpClient", "get failed: " + e.getMessage());
        if (callback != null) callback.onResult(-1, e.getMessage());
        return null;
    }
}
