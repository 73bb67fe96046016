/*
 * Lazily created singleton that owns one FlutterEngine and is the host app's entry point to it.
 * setup starts the engine's default Dart entrypoint, caches the engine and initialises the
 * channels in FlutterChannelManager, so it must run before the register methods that attach
 * handlers to those channels. Navigation and CS traffic go through FlutterNavigatorManager and
 * FlutterCSSendManager, each created on its first register call. Calls from Dart on the common
 * channel arrive through onMethodCall and are split into two parts for the registered
 * IFlutterMethodListener.
 */
package com.tencent.mjflutter;

import android.content.Context;
import android.util.Log;

import com.tencent.mjflutter.src.FlutterCSSendManager;
import com.tencent.mjflutter.src.FlutterChannelManager;
import com.tencent.mjflutter.src.FlutterNavigatorManager;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class MJFlutterManager implements MethodChannel.MethodCallHandler {

    /**
     * Key under which the engine is stored in FlutterEngineCache, so a Flutter screen can look up
     * this pre-warmed engine instead of creating its own.
     */
    private static String ENGINE_CACHE_ID = "mjflutter_engine";

    private static MJFlutterManager instance;

    private FlutterEngine flutterEngine;

    private FlutterCSSendManager csSendManager;

    private FlutterNavigatorManager navigatorManager;

    private NativeHandler.IFlutterMethodListener methodListener;

    public static MJFlutterManager getInstance() {
        if (instance == null) {
            instance = new MJFlutterManager();
        }
        return instance;
    }

    /**
     * An existing engine is reused, but every call re-runs the entrypoint, the cache put and the
     * channel init, and the channel init builds new channel objects.
     */
    public void setup(Context context) {
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(context);
        }
        // Start executing Dart code to pre-warm the FlutterEngine.
        flutterEngine.getDartExecutor().executeDartEntrypoint(
                DartExecutor.DartEntrypoint.createDefault()
        );
        FlutterEngineCache
                .getInstance()
                .put(ENGINE_CACHE_ID, flutterEngine);

        FlutterChannelManager.getInstance().init(flutterEngine.getDartExecutor().getBinaryMessenger());
    }

    /**
     * The engine is built through setup only when none exists yet, so the first caller's Context
     * is the one the engine is created with.
     */
    public FlutterEngine getFlutterEngine(Context context) {
        if (flutterEngine == null) {
            this.setup(context);
        }
        return flutterEngine;
    }

    public void getRouteInfo(final MethodChannel.Result result) {
        // Null until registerNavigatorListener has run; until then the call is dropped and result
        // is never answered.
        if (navigatorManager == null) return;
        navigatorManager.getRouteInfo(result);
    }

    public void invokeFlutterMethod(final String module,
            final String method,
            final Object arguments,
            final MethodChannel.Result result) {
        FlutterChannelManager.getInstance().invokeFlutterMethod(module, method, arguments,
                result);
    }

    public void onFlutterMethodCall(final String method, final Object arguments,
            final MethodChannel.Result result) {
        // With no listener registered the call is dropped and result is never answered.
        if (methodListener == null) {
            return;
        }
        // Splitting on "/" turns "user/login" into "user" and "login", keeps only "a" and "b" from
        // "a/b/c", and passes "ping" on with an empty second part.
        final String[] methodSplit = method.split("/");
        if (methodSplit.length >= 2) {
            methodListener.onFlutterMethodListener(methodSplit[0], methodSplit[1], arguments,
                    result);
        } else {
            methodListener.onFlutterMethodListener(method, "", arguments, result);
        }
    }

    @Override
    public void onMethodCall(final MethodCall call, final MethodChannel.Result result) {
        onFlutterMethodCall(call.method, call.arguments, result);
    }

    public void popRoute() {
        if (navigatorManager == null) return;
        navigatorManager.popRoute();
    }

    public void pushRoute(final String routeName, final Object arguments,
            final boolean metaController) {
        if (navigatorManager == null) return;
        navigatorManager.pushRoute(routeName, arguments, metaController);
    }

    /**
     * The manager is created and its handler registered only on the first call, so setup must have
     * run before it; later calls only replace the listener.
     */
    public void registerCSSendListener(NativeHandler.IFlutterCSSendListener listener) {
        if (csSendManager == null) {
            csSendManager = new FlutterCSSendManager();
            csSendManager.init();
        }
        csSendManager.registerCSSendListener(listener);
    }

    public void registerFlutterLogHandler(final NativeHandler.IFlutterLogListener listener) {
        BasicMessageChannel.MessageHandler logMessageHandler = new BasicMessageChannel.MessageHandler() {
            @Override
            public void onMessage(Object o, BasicMessageChannel.Reply reply) {
                // Only a Map with a numeric level and a string tag and message reaches the
                // listener; anything else is ignored, and no reply is sent in either case.
                if (!(o instanceof Map)) {
                    return;
                }

                HashMap<String, Object> hashMap = (HashMap) o;
                if (hashMap.get("level") instanceof Number
                        && hashMap.get("tag") instanceof String
                        && hashMap.get("message") instanceof String) {
                    int level = (int) hashMap.get("level");
                    String tag = (String) hashMap.get("tag");
                    String message = (String) hashMap.get("message");
                    listener.onFlutterLog(level, tag, message);
                }
            }
        };

        // Replaces the log channel's previous handler, so only the latest listener receives logs.
        FlutterChannelManager.getInstance().registerFlutterLogHandler(logMessageHandler);
    }

    /**
     * Uses commonMethodChannel directly, so setup must have run first; a second call replaces the
     * listener.
     */
    public void registerMethodHandler(NativeHandler.IFlutterMethodListener listener) {
        FlutterChannelManager.getInstance().commonMethodChannel
                .setMethodCallHandler(this);
        methodListener = listener;
    }

    public void registerNavigatorListener(NativeHandler.IFlutterNavigatorListener listener) {
        if (navigatorManager == null) {
            navigatorManager = new FlutterNavigatorManager();
            navigatorManager.init();
        }
        navigatorManager.registerNavigatorListener(listener);
    }

    public void releaseController() {
        if (navigatorManager == null) return;
        navigatorManager.releaseController();
    }

    /**
     * Sends the error code, command and sequence number to Dart on the CS channel without waiting
     * for a reply; the data key is left out when data is null.
     */
    public void sendFlutterCSData(final int errorCode, final String cmd, final byte[] data,
            final int seqNo) {
        Map<String, Object> message = new HashMap<>();
        message.put("result", errorCode);
        message.put("cmd", cmd);
        message.put("seqNo", seqNo);
        if (data != null) {
            message.put("data", data);
        } else {
            Log.d("sendFlutterCSData", "data is null");
        }

        FlutterChannelManager.getInstance().sendFlutterCSData(message);
    }
}
