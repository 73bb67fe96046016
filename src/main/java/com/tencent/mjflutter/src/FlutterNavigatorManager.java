/*
 * Carries page navigation between native code and Dart over the navigator channel. Outgoing,
 * pushRoute, popRoute, releaseController and getRouteInfo invoke Dart methods, and only
 * getRouteInfo hands Dart's answer to a caller. Incoming, the handler registered by init turns
 * push, pop and last-page-pop calls from Dart into IFlutterNavigatorListener callbacks. The
 * listener field is read on each call, so it may be registered before or after init.
 */
package com.tencent.mjflutter.src;

import android.util.Log;

import com.tencent.mjflutter.NativeHandler;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class FlutterNavigatorManager {

    private static String TAG = "FlutterNavigatorManager";

    private static String PUSH_ROUTE_METHOD = "/navigator_push";
    private static String POP_ROUTE_METHOD = "/navigator_pop";
    private static String LAST_PAGE_POP_METHOD = "/last_page_pop";
    private static String CONTROLLER_POP_METHOD = "/controller_pop";
    private static String GET_ROUTES_INFO_METHOD = "/get_routes_info";

    private NativeHandler.IFlutterNavigatorListener navigatorListener;

    public FlutterNavigatorManager() {

    }

    static String getTag() {
        return TAG;
    }

    static String getLastPagePopMethod() {
        return LAST_PAGE_POP_METHOD;
    }

    public void getRouteInfo(MethodChannel.Result result) {
        FlutterChannelManager.getInstance()
                .invokeFlutterNavigatorMethod(GET_ROUTES_INFO_METHOD, null, result);
    }

    public void init() {
        MethodChannel.MethodCallHandler methodCallHandler = new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
                // Calls that arrive before a listener is registered are dropped and their result
                // is never answered.
                if (navigatorListener == null) {
                    Log.d(getTag(), "IFlutterNavigatorListener is null, should init first");
                    return;
                }

                String method = methodCall.method;
                Object arguments = methodCall.arguments;
                // Only these three names are handled; any other method falls through with no
                // callback and no answer on result.
                if (method.equals(PUSH_ROUTE_METHOD)) {
                    // 如果需要跳 native 页面
                    if (arguments instanceof Map) {
                        // Codes passed to onNaitvePush are 0 when route and param are both
                        // strings, 2 when the map lacks either one, and 1 when the arguments are
                        // not a map; both failure cases pass an empty route and data.
                        HashMap<String, String> hashMap = (HashMap) arguments;
                        if (hashMap.get("route") instanceof String &&
                                hashMap.get("param") instanceof String) {
                            String route = hashMap.get("route");
                            String data = hashMap.get("param");
                            navigatorListener.onNaitvePush(route, data, 0, "");
                        } else {
                            navigatorListener
                                    .onNaitvePush("", "", 2, "Fail to get route.");
                        }
                    } else {
                        navigatorListener
                                .onNaitvePush("", "", 1, "Flutter arguments are not a map");
                    }
                } else if (method.equals(POP_ROUTE_METHOD)) {
                    // 返回上层原生页面
                    navigatorListener.onNativePop();
                } else if (method.equals(getLastPagePopMethod())) {
                    navigatorListener.onLastPagePop();
                }
            }
        };

        FlutterChannelManager.getInstance()
                .registerFlutterNavigatorHandler(methodCallHandler);
    }

    /**
     * No result is passed, so whether Dart handled the pop is never known here.
     */
    public void popRoute() {
        // 如果需要触发原生退出 flutter
        FlutterChannelManager.getInstance()
                .invokeFlutterNavigatorMethod(POP_ROUTE_METHOD, null, null);
    }

    public void pushRoute(final String routeName, final Object arguments,
            final boolean metaController) {
        // Dart receives route, arguments and withController, a different shape from the route and
        // param map Dart sends when it asks for a native push.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("route", routeName);
        paramMap.put("arguments", arguments);
        paramMap.put("withController", metaController);

        FlutterChannelManager.getInstance().invokeFlutterNavigatorMethod(PUSH_ROUTE_METHOD,
                paramMap, null);
    }

    public void registerNavigatorListener(NativeHandler.IFlutterNavigatorListener listener) {
        navigatorListener = listener;
    }

    public void releaseController() {
        FlutterChannelManager.getInstance()
                .invokeFlutterNavigatorMethod(CONTROLLER_POP_METHOD, null, null);
    }
}
