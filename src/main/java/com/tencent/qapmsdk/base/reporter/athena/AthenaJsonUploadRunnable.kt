/*
 * Sends one JSON object as a UTF-8 POST body over a connection built by the inherited
 * createConnection, then reports the outcome through an optional ReportCallback. The try block
 * writes the body, reads the response body and reacts to the status code. The finally block reads
 * the status code again, so error statuses are still reported when reading the body threw. Codes
 * 503, 504 and a 500 not from the AthenaEntrance server are reported as 800. Other 4xx codes are
 * reported as 700, and an out-of-memory error as 600.
 */
package com.tencent.qapmsdk.base.reporter.athena

import com.tencent.qapmsdk.base.reporter.upload.BaseReporter
import com.tencent.qapmsdk.common.reporter.callback.ReportCallback
import com.tencent.qapmsdk.common.logger.Logger
import com.tencent.qapmsdk.common.util.StreamUtils
import org.json.JSONObject
import java.io.BufferedInputStream
import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset

class AthenaJsonUploadRunnable(
    private val url: URL,
    private val jsonObject: JSONObject,
    private val callback: ReportCallback?
) : BaseReporter(), Runnable {
    companion object {
        private const val TAG = "QAPM_base_AthenaJsonUploadRunnable"
    }


    override fun run() {
        val headProperties = HashMap<String, String>()
        headProperties["Content-Type"] = "application/json"
        headProperties["Accept"] = "application/json"
        val paramStr = jsonObject.toString()
        Logger.i(
            TAG, "[athena_report] json url: $url jsonObj: $jsonObject"
        )
        var responseCode = 0
        // If no connection can be created, the method returns at once and the callback is never
        // told.
        val urlConnection = createConnection(headProperties, url) ?: return
        try {
            // use closes the output stream before the response is read, which finishes the request
            // body.
            DataOutputStream(urlConnection.outputStream).use {
                val bytes = paramStr.toByteArray(Charset.forName("utf-8"))
                it.write(bytes)
                it.flush()
            }
            // 获取响应数据以判断上报结果
            val stream = BufferedInputStream(urlConnection.inputStream)
            val content = StreamUtils.readStream(stream, 8192)
            Logger.i(TAG, content)
            responseCode = urlConnection.responseCode
            when (responseCode) {
                HttpURLConnection.HTTP_OK -> {
                    // A 200 whose body fails isSucceeded gets no callback at all.
                    if (isSucceeded(content)) {
                        callback?.onSuccess(HttpURLConnection.HTTP_OK, 0)
                    }
                }
                504, 503 -> {
                    callback?.onFailure(800, content, 0)
                }
                500 -> {
                    // 先获取server字段
                    val server = urlConnection.getHeaderField("server")
                    // A 500 with no server header gets no callback here; the finally block reports
                    // it as 800.
                    if (server != null) {
                        if (server == "AthenaEntrance") {
                        } else {
                            callback?.onFailure(800, content, 0)
                        }
                    }
                }
                else -> {
                    // Codes not handled above, such as redirects or other 2xx codes, get 700 here.
                    callback?.onFailure(700, content, 0)
                }
            }
        } catch (e: OutOfMemoryError) {
            // Reporting and logging are wrapped again so that a second error during handling does
            // not escape run.
            try {
                callback?.onFailure(600, "OutOfMemoryError", 0)
                Logger.exception(TAG, "${e}: param is $jsonObject} \n", e)
            } catch (ex: Exception) {
                Logger.exception(TAG, "$ex: param is $jsonObject \n", ex)
            } catch (ex: OutOfMemoryError) {
                Logger.exception(TAG, "$ex: param is $jsonObject \n", ex)
            }
        } catch (e: Exception) {
            Logger.exception(TAG, "${e}: param is $jsonObject \n", e)
        } catch (e: Throwable) {
            Logger.exception(TAG, "$e: param is $jsonObject \n", e)
        } finally {
            try {
                // HttpURLConnection's getInputStream throws for 4xx and 5xx statuses, so those
                // codes reach only this second check, which reads the cached status.
                responseCode = urlConnection.responseCode
                when (responseCode) {
                    HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                        // 先获取server字段
                        val server = urlConnection.getHeaderField("server")
                        if (server != null) {
                            if (server == "AthenaEntrance") {
                            } else {
                                callback?.onFailure(800, "", 0)
                            }
                        } else {
                            callback?.onFailure(800, "", 0)
                        }
                    }
                    504, 503 -> {
                        callback?.onFailure(800, "", 0)
                    }
                    in 400..499 -> {
                        callback?.onFailure(700, "", 0)
                    }
                    else -> {
                    }
                }
            } catch (ex: Exception) {
                // If even the status cannot be read, for example after a connection failure, the
                // upload is reported as 800.
                Logger.exception(TAG, "fail to get response, save data now \n", ex)
                callback?.onFailure(800, "", 0)
            }
            try {
                // Disconnect runs on every path after a connection exists, and its errors are only
                // logged.
                urlConnection.disconnect()
            } catch (e: Exception) {
                Logger.exception(TAG, "fail to disconnect, ignore", e)
            }
        }
    }
}
