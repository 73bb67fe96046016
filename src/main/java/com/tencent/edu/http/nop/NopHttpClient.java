/*
 * HttpClient that does no network work: every method logs its call name and URL at error level
 * through HttpLog and returns null. No callback, progress callback, file, body, header, param or
 * priority is touched. Callers therefore get neither a Request nor any completion signal. Only one
 * instance exists, reached through INSTANCE, since the constructor is private.
 */
package com.tencent.edu.http.nop;

import com.tencent.edu.http.Callback;
import com.tencent.edu.http.HttpClient;
import com.tencent.edu.http.ProgressCallback;
import com.tencent.edu.http.Request;
import com.tencent.edu.http.log.HttpLog;

import java.io.File;
import java.util.Map;

public class NopHttpClient implements HttpClient {
    /**
     * Created eagerly at class load; NopHttpClientFactory hands this same object to every caller.
     */
    public static final NopHttpClient INSTANCE = new NopHttpClient();

    /**
     * Tag under which every stub below logs.
     */
    private static final String TAG = "NopHttpClient";

    private NopHttpClient() {

    }

    /**
     * Logs through the varargs HttpLog.e, so a url u gives the line get u, and a null url is
     * formatted as the text null rather than throwing.
     */
    @Override
    public Request get(String url, Callback cb) {
        HttpLog.e(TAG, "get %s", url);
        // Null stands for no request, so a caller that uses the returned Request must check for it
        // first.
        return null;
    }

    @Override
    public Request getFile(String url, File targetFile, Callback cb) {
        // The message pattern differs from get: a url u logs getFile url:u. targetFile is neither
        // created nor written.
        HttpLog.e(TAG, "getFile url:%s", url);
        return null;
    }

    @Override
    public Request post(String url, String body, Callback cb) {
        // The body is not logged, so two posts to the same url with different bodies leave
        // identical lines.
        HttpLog.e(TAG, "post url:%s", url);
        return null;
    }

    @Override
    public Request postFile(String url, File targetFile, String contentType, Callback cb) {
        HttpLog.e(TAG, "postFile url:%s", url);
        return null;
    }

    @Override
    public Request postForm(String url, Map<String, String> params, Callback cb) {
        // params are neither sent nor logged.
        HttpLog.e(TAG, "postForm url:%s", url);
        return null;
    }

    @Override
    public Request get(String url, Callback cb, int priority) {
        // Priority is ignored, and the line is the same as from the overload without it.
        HttpLog.e(TAG, "get %s", url);
        return null;
    }

    @Override
    public Request getFile(String url, File targetFile, Callback cb, int priority) {
        HttpLog.e(TAG, "getFile url:%s", url);
        return null;
    }

    @Override
    public Request post(String url, String body, Callback cb, int priority) {
        HttpLog.e(TAG, "post url:%s", url);
        return null;
    }

    @Override
    public Request postFile(String url, File targetFile, String contentType, Callback cb, int priority) {
        HttpLog.e(TAG, "postFile url:%s", url);
        return null;
    }

    @Override
    public Request postForm(String url, Map<String, String> params, Callback cb, int priority) {
        HttpLog.e(TAG, "postForm url:%s", url);
        return null;
    }

    @Override
    public Request get(String url, Map<String, String> headers, Callback cb) {
        // headers are dropped, and only the url reaches the log.
        HttpLog.e(TAG, "get %s", url);
        return null;
    }

    @Override
    public Request getFile(String url, Map<String, String> headers, File targetFile, Callback cb) {
        HttpLog.e(TAG, "getFile url:%s", url);
        return null;
    }

    @Override
    public Request post(String url, String body, Map<String, String> headers, Callback cb) {
        // Both body and headers are left out of the logged line.
        HttpLog.e(TAG, "post url:%s", url);
        return null;
    }

    @Override
    public Request postFile(String url, Map<String, String> headers, File targetFile, String contentType, Callback cb) {
        HttpLog.e(TAG, "postFile url:%s", url);
        return null;
    }

    @Override
    public Request postForm(String url, Map<String, String> params, Map<String, String> headers, Callback cb) {
        HttpLog.e(TAG, "postForm url:%s", url);
        return null;
    }

    @Override
    public Request get(String url, Map<String, String> headers, Callback cb, int priority) {
        HttpLog.e(TAG, "get %s", url);
        return null;
    }

    @Override
    public Request getFile(String url, Map<String, String> headers, File targetFile, Callback cb, int priority) {
        HttpLog.e(TAG, "getFile url:%s", url);
        return null;
    }

    @Override
    public Request post(String url, String body, Map<String, String> headers, Callback cb, int priority) {
        HttpLog.e(TAG, "post url:%s", url);
        return null;
    }

    @Override
    public Request postFile(String url, Map<String, String> headers, File targetFile, String contentType, Callback cb, int priority) {
        // Header-first postFile shape with priority; the log line ignores both.
        HttpLog.e(TAG, "postFile url:%s", url);
        return null;
    }

    @Override
    public Request postForm(String url, Map<String, String> params, Map<String, String> headers, Callback cb, int priority) {
        HttpLog.e(TAG, "postForm url:%s", url);
        return null;
    }

    @Override
    public Request getFile(String url, Map<String, String> headers, File targetFile, ProgressCallback progressCb, Callback cb) {
        // progressCb is never called, so no progress is reported for this download.
        HttpLog.e(TAG, "getFile url:%s", url);
        return null;
    }

    @Override
    public Request post(String url, String body, String contentType, Callback cb) {
        // contentType is ignored along with the body.
        HttpLog.e(TAG, "post url:%s", url);
        return null;
    }

    @Override
    public Request postFile(String url, File targetFile, String contentType, Map<String, String> headers, Callback cb) {
        HttpLog.e(TAG, "postFile url:%s", url);
        return null;
    }

    @Override
    public Request getFile(String url, Map<String, String> headers, File targetFile, ProgressCallback progressCb, Callback cb, int priority) {
        // The target file is left untouched even though a download was asked for.
        HttpLog.e(TAG, "getFile url:%s", url);
        return null;
    }

    @Override
    public Request post(String url, String body, String contentType, Callback cb, int priority) {
        HttpLog.e(TAG, "post url:%s", url);
        return null;
    }

    @Override
    public Request postFile(String url, File targetFile, String contentType, Map<String, String> headers, Callback cb, int priority) {
        HttpLog.e(TAG, "postFile url:%s", url);
        return null;
    }

    @Override
    public Request post(String url, String body, String contentType, Map<String, String> headers, Callback cb) {
        HttpLog.e(TAG, "post url:%s", url);
        return null;
    }

    @Override
    public Request postFile(String url, File targetFile, String contentType, ProgressCallback progressCb, Callback cb) {
        // Neither the file nor the content type is read, and progressCb never fires.
        HttpLog.e(TAG, "postFile url:%s", url);
        return null;
    }

    @Override
    public Request post(String url, String body, String contentType, Map<String, String> headers, Callback cb, int priority) {
        HttpLog.e(TAG, "post url:%s", url);
        return null;
    }

    @Override
    public Request postFile(String url, File targetFile, String contentType, ProgressCallback progressCb, Callback cb, int priority) {
        HttpLog.e(TAG, "postFile url:%s", url);
        return null;
    }

    @Override
    public Request postFile(String url, File targetFile, String contentType, Map<String, String> headers, ProgressCallback progressCb, Callback cb) {
        HttpLog.e(TAG, "postFile url:%s", url);
        return null;
    }

    @Override
    public Request postFile(String url, File targetFile, String contentType, Map<String, String> headers, ProgressCallback progressCb, Callback cb, int priority) {
        // Headers, progress callback and priority are all ignored, and nothing is read from
        // targetFile.
        HttpLog.e(TAG, "postFile url:%s", url);
        return null;
    }

    @Override
    public Request postFile(String url, Map<String, String> headers, File targetFile, String contentType, ProgressCallback progressCb, Callback cb) {
        HttpLog.e(TAG, "postFile url:%s", url);
        return null;
    }

    @Override
    public Request postFile(String url, Map<String, String> headers, File targetFile, String contentType, ProgressCallback progressCb, Callback cb, int priority) {
        HttpLog.e(TAG, "postFile url:%s", url);
        return null;
    }

    @Override
    public Request postFile(String url, Map<String, String> headers, File targetFile, String contentType, Map<String, String> params, Callback cb) {
        // File, content type, headers and params are all ignored.
        HttpLog.e(TAG, "postFile url:%s", url);
        return null;
    }

    @Override
    public Request postFile(String url, Map<String, String> headers, File targetFile, String contentType, Map<String, String> params, Callback cb, int priority) {
        HttpLog.e(TAG, "postFile url:%s", url);
        return null;
    }

    @Override
    public Request postFile(String url, Map<String, String> headers, File targetFile, String contentType, Map<String, String> params, ProgressCallback progressCb, Callback cb) {
        // params and progressCb are dropped; no upload happens and no progress events fire.
        HttpLog.e(TAG, "postFile url:%s", url);
        return null;
    }

    @Override
    public Request postFile(String url, Map<String, String> headers, File targetFile, String contentType, Map<String, String> params, ProgressCallback progressCb, Callback cb, int priority) {
        // Like every method here, this logs the same postFile url:u line whatever the other
        // arguments hold.
        HttpLog.e(TAG, "postFile url:%s", url);
        return null;
    }


}
