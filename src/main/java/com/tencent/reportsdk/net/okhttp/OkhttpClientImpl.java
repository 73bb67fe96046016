/*
 * Sends report batches as one JSON POST through OkHttp. report turns the list of fields into a
 * JSON object, then httpPost sends it and wraps the success flag and body text in a Result. The
 * common attributes come from the first field, and every field's content becomes one entry of the
 * "msg" array. Network, body-reading and JSON errors are logged rather than thrown, and callers
 * get null or a Result with a null body.
 */
package com.tencent.reportsdk.net.okhttp;

import com.tencent.edu.okhttp.NetExceptionHandlerInterceptor;
import com.tencent.reportsdk.field.WrapperField;
import com.tencent.reportsdk.log.OEDReportLog;
import com.tencent.reportsdk.net.HttpClient;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OkhttpClientImpl implements HttpClient {
    private static final String TAG = "ReportHttpClient";
    private OkHttpClient mOkHttpClient;

    public OkhttpClientImpl() {
        // Connect, write and read each time out after 10 seconds. Only HTTP/1.1 is offered,
        // redirects are followed, and the network interceptor sees every network request.
        mOkHttpClient = new OkHttpClient()
                .newBuilder()
                .addNetworkInterceptor(new NetExceptionHandlerInterceptor())
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .writeTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .followRedirects(true)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .build();
    }

    private JSONObject convertField2JSON(List<WrapperField> wrapperFieldList) throws JSONException {
        if (wrapperFieldList == null || wrapperFieldList.isEmpty()) {
            return null;
        }
        OEDReportLog.i(TAG, "convertField2JSON %s", wrapperFieldList.size());
        // App, device and user attributes are read only from the first element and assumed to be
        // the same for the whole batch.
        WrapperField field = wrapperFieldList.get(0);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_id", field.getAppID());
        jsonObject.put("platform", field.getPlatform());
        jsonObject.put("os", field.getOS());
        jsonObject.put("model", field.getModel());
        jsonObject.put("ver", field.getVer());
        jsonObject.put("device_id", field.getDeviceID());
        jsonObject.put("device_info", field.getDeviceInfo());
        jsonObject.put("uin", field.getUin());
        jsonObject.put("network_type", field.getNetworkType());
        jsonObject.put("msg", convertField2JSONArr(wrapperFieldList));

        return jsonObject;
    }

    private JSONArray convertField2JSONArr(List<WrapperField> wrapperFieldList) throws JSONException {
        OEDReportLog.d(TAG, "convertField2JSONArr %s", wrapperFieldList.size());
        JSONArray jsonArray = new JSONArray();
        for (WrapperField field : wrapperFieldList) {
            // Each field's content must be a JSON object string. A malformed entry throws
            // JSONException, and report then returns null for the whole batch.
            JSONObject jsonObject = new JSONObject(field.getContent());
            jsonArray.put(jsonObject);
            OEDReportLog.detail(TAG, jsonObject.toString());
        }
        return jsonArray;
    }

    public Result httpPost(String url, JSONObject json) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // A null json becomes the text "null" through String.valueOf, so a request is still sent.
        RequestBody requestBody = RequestBody.create(JSON, String.valueOf(json));
        Request request = new Request.Builder()
                .url(url)
                .method("POST", requestBody)
                .build();
        Response response = null;
        try {
            // execute blocks the calling thread until the response or a timeout, so this must not
            // run on the main thread.
            response = mOkHttpClient.newCall(request).execute();
        } catch (IOException e) {
            OEDReportLog.e(TAG, e.getMessage());
        } catch (Exception e) {
            OEDReportLog.e(TAG, e.getMessage());
        }

        // A response is null only when execute threw, and both catch blocks above only log.
        if (response == null) {
            OEDReportLog.e(TAG, "httpPost response == null");
            return null;
        }

        ResponseBody body = response.body();

        if (body == null) {
            OEDReportLog.e(TAG, "httpPost body == null");
            return null;
        }

        String responseStr = null;
        try {
            // string reads the whole body. If that fails, responseStr stays null while the Result
            // still carries the HTTP success flag.
            responseStr = body.string();
        } catch (IOException e) {
            OEDReportLog.e(TAG, e.getMessage());
        }
        return new Result(response.isSuccessful(), responseStr);
    }

    @Override
    public Result report(String url, List<WrapperField> wrapperFieldList) {
        JSONObject jsonObject = null;
        try {
            jsonObject = convertField2JSON(wrapperFieldList);
        } catch (JSONException e) {
            OEDReportLog.e(TAG, "convertField2JSON %s", e.getMessage());
            return null;
        }
        // The request is still sent for a null or empty list.
        if (jsonObject == null) {
            OEDReportLog.e(TAG, "report jsonObject == null");
        }
        // May return null (no response or no body) as well as a Result, so callers must check for
        // it.
        return httpPost(url, jsonObject);
    }
}
