/*
 * Downloads a url with a blocking HTTP GET and returns the status, content type and whole body in
 * memory, or null for any failure. ProxyController calls it for playlists, keys and segments.
 */
package app.player.assist.proxy;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET of play info, playlists, keys and segments.
 */
public class VideoInfoFetcher {
    /**
     * Applies to the connect and, separately, to each read, so a slow but steady download is not
     * cut off.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * Null unless the server answers 2xx.
     */
    public HttpResult fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Sends the request; an unreachable host throws here and ends in the catch.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return new HttpResult(code, connection.getContentType(), out.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                // Runs on every path, including the early return for non-2xx codes.
                connection.disconnect();
            }
        }
    }

    public static class HttpResult {
        public final int code;
        public final String contentType;
        public final byte[] body;

        HttpResult(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }

        @Override
        public String toString() {
            return "HttpResult{code=" + code + ", contentType=" + contentType + ", length=" + body.length + "}";
        }
    }
}
