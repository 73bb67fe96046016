// Stand-in for the QAPM SDK's reporter base: opens the POST connection a report is sent on and
// judges the server's answer.
package com.tencent.qapmsdk.base.reporter.upload;

import com.tencent.qapmsdk.common.logger.Logger;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class BaseReporter {

    /**
     * A POST connection with the given headers, or null when it cannot be opened.
     */
    protected HttpURLConnection createConnection(HashMap<String, String> headers, URL url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            return connection;
        } catch (Exception e) {
            Logger.exception("QAPM_BaseReporter", "createConnection " + url, e);
            return null;
        }
    }

    /**
     * A JSON answer whose "code" is absent or 0.
     */
    protected boolean isSucceeded(String content) {
        try {
            return new JSONObject(content).optInt("code", 0) == 0;
        } catch (Exception e) {
            return false;
        }
    }
}
