/*
 * Static entry point for HTTP calls. Every overload fetches a client from HttpClientFactory with
 * the class-wide httpConfigs, passes its own arguments to the same-named method in the same order,
 * and returns whatever Request that client gives back. The static block runs once, at class
 * initialisation, before any of these methods can run. So each call sees a config whose logger
 * writes through HttpLog.i under tag HttpClient and whose priority is 1. The overloads differ only
 * in which optional parts they carry: headers, a content type, form params, a progress callback
 * and an explicit priority. If the factory hands back NopHttpClient, every one of them returns
 * null.
 */
package com.tencent.edu.http.def;

import com.tencent.edu.http.Callback;
import com.tencent.edu.http.HttpClientFactory;
import com.tencent.edu.http.HttpConfigs;
import com.tencent.edu.http.ILogger;
import com.tencent.edu.http.ProgressCallback;
import com.tencent.edu.http.Request;
import com.tencent.edu.http.log.HttpLog;

import java.io.File;
import java.util.Map;

public class HttpClient {
    /**
     * Holds the same object as HttpConfigs.DEFAULT, not a copy. The logger and priority set below
     * therefore change HttpConfigs.DEFAULT itself for any other code that reads it, and changes
     * made to DEFAULT elsewhere are seen here.
     */
    private static HttpConfigs httpConfigs = HttpConfigs.DEFAULT;

    static {
        // Messages the HTTP layer gives this logger go to HttpLog.i, which sends them to an
        // installed IHttpLogPrinter if one is set and otherwise to android.util.Log at info level.
        httpConfigs.logger = new ILogger() {
            @Override
            public void log(String message) {
                HttpLog.i("HttpClient", message);
            }
        };
        // Set on the shared config before any request can be made; what the number means is
        // decided by the client built from the config, not here.
        httpConfigs.priority = 1;
    }

    /**
     * Simplest GET, with no headers and no priority argument. The factory is asked again on every
     * call rather than the client being kept in a field, so the factory sees the config as it
     * stands at call time.
     */
    public static Request get(String url, Callback cb) {
        return HttpClientFactory.getHttpClient(httpConfigs).get(url, cb);
    }

    /**
     * targetFile is passed straight through; this class neither creates nor checks it, so its
     * existence and writability are left to the client.
     */
    public static Request getFile(String url, File targetFile, Callback cb) {
        return HttpClientFactory.getHttpClient(httpConfigs).getFile(url, targetFile, cb);
    }

    /**
     * body is a raw string with no content type; the overloads that also take a contentType hand
     * one on with it.
     */
    public static Request post(String url, String body, Callback cb) {
        return HttpClientFactory.getHttpClient(httpConfigs).post(url, body, cb);
    }

    public static Request postFile(String url, File targetFile, String contentType, Callback cb) {
        return HttpClientFactory.getHttpClient(httpConfigs).postFile(url, targetFile, contentType, cb);
    }

    /**
     * params go to the client's form post; a null or empty map is handed on as it is, with no
     * check here.
     */
    public static Request postForm(String url, Map<String, String> params, Callback cb) {
        return HttpClientFactory.getHttpClient(httpConfigs).postForm(url, params, cb);
    }

    /**
     * Priority twin of get. Every overload here without a priority has a twin that adds int
     * priority as the last argument and passes it on unchanged.
     */
    public static Request get(String url, Callback cb, int priority) {
        return HttpClientFactory.getHttpClient(httpConfigs).get(url, cb, priority);
    }

    public static Request getFile(String url, File targetFile, Callback cb, int priority) {
        return HttpClientFactory.getHttpClient(httpConfigs).getFile(url, targetFile, cb, priority);
    }

    public static Request post(String url, String body, Callback cb, int priority) {
        return HttpClientFactory.getHttpClient(httpConfigs).post(url, body, cb, priority);
    }

    public static Request postFile(String url, File targetFile, String contentType, Callback cb, int priority) {
        return HttpClientFactory.getHttpClient(httpConfigs).postFile(url, targetFile, contentType, cb, priority);
    }

    public static Request postForm(String url, Map<String, String> params, Callback cb, int priority) {
        return HttpClientFactory.getHttpClient(httpConfigs).postForm(url, params, cb, priority);
    }

    public static Request get(String url, Map<String, String> headers, Callback cb) {
        return HttpClientFactory.getHttpClient(httpConfigs).get(url, headers, cb);
    }

    public static Request getFile(String url, Map<String, String> headers, File targetFile, Callback cb) {
        return HttpClientFactory.getHttpClient(httpConfigs).getFile(url, headers, targetFile, cb);
    }

    public static Request post(String url, String body, Map<String, String> headers, Callback cb) {
        return HttpClientFactory.getHttpClient(httpConfigs).post(url, body, headers, cb);
    }

    /**
     * In this postFile shape headers come right after url, while other postFile shapes put them
     * after contentType. Both orders are forwarded exactly as given, so a caller must match the
     * order of the overload it picks.
     */
    public static Request postFile(String url, Map<String, String> headers, File targetFile, String contentType, Callback cb) {
        return HttpClientFactory.getHttpClient(httpConfigs).postFile(url, headers, targetFile, contentType, cb);
    }

    public static Request postForm(String url, Map<String, String> params, Map<String, String> headers, Callback cb) {
        return HttpClientFactory.getHttpClient(httpConfigs).postForm(url, params, headers, cb);
    }

    public static Request get(String url, Map<String, String> headers, Callback cb, int priority) {
        return HttpClientFactory.getHttpClient(httpConfigs).get(url, headers, cb, priority);
    }

    public static Request getFile(String url, Map<String, String> headers, File targetFile, Callback cb, int priority) {
        return HttpClientFactory.getHttpClient(httpConfigs).getFile(url, headers, targetFile, cb, priority);
    }

    public static Request post(String url, String body, Map<String, String> headers, Callback cb, int priority) {
        return HttpClientFactory.getHttpClient(httpConfigs).post(url, body, headers, cb, priority);
    }

    public static Request postFile(String url, Map<String, String> headers, File targetFile, String contentType, Callback cb, int priority) {
        return HttpClientFactory.getHttpClient(httpConfigs).postFile(url, headers, targetFile, contentType, cb, priority);
    }

    public static Request postForm(String url, Map<String, String> params, Map<String, String> headers, Callback cb, int priority) {
        return HttpClientFactory.getHttpClient(httpConfigs).postForm(url, params, headers, cb, priority);
    }

    /**
     * Adds a ProgressCallback next to the completion Callback; both go to the client, which
     * decides when each one fires.
     */
    public static Request getFile(String url, Map<String, String> headers, File targetFile, ProgressCallback progressCb, Callback cb) {
        return HttpClientFactory.getHttpClient(httpConfigs).getFile(url, headers, targetFile, progressCb, cb);
    }

    /**
     * post(url, body, contentType, cb) and post(url, body, headers, cb) are told apart only by the
     * static type of the third argument, String against Map. A bare null in that place matches
     * both and will not compile without a cast.
     */
    public static Request post(String url, String body, String contentType, Callback cb) {
        return HttpClientFactory.getHttpClient(httpConfigs).post(url, body, contentType, cb);
    }

    public static Request postFile(String url, File targetFile, String contentType, Map<String, String> headers, Callback cb) {
        return HttpClientFactory.getHttpClient(httpConfigs).postFile(url, targetFile, contentType, headers, cb);
    }

    public static Request getFile(String url, Map<String, String> headers, File targetFile, ProgressCallback progressCb, Callback cb, int priority) {
        return HttpClientFactory.getHttpClient(httpConfigs).getFile(url, headers, targetFile, progressCb, cb, priority);
    }

    public static Request post(String url, String body, String contentType, Callback cb, int priority) {
        return HttpClientFactory.getHttpClient(httpConfigs).post(url, body, contentType, cb, priority);
    }

    public static Request postFile(String url, File targetFile, String contentType, Map<String, String> headers, Callback cb, int priority) {
        return HttpClientFactory.getHttpClient(httpConfigs).postFile(url, targetFile, contentType, headers, cb, priority);
    }

    /**
     * Fullest plain-body post: the body, its content type and extra headers.
     */
    public static Request post(String url, String body, String contentType, Map<String, String> headers, Callback cb) {
        return HttpClientFactory.getHttpClient(httpConfigs).post(url, body, contentType, headers, cb);
    }

    public static Request post(String url, String body, String contentType, Map<String, String> headers, Callback cb, int priority) {
        return HttpClientFactory.getHttpClient(httpConfigs).post(url, body, contentType, headers, cb, priority);
    }

    /**
     * Upload with progress reporting but no headers; the file comes before contentType in this
     * shape.
     */
    public static Request postFile(String url, File targetFile, String contentType, ProgressCallback progressCb, Callback cb) {
        return HttpClientFactory.getHttpClient(httpConfigs).postFile(url, targetFile, contentType, progressCb, cb);
    }


    public static Request postFile(String url, File targetFile, String contentType, ProgressCallback progressCb, Callback cb, int priority) {
        return HttpClientFactory.getHttpClient(httpConfigs).postFile(url, targetFile, contentType, progressCb, cb, priority);
    }

    public static Request postFile(String url, File targetFile, String contentType, Map<String, String> headers, ProgressCallback progressCb, Callback cb) {
        return HttpClientFactory.getHttpClient(httpConfigs).postFile(url, targetFile, contentType, headers, progressCb, cb);
    }

    public static Request postFile(String url, File targetFile, String contentType, Map<String, String> headers, ProgressCallback progressCb, Callback cb, int priority) {
        return HttpClientFactory.getHttpClient(httpConfigs).postFile(url, targetFile, contentType, headers, progressCb, cb, priority);
    }

    public static Request postFile(String url, Map<String, String> headers, File targetFile, String contentType, ProgressCallback progressCb, Callback cb) {
        return HttpClientFactory.getHttpClient(httpConfigs).postFile(url, headers, targetFile, contentType, progressCb, cb);
    }

    public static Request postFile(String url, Map<String, String> headers, File targetFile, String contentType, ProgressCallback progressCb, Callback cb, int priority) {
        return HttpClientFactory.getHttpClient(httpConfigs).postFile(url, headers, targetFile, contentType, progressCb, cb, priority);
    }

    /**
     * Sends a file together with form params in one call. The order is headers, file, content
     * type, params, and it is passed to the client unchanged.
     */
    public static Request postFile(String url, Map<String, String> headers, File targetFile, String contentType, Map<String, String> params, Callback cb) {
        return HttpClientFactory.getHttpClient(httpConfigs).postFile(url, headers, targetFile, contentType, params, cb);
    }

    public static Request postFile(String url, Map<String, String> headers, File targetFile, String contentType, Map<String, String> params, Callback cb, int priority) {
        return HttpClientFactory.getHttpClient(httpConfigs).postFile(url, headers, targetFile, contentType, params, cb, priority);
    }

    public static Request postFile(String url, Map<String, String> headers, File targetFile, String contentType, Map<String, String> params, ProgressCallback progressCb, Callback cb) {
        return HttpClientFactory.getHttpClient(httpConfigs).postFile(url, headers, targetFile, contentType, params, progressCb, cb);
    }

    /**
     * Widest overload, carrying every optional part plus priority.
     */
    public static Request postFile(String url, Map<String, String> headers, File targetFile, String contentType, Map<String, String> params, ProgressCallback progressCb, Callback cb, int priority) {
        return HttpClientFactory.getHttpClient(httpConfigs).postFile(url, headers, targetFile, contentType, params, progressCb, cb, priority);
    }
}
