/*
 * Adapts OkHttp to the HttpClient interface: the constructor turns an HttpConfigs into an okhttp3
 * client, and each public get, getFile, post, postFile and postForm overload passes its arguments
 * to one private handler, using priority 1 when none is given. Each handler builds an okhttp3
 * Request through buildRequest and creates a Call. It then hands a Runnable to the task manager
 * chosen by selectTaskManager and returns at once with the Call wrapped by wrapCall, so the caller
 * can cancel it. The Runnable runs the call synchronously on the task manager's thread and reports
 * through Callback with the response wrapped by wrapResponse. Downloads are streamed to disk by
 * saveResponseToFile, and uploads can report progress through ProgressRequestBody.
 */
package com.tencent.edu.okhttp;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.edu.http.Callback;
import com.tencent.edu.http.HttpClient;
import com.tencent.edu.http.HttpConfigs;
import com.tencent.edu.http.ProgressCallback;
import com.tencent.edu.http.Response;
import com.tencent.edu.http.log.HttpLog;
import com.tencent.edu.okhttp.task.HighPriorityTaskManager;
import com.tencent.edu.okhttp.task.ITaskManager;
import com.tencent.edu.okhttp.task.LowPriorityTaskManager;
import com.tencent.edu.okhttp.util.IOUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Public methods here return without waiting for the network; the outcome arrives later through
 * Callback, while bad arguments throw on the caller's thread.
 */
public class OkHttpClient implements HttpClient {
    /**
     * HttpClient的日志输出器
     */
    abstract class AbstractHttpLogger implements HttpLoggingInterceptor.Logger {

    }

    /**
     * Tag passed to HttpLog for messages from this class.
     */
    private static final String TAG = "OkHttpClient";

    /**
     * OkHttp核心对象
     */
    private okhttp3.OkHttpClient httpClient;

    /**
     * 构造函数
     *
     * @param configs 连接配置对象，null则采用默认配置
     */
    public OkHttpClient(HttpConfigs configs) {
        /* 没有指定配置，使用默认配置 */
        if (configs == null) {
            // With no configs the client keeps OkHttp's own defaults: no logging, retry or
            // NetExceptionHandlerInterceptor is added, and the HTTP/1.1-only restriction below
            // does not apply.
            httpClient = new okhttp3.OkHttpClient();
            return;
        }

        /* 设置okhttp的配置 */
        okhttp3.OkHttpClient.Builder clientBuilder = new okhttp3.OkHttpClient.Builder();
        // All three timeouts are read as milliseconds, the unit HttpConfigs gives them in.
        clientBuilder.connectTimeout(configs.connectTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(configs.writeTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(configs.readTimeout, TimeUnit.MILLISECONDS)
                /* 是否自动重定向 */
                .followRedirects(configs.followRedirects)
                /* 只使用HTTP/1.1协议 */
                .protocols(Collections.singletonList(Protocol.HTTP_1_1));

        /* 是否开启代理 */
        if (configs.proxy != null) {
            // The proxy is set only when configs carries one; otherwise OkHttp falls back to its
            // default proxy selection.
            clientBuilder.proxy(configs.proxy);
        }

        /* 网络异常的拦截器 */
        clientBuilder.addNetworkInterceptor(new NetExceptionHandlerInterceptor());

        /* 是否开启日志 */
        if (configs.logger != null) {
            // A logging interceptor is created only when configs.logger is set, so logLevel has no
            // effect without a logger.
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new ConfigHttpLogger(configs));
            /* 日志级别：0 NONE，1 BASIC，2 HEADERS，3 BODY */
            switch (configs.logLevel) {
                // Any logLevel outside 1 to 3, negative values included, falls to NONE: the
                // interceptor stays in the chain but prints nothing.
                case 3:
                    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    break;
                case 2:
                    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
                    break;
                case 1:
                    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                    break;
                case 0:
                default:
                    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                    break;
            }

            // Added as an application interceptor before the retry interceptor, so in OkHttp's
            // chain it wraps the retry step and sees each call's request and final response once,
            // whatever the retry step does inside.
            clientBuilder.addInterceptor(loggingInterceptor);
        }

        /* 需要重试 */
        if (configs.retryEnabled && configs.retryCount >= 0) {
            // A retryCount of 0 still installs the interceptor when retryEnabled is true; a
            // negative count or retryEnabled false leaves it out.
            clientBuilder.addInterceptor(new RetryInterceptor(configs.retryCount));
        }

        httpClient = clientBuilder.build();
    }


    /**
     * HttpClient的日志输出器
     */
    class ConfigHttpLogger extends AbstractHttpLogger {

        /**
         * Kept whole so that each log line reads configs.logger at the moment it is printed
         * instead of capturing the logger once.
         */
        private HttpConfigs configs;

        ConfigHttpLogger(HttpConfigs configs) {
            this.configs = configs;
        }

        @Override
        public void log(String message) {
            // Called by HttpLoggingInterceptor for each line it prints at the chosen level.
            configs.logger.log(message);
        }
    }

    /**
     * 构造请求对象
     *
     * @param url         http请求的URL地址
     * @param header      http的请求头
     * @param requestBody PostRequestBody，无则为null
     * @return 请求对象
     */
    private Request buildRequest(String url, Map<String, String> header, @Nullable RequestBody requestBody) {
        // The builder starts as a GET; the method becomes POST only when requestBody is non-null.
        Request.Builder builder = new Request.Builder();
        // url(String) throws IllegalArgumentException for a URL that is not http or https, on the
        // caller's thread and before any task is scheduled.
        builder.url(url);

        if (header != null) {
            // Each map entry becomes one header line; a null value or a name OkHttp rejects makes
            // addHeader throw on the caller's thread.
            for (String key : header.keySet()) {
                builder.addHeader(key, header.get(key));
            }
        }

        // Any body passed here goes out with POST; this client has no path for PUT or other
        // methods.
        if (requestBody != null) {
            builder.post(requestBody);
        }

        return builder.build();
    }

    /**
     * Returns null when there is no progressCallback, so handlePostFile keeps the plain body;
     * otherwise the body is wrapped so that its writes report a percentage.
     */
    private ProgressRequestBody wrapProgressBody(ProgressCallback progressCallback, RequestBody requestBody) {
        if (progressCallback != null) {
            ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, new ProgressRequestBody.Listener() {
                // Each call to wrapProgressBody makes a new listener, so lastProgress starts at 0
                // for each request.
                private int lastProgress = 0;

                @Override
                public void onProgress(int progress) {
                    // Only rises are forwarded: writes reporting 10, 10, 7, 25 reach the callback
                    // as 10 and 25, and 0 is never reported. If the body is written a second time,
                    // nothing is reported until the new count passes the old peak.
                    if (progress > lastProgress) {
                        lastProgress = progress;
                        progressCallback.onProgress(progress);
                    }
                }
            });
            return progressRequestBody;
        }

        return null;
    }

    /**
     * 获得HttpClient的请求对象
     *
     * @param call OkHttp的call
     * @return HttpClient的call
     */
    private com.tencent.edu.http.Request wrapCall(Call call) {
        // The handle keeps only the Call; cancel reaches the Call even while the worker thread is
        // blocked in execute, which then fails with an IOException that the Runnables report
        // through onFailure.
        return new com.tencent.edu.http.Request() {
            @Override
            public void cancel() {
                call.cancel();
            }

            @Override
            public boolean isCanceled() {
                return call.isCanceled();
            }
        };
    }

    /**
     * 获得HttpClient的返回对象
     *
     * @param response Okhttp的返回对象
     * @return HttpClient的返回对象
     */
    private Response wrapResponse(final okhttp3.Response response) {
        // Captured once so that the accessors below can return null or false for a missing
        // response instead of touching it.
        final boolean hasResponse = response != null;
        return new Response() {
            @Override
            public int code() {
                // Logs the status each time code() is called, not once per response.
                HttpLog.d(TAG, "responseCode is:%d", response.code());
                return response.code();
            }

            @Override
            public byte[] bytes() {
                if (!hasResponse) return null;

                byte[] bytes = null;
                try {
                    // Reads the whole body into memory; a missing body gives null, and an
                    // IOException while reading is logged and also gives null.
                    bytes = response.body() == null ? null : response.body().bytes();
                } catch (IOException e) {
                    HttpLog.e(TAG, e.getMessage());
                }

                return bytes;
            }

            @Override
            public Map<String, List<String>> headers() {
                if (!hasResponse) return null;

                final Headers headers = response.headers();

                // Copied into a HashMap whose keys are the lowercased names from toMultimap, each
                // mapped to every value sent under that name; callers may change the map without
                // affecting the response.
                return new HashMap<>(headers.toMultimap());
            }

            @Override
            public boolean isSuccessful() {
                // False both for a missing response and for a status outside 200 to 299, the range
                // OkHttp's isSuccessful checks.
                return hasResponse && response.isSuccessful();
            }

            @Override
            public InputStream stream() {
                if (!hasResponse) {
                    return null;
                }
                // Returns the live body stream, which executeRequest and handlePostRequest close
                // as soon as onSuccess returns.
                return response.body() == null ? null : response.body().byteStream();
            }

            @Override
            public String string() {
                if (!hasResponse) return null;

                String value = null;
                try {
                    // Decodes the whole body with the charset from its Content-Type, UTF-8 when
                    // none is given; an IOException is logged and gives null.
                    value = response.body() == null ? null : response.body().string();
                } catch (IOException e) {
                    HttpLog.e(TAG, e.getMessage());
                }
                return value;
            }
        };
    }


    /**
     * 开始执行一次请求
     *
     * @param taskManager 任务管理器
     * @param url         请求URL
     * @param header      请求头
     * @param requestBody Post请求的BODY，无则为null
     * @param callback    请求的回调对象，无则null
     * @return 请求的Call对象
     */
    private Call executeRequest(ITaskManager taskManager, final String url, Map<String, String> header, RequestBody requestBody, final Callback callback) {
        // 构造请求对象
        Request request = buildRequest(url, header, requestBody);
        // The Call is created on the caller's thread so it can be returned and cancelled before
        // the task manager has started it.
        final Call call = httpClient.newCall(request);
        taskManager.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on whatever thread the task manager supplies; Callback methods are invoked
                // from there, not from the thread that made the request.
                okhttp3.Response response = null;
                try {
                    // execute() blocks until the exchange finishes. Any HTTP status, error codes
                    // included, reaches onSuccess; only I/O failures such as timeouts,
                    // cancellation or unreachable hosts reach onFailure.
                    response = call.execute();
                    HttpLog.d(TAG, "executeRequest call, url:%s", url);
                    // A null callback still runs the request and still closes its body.
                    if (callback != null) {
                        callback.onSuccess(wrapResponse(response));
                    }
                } catch (IOException e) {
                    HttpLog.e(TAG, e.getMessage());
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                } finally {
                    // Closing frees the connection, so anything the callback wants from the body
                    // must be read before onSuccess returns; a RuntimeException thrown by
                    // onSuccess still passes through this finally.
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });

        // Returned before the task has run; handleGet and the file and form handlers wrap it with
        // wrapCall.
        return call;
    }

    /**
     * 获取优先级对应的任务中心
     *
     * @param priority 优先级，0为高优先级，其余为低优先级
     * @return 任务管理器
     */
    private ITaskManager selectTaskManager(int priority) {
        // Priority 0 picks the high-priority manager; 1 and any other value, negative ones
        // included, fall to the low-priority manager, so 5 behaves like 1.
        ITaskManager taskManager = null;
        switch (priority) {

            case 0:
                taskManager = HighPriorityTaskManager.getInstance();
                break;
            case 1:
            default:
                taskManager = LowPriorityTaskManager.getInstance();
                break;
        }
        return taskManager;
    }

    /**
     * 处理GET请求文件
     *
     * @param url              请求url
     * @param header           请求头
     * @param file             存储请求数据的文件地址
     * @param progressCallback 请求数据的进度回调接口，无则null
     * @param callback         请求的回调接口，无则null
     * @return 请求对象
     */
    private com.tencent.edu.http.Request handleGetFile(final String url, Map<String, String> header,
                                                       final File file, final ProgressCallback progressCallback,
                                                       final Callback callback, int priority) {
        // Both checks throw on the caller's thread before any request is made: a null file gives
        // NullPointerException and a file not yet on disk gives IllegalArgumentException, so
        // callers must create the file first.
        Objects.requireNonNull(file, "the file is null!");
        if (!file.exists()) {
            throw new IllegalArgumentException("the file is not exists!");
        }

        // 构造请求对象
        Request request = buildRequest(url, header, null);
        // The request is built with a null body, so a download is always a GET.
        final Call call = httpClient.newCall(request);
        selectTaskManager(priority).execute(new Runnable() {
            @Override
            public void run() {
                okhttp3.Response response = null;
                try {
                    // An IOException here ends the task after onFailure; no file is written.
                    response = call.execute();
                } catch (IOException e) {
                    HttpLog.e(TAG, e.getMessage());
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                    return;
                }

                if (response == null) {
                    return;
                }

                // The status code is not checked, so whatever body the server returns is written
                // to the file; saveResponseToFile also reports progress and the result.
                saveResponseToFile(response, file, progressCallback, callback);
            }
        });

        HttpLog.d(TAG, "handleGetFile, url:%s", url);
        // Logged once the task is scheduled, not when the download ends.
        return wrapCall(call);
    }

    /**
     * 处理GET请求
     *
     * @param url      请求url
     * @param header   请求头
     * @param callback 请求的回调接口，无则null
     * @return 请求对象
     */
    private com.tencent.edu.http.Request handleGet(final String url, Map<String, String> header, final Callback callback, int priority) {
        // A null body keeps buildRequest from switching to POST.
        return wrapCall(executeRequest(selectTaskManager(priority), url, header, null, callback));
    }

    /**
     * 处理Post请求Form表单文件
     *
     * @param url              请求url
     * @param header           请求头
     * @param file             请求的文件
     * @param contentType      请求的文件的类型
     * @param formFields       表单字段
     * @param progressCallback 上传进度回调
     * @param callback         请求结果回调，请求成功/失败会跟他正确传值
     * @return 请求对象
     */
    private com.tencent.edu.http.Request handlePostFile(final String url, Map<String, String> header,
                                                        File file, String contentType, Map<String, String> formFields,
                                                        ProgressCallback progressCallback, final Callback callback,
                                                        int priority) {
        // The whole file becomes the body; MediaType.parse returns null for a contentType it
        // cannot parse, and the file part is then sent without its own Content-Type.
        RequestBody fileBody = RequestBody.create(MediaType.parse(contentType), file);
        // When a progress callback is given, the file body is replaced by the counting wrapper, so
        // progress covers only the file bytes and not the form fields or multipart boundaries.
        ProgressRequestBody progressBody = wrapProgressBody(progressCallback, fileBody);
        if (progressBody != null) {
            fileBody = progressBody;
        }
        // 构建MultipartBody【form表单】
        MultipartBody multipartBody = null;
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        // Records whether a formFields entry named "filename" already carried the file, so the
        // file is attached exactly once.
        boolean fileAdded = false;
        if (formFields != null) {
            String value = null;
            for (String key : formFields.keySet()) {
                value = formFields.get(key);
                // Fields with null or empty values are dropped rather than sent as empty parts.
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                // 如果是filename字段并且有RequestBody，则添加为文件区域
                if (key.equals("filename") && fileBody != null) {
                    // The "filename" entry becomes the file part and its value is used as the
                    // uploaded name: {"filename": "a.jpg"} sends the file's bytes with
                    // filename="a.jpg", whatever the file on disk is called.
                    multipartBuilder.addFormDataPart(key, value, fileBody);
                    fileAdded = true;
                } else {
                    multipartBuilder.addFormDataPart(key, value);
                }
            }
        }
        if (!fileAdded) {
            // Without such an entry, the file is added after the other fields under the part name
            // "filename" with its own name, so photos/x.png goes out as x.png.
            multipartBuilder.addFormDataPart("filename", file.getName(), fileBody);
        }
        multipartBody = multipartBuilder.build();

        HttpLog.d(TAG, "handlePostFile, url:%s", url);
        // The multipart body makes buildRequest send a POST whose Content-Type is
        // multipart/form-data with the builder's boundary.
        return wrapCall(executeRequest(selectTaskManager(priority), url, header, multipartBody, callback));
    }

    /**
     * 处理Post请求Form表单
     *
     * @param url        请求url
     * @param header     请求头
     * @param formFields 表单字段
     * @param callback   请求结果回调，请求成功/失败会跟他正确传值
     * @return 请求对象
     */
    private com.tencent.edu.http.Request handlePostForm(final String url, Map<String, String> header,
                                                        Map<String, String> formFields, Callback callback,
                                                        int priority) {
        // 构建MultipartBody【form表单】
        MultipartBody multipartBody = null;
        // With null formFields no body is built, so buildRequest leaves the request as a GET to
        // the same URL.
        if (formFields != null) {
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.setType(MultipartBody.FORM);
            String value = null;
            for (String key : formFields.keySet()) {
                value = formFields.get(key);
                // As in handlePostFile, fields with null or empty values are left out.
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                multipartBuilder.addFormDataPart(key, value);
            }
            // Only text parts are added here; files go through handlePostFile.
            multipartBody = multipartBuilder.build();
        }

        HttpLog.d(TAG, "handlePostForm, url:%s", url);
        return wrapCall(executeRequest(selectTaskManager(priority), url, header, multipartBody, callback));
    }


    /**
     * 处理POST请求
     *
     * @param url       请求url
     * @param content   请求的内容
     * @param mediaType 请求内容的媒体类型(content-type)
     * @param header    请求头
     * @param callback  请求结果回调，请求成功/失败会跟他正确传值
     * @return 请求对象
     */
    private com.tencent.edu.http.Request handlePostRequest(final String url, String content, String mediaType,
                                                           Map<String, String> header, final Callback callback,
                                                           int priority) {
        // content must be non-null, but "" sends an empty body. A null or empty mediaType falls
        // back to text/plain;charset=utf-8, and a mediaType without a charset still gets its
        // content encoded as UTF-8 by RequestBody.create.
        Objects.requireNonNull(content, "content is null!");

        // 构造请求Body对象
        RequestBody requestBody = RequestBody.create(MediaType.parse(TextUtils.isEmpty(mediaType) ? "text/plain;charset=utf-8" : mediaType),
                content);

        // 构造请求对象
        Request request = buildRequest(url, header, requestBody);
        final Call call = httpClient.newCall(request);
        // Follows the same steps as executeRequest: the status code is not checked, an IOException
        // goes to onFailure, and the body is closed after onSuccess returns.
        selectTaskManager(priority).execute(new Runnable() {
            @Override
            public void run() {
                okhttp3.Response response = null;
                try {
                    response = call.execute();
                    if (callback != null) {
                        callback.onSuccess(wrapResponse(response));
                    }
                } catch (IOException e) {
                    HttpLog.e(TAG, e.getMessage());
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                } finally {
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });

        HttpLog.d(TAG, "handlePostRequest, url:%s", url);
        // Returned before the request starts; cancelling it makes a pending or running execute
        // fail through onFailure.
        return wrapCall(call);
    }

    /**
     * 将okhttp的Response写入文件
     *
     * @param response         okhttp的返回对象
     * @param file             文件对象
     * @param progressCallback 进度回调接口
     * @param callback         请求结果回调，请求成功/失败会跟他正确传值
     */
    private void saveResponseToFile(okhttp3.Response response, File file, ProgressCallback progressCallback,
                                    Callback callback) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // 创建缓冲区
            byte[] buffer = new byte[2048];
            if (response.body() == null) {
                return;
            }
            // byteStream pulls from the network as the loop reads, so the file is filled in chunks
            // of at most 2048 bytes without holding the whole body in memory.
            inputStream = response.body().byteStream();
            // contentLength is -1 when the server sent no length, for example with chunked
            // transfer, and that turns off progress reporting below.
            long total = response.body().contentLength();
            long sum = 0;

            // FileOutputStream truncates the existing file, so an earlier download into the same
            // file is replaced, not appended to.
            fileOutputStream = new FileOutputStream(file);
            // 将数据保存到本地文件
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
                sum += len;

                if (progressCallback != null && total > 0) {
                    // Percent of bytes written so far; the cast truncates, so 1024 of 4096 gives
                    // 25 and 1000 of 3000 gives 33. The same value may be reported for several
                    // chunks in a row.
                    progressCallback.onProgress((int) (sum * 1.0f / total * 100));
                }
            }
            // Flushed before onSuccess so that the file holds every byte when the callback runs.
            fileOutputStream.flush();
            // The body has already been drained into the file at this point, so callbacks should
            // take the data from the file rather than from the response.
            if (callback != null) {
                callback.onSuccess(wrapResponse(response));
            }
        } catch (Exception e) {
            // Any Exception from reading, writing or the progress callback is logged and reported
            // to onFailure.
            HttpLog.e(TAG, e.getMessage());
            if (callback != null) {
                callback.onFailure(e);
            }
        } finally {
            // Runs whether or not the copy succeeded; closing the input stream also releases the
            // response body.
            IOUtil.close(fileOutputStream);
            IOUtil.close(inputStream);
        }
    }

    /**
     * 支持处理http/https的get请求
     *
     * @param url      请求的URL
     * @param callback 下载过程的回调
     * @return 订阅对象
     */
    @Override
    public com.tencent.edu.http.Request get(@NonNull String url, @NonNull Callback callback) {
        // Priority 1 routes to the low-priority task manager; every overload without a priority
        // argument uses it.
        return handleGet(url, null, callback, 1);
    }

    /**
     * 下载文件 get方法，不带请求头
     * get file, not use header
     *
     * @param url      请求URL
     * @param file     已经创建了的文件对象
     * @param callback 回调对象
     * @return 请求对象
     */
    @Override
    public com.tencent.edu.http.Request getFile(@NonNull String url, @NonNull File file, Callback callback) {
        // The file must already exist, or handleGetFile throws before anything is scheduled; this
        // overload reports no progress.
        return handleGetFile(url, null, file, null, callback, 1);
    }

    /**
     * 支持http/https的post
     *
     * @param url     请求URL
     * @param content 编码之后的字符串数据
     * @return 订阅对象
     */
    @Override
    public com.tencent.edu.http.Request post(@NonNull String url, @NonNull String content, Callback callback) {
        // The null mediaType makes the body text/plain;charset=utf-8.
        return handlePostRequest(url, content, null, null, callback, 1);
    }

    @Override
    public com.tencent.edu.http.Request postFile(@NonNull String url, @NonNull File file, @NonNull String contentType, Callback callback) {
        // With no formFields, the file is sent as the single part named "filename" under its own
        // name.
        return handlePostFile(url, null, file, contentType, null, null,
                callback, 1);
    }

    @Override
    public com.tencent.edu.http.Request postForm(@NonNull String url, @NonNull Map<String, String> formFields, Callback callback) {
        // Fields with empty values are left out of the form, and no headers are added.
        return handlePostForm(url, null, formFields, callback, 1);
    }


    @NonNull
    @Override
    public com.tencent.edu.http.Request get(@NonNull String url, Callback callback, int priority) {
        // Priority 0 selects the high-priority task manager; any other value selects the
        // low-priority one.
        return handleGet(url, null, callback, priority);
    }

    @Override
    public com.tencent.edu.http.Request getFile(@NonNull String url, @NonNull File file, Callback callback, int priority) {
        return handleGetFile(url, null, file, null, callback, priority);
    }

    @Override
    public com.tencent.edu.http.Request post(@NonNull String url, @NonNull String content, Callback callback, int priority) {
        return handlePostRequest(url, content, null, null, callback, priority);
    }

    @Override
    public com.tencent.edu.http.Request postFile(@NonNull String url, @NonNull File file, @NonNull String contentType, Callback callback, int priority) {
        return handlePostFile(url, null, file, contentType, null, null, callback, priority);
    }

    @Override
    public com.tencent.edu.http.Request postForm(@NonNull String url, @NonNull Map<String, String> formFields, Callback callback, int priority) {
        return handlePostForm(url, null, formFields, callback, priority);
    }

    /**
     * 支持处理http/https的get
     *
     * @param url      请求的URL
     * @param header   新设置的header
     * @param callback 下载过程的回调
     * @return 订阅对象
     */
    @Override
    public com.tencent.edu.http.Request get(@NonNull String url, @Nullable Map<String, String> header, Callback callback) {
        // A null header map adds no headers.
        return handleGet(url, header, callback, 1);
    }

    /**
     * 下载文件 get方法，带请求头
     * get file，use header
     *
     * @param url      请求URL
     * @param header   请求头
     * @param file     文件对象
     * @param callback 回调对象
     * @return 请求对象
     */
    @Override
    public com.tencent.edu.http.Request getFile(@NonNull String url, Map<String, String> header, @NonNull File file, Callback callback) {
        // Headers apply to the download request only; the response is written to the file whatever
        // its status.
        return handleGetFile(url, header, file, null, callback, 1);
    }


    /**
     * 支持http/https的post
     *
     * @param url     请求URL
     * @param header  header参数,比如content-type
     * @param content 编码之后的字符串数据
     * @return 订阅对象
     */
    @Override
    public com.tencent.edu.http.Request post(@NonNull String url, @NonNull String content, Map<String, String> header, Callback callback) {
        return handlePostRequest(url, content, null, header, callback, 1);
    }

    /**
     * 上传文件，带header
     * post file, with header
     *
     * @param url         请求URL
     * @param header      请求头
     * @param file        文件对象
     * @param contentType 上传file时MIME类型
     * @param callback    回调对象
     * @return 请求对象
     */
    @Override
    public com.tencent.edu.http.Request postFile(@NonNull String url, Map<String, String> header, @NonNull File file, @NonNull String contentType, Callback callback) {
        return handlePostFile(url, header, file, contentType, null, null,
                callback, 1);
    }

    @Override
    public com.tencent.edu.http.Request postForm(@NonNull String url, Map<String, String> header, @NonNull Map<String, String> formFields, Callback callback) {
        // Fields with empty values are dropped; the header map goes through buildRequest
        // unchanged.
        return handlePostForm(url, header, formFields, callback, 1);
    }


    @Override
    public com.tencent.edu.http.Request get(@NonNull String url, Map<String, String> header, Callback callback, int priority) {
        return handleGet(url, header, callback, priority);
    }

    @Override
    public com.tencent.edu.http.Request getFile(@NonNull String url, Map<String, String> header, @NonNull File file, Callback callback, int priority) {
        return handleGetFile(url, header, file, null, callback, priority);
    }

    @Override
    public com.tencent.edu.http.Request post(@NonNull String url, @NonNull String content, Map<String, String> header, Callback callback, int priority) {
        return handlePostRequest(url, content, null, header, callback, priority);
    }

    @Override
    public com.tencent.edu.http.Request postFile(@NonNull String url, Map<String, String> header, @NonNull File file, @NonNull String contentType, Callback callback, int priority) {
        return handlePostFile(url, header, file, contentType, null, null,
                callback, priority);
    }

    @Override
    public com.tencent.edu.http.Request postForm(@NonNull String url, Map<String, String> header, @NonNull Map<String, String> formFields, Callback callback, int priority) {
        return handlePostForm(url, header, formFields, callback, priority);
    }

    /**
     * 下载文件 get方法，带进度回调
     * get file with progress
     *
     * @param url              请求URL
     * @param header           请求头
     * @param file             文件对象
     * @param progressCallback 进度回调
     * @param callback         回调对象
     * @return 请求对象
     */
    @Override
    public com.tencent.edu.http.Request getFile(@NonNull String url, Map<String, String> header, @NonNull File file, ProgressCallback progressCallback, Callback callback) {
        // Progress is reported only when the server sends a Content-Length, and the same
        // percentage can repeat across chunks.
        return handleGetFile(url, header, file, progressCallback, callback, 1);
    }

    /**
     * 上传类型为String的数据
     * post data of string
     *
     * @param url         请求URL
     * @param data        上传的字符数据
     * @param contentType 上传data的类型(Content-Type),可为null
     * @param callback    回调函数
     * @return 请求对象
     */
    @Override
    public com.tencent.edu.http.Request post(@NonNull String url, @NonNull String data, String contentType, Callback callback) {
        // contentType may be null or empty, which falls back to text/plain;charset=utf-8;
        // otherwise it becomes the body's Content-Type.
        return handlePostRequest(url, data, contentType, null, callback, 1);
    }

    /**
     * 上传文件，带form表单
     * post file
     *
     * @param url         请求URL
     * @param file        文件对象
     * @param contentType 上传file时MIME类型
     * @param formFields  form表单
     * @param callback    回调对象
     * @return 请求对象
     */
    @Override
    public com.tencent.edu.http.Request postFile(@NonNull String url, @NonNull File file, @NonNull String contentType, Map<String, String> formFields, Callback callback) {
        // A formFields entry named "filename" with a non-empty value sets the uploaded file's
        // name; without one, the file's own name is used.
        return handlePostFile(url, null, file, contentType, formFields, null, callback, 1);
    }

    @Override
    public com.tencent.edu.http.Request getFile(@NonNull String url, Map<String, String> header, @NonNull File file, ProgressCallback progressCallback, Callback callback, int priority) {
        return handleGetFile(url, header, file, progressCallback, callback, priority);
    }

    @Override
    public com.tencent.edu.http.Request post(@NonNull String url, @NonNull String data, String contentType, Callback callback, int priority) {
        return handlePostRequest(url, data, contentType, null, callback, priority);
    }

    @Override
    public com.tencent.edu.http.Request postFile(@NonNull String url, @NonNull File file, @NonNull String contentType, Map<String, String> formFields, Callback callback, int priority) {
        return handlePostFile(url, null, file, contentType, formFields, null, callback, priority);
    }

    /**
     * 上传String的数据,带http头域
     * post data with http header
     *
     * @param url         请求URL
     * @param data        上传的字符数据
     * @param contentType 上传data的类型(Content-Type),可为null
     * @param header      http头域
     * @param callback    回调对象
     * @return 请求对象
     */
    @Override
    public com.tencent.edu.http.Request post(@NonNull String url, @NonNull String data, String contentType, Map<String, String> header, Callback callback) {
        return handlePostRequest(url, data, contentType, header, callback, 1);
    }

    /**
     * 上传文件，带进度回调
     * post file with progress
     *
     * @param url              请求URL
     * @param file             文件对象
     * @param contentType      上传内容的类型(MIME类型)
     * @param progressCallback 进度回调
     * @param callback         回调对象
     * @return 订阅对象
     */
    @Override
    public com.tencent.edu.http.Request postFile(@NonNull String url, @NonNull File file, @NonNull String contentType, ProgressCallback progressCallback, Callback callback) {
        // Progress arrives as rising whole percentages of the file bytes sent, with repeats
        // suppressed by wrapProgressBody.
        return handlePostFile(url, null, file, contentType, null, progressCallback, callback, 1);
    }


    @Override
    public com.tencent.edu.http.Request post(@NonNull String url, @NonNull String data, String contentType, Map<String, String> header, Callback callback, int priority) {
        return handlePostRequest(url, data, contentType, header, callback, priority);
    }

    @Override
    public com.tencent.edu.http.Request postFile(@NonNull String url, @NonNull File file, @NonNull String contentType, ProgressCallback progressCallback, Callback callback, int priority) {
        return handlePostFile(url, null, file, contentType, null, progressCallback, callback, priority);
    }

    /**
     * 上传文件，带form表单和进度回调
     * post file
     *
     * @param url              请求URL
     * @param file             文件对象
     * @param contentType      上传file时MIME类型
     * @param formFields       form表单
     * @param progressCallback 进度回调
     * @return 请求对象
     */
    @Override
    public com.tencent.edu.http.Request postFile(@NonNull String url, @NonNull File file, @NonNull String contentType, Map<String, String> formFields, ProgressCallback progressCallback, Callback callback) {
        // Combines form fields and progress: the file part is counted, and the text fields are
        // not.
        return handlePostFile(url, null, file, contentType, formFields, progressCallback, callback,
                1);
    }

    @Override
    public com.tencent.edu.http.Request postFile(@NonNull String url, @NonNull File file, @NonNull String contentType, Map<String, String> formFields, ProgressCallback progressCallback, Callback callback, int priority) {
        return handlePostFile(url, null, file, contentType, formFields, progressCallback, callback,
                priority);
    }

    /**
     * 上传文件，带http头域和进度回调
     * post file
     *
     * @param url              请求URL
     * @param header           请求头
     * @param file             文件对象
     * @param contentType      上传file时MIME类型
     * @param progressCallback 进度回调
     * @return 请求对象
     */
    @Override
    public com.tencent.edu.http.Request postFile(@NonNull String url, Map<String, String> header, @NonNull File file, @NonNull String contentType, ProgressCallback progressCallback, Callback callback) {
        return handlePostFile(url, header, file, contentType, null, progressCallback, callback,
                1);
    }

    @Override
    public com.tencent.edu.http.Request postFile(@NonNull String url, Map<String, String> header, @NonNull File file, @NonNull String contentType, ProgressCallback progressCallback, Callback callback, int priority) {
        return handlePostFile(url, header, file, contentType, null, progressCallback, callback,
                priority);
    }

    /**
     * 上传文件，带http头域
     * post file
     *
     * @param url         请求URL
     * @param header      请求头
     * @param file        文件对象
     * @param contentType 上传file时MIME类型
     * @param formFields  form表单
     * @param callback    回调对象
     * @return 请求对象
     */
    @Override
    public com.tencent.edu.http.Request postFile(@NonNull String url, Map<String, String> header, @NonNull File file, @NonNull String contentType, Map<String, String> formFields, Callback callback) {
        // The header map and form fields are independent; a "filename" header has no effect on the
        // file part's name.
        return handlePostFile(url, header, file, contentType, formFields, null, callback,
                1);
    }

    @Override
    public com.tencent.edu.http.Request postFile(@NonNull String url, Map<String, String> header, @NonNull File file, @NonNull String contentType, Map<String, String> formFields, Callback callback, int priority) {
        return handlePostFile(url, header, file, contentType, formFields, null, callback, priority);
    }

    /**
     * 上传文件，带请求头，form表单，和进度回调
     * post file
     *
     * @param url              请求url
     * @param header           请求头
     * @param file             请求的文件
     * @param contentType      请求的文件的类型
     * @param formFields       表单字段
     * @param progressCallback 上传进度回调
     * @param callback         请求结果回调，请求成功/失败会跟他正确传值
     * @return 请求对象
     */
    @Override
    public com.tencent.edu.http.Request postFile(@NonNull String url, Map<String, String> header,
                                                 File file, @NonNull String contentType, Map<String, String> formFields,
                                                 ProgressCallback progressCallback, Callback callback) {
        // A null file makes RequestBody.create throw a NullPointerException on the caller's
        // thread, before anything is scheduled.
        return handlePostFile(url, header, file, contentType, formFields, progressCallback,
                callback, 1);
    }

    @Override
    public com.tencent.edu.http.Request postFile(@NonNull String url, Map<String, String> header, @NonNull File file, @NonNull String contentType, Map<String, String> formFields, ProgressCallback progressCallback, Callback callback, int priority) {
        return handlePostFile(url, header, file, contentType, formFields, progressCallback,
                callback, priority);
    }

}
