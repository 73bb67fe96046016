/*
 * Groups the four callback interfaces the host implements and passes to MJFlutterManager's
 * register methods; each is called from a channel handler when Dart sends navigation events, CS
 * requests, method calls or logs.
 */
package com.tencent.mjflutter;

import io.flutter.plugin.common.MethodChannel;

public class NativeHandler {

    public  interface IFlutterNavigatorListener {

        public void onLastPagePop();

        public void onNativePop();

        public void onNaitvePush(String route, String data, int errCode, String msg);
    }

    public  interface IFlutterCSSendListener {

        public void onFlutterCSSend(int seq, String cmd, byte[] data);
    }

    public  interface IFlutterMethodListener {

        public void onFlutterMethodListener(String route, String param, Object arguments, MethodChannel.Result result);

    }

    public  interface IFlutterLogListener {

        public void onFlutterLog(int level, String tag, String message);
    }

}
