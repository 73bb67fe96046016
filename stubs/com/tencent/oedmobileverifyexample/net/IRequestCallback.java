// Stand-in for the mobile verification SDK: the result of one HTTP request.
package com.tencent.oedmobileverifyexample.net;

public interface IRequestCallback {
    void onResult(int code, String result);
}
