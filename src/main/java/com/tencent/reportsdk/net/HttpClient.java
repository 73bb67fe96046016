package com.tencent.reportsdk.net;

import com.tencent.reportsdk.field.WrapperField;

import java.util.List;

/**
 * Sends a batch of report entries to a URL.
 */
public interface HttpClient {
    Result report(String url, List<WrapperField> wrapperFieldList);

    class Result {
        public final boolean success;
        public final String body;

        public Result(boolean success, String body) {
            this.success = success;
            this.body = body;
        }
    }
}
