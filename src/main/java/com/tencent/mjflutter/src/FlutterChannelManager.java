/*
 * Lazily created singleton that owns the channels this bridge uses on one BinaryMessenger: a
 * common and a navigator method channel, plus log and CS basic message channels using
 * StandardMessageCodec. init must run before any invoke, register or send method; until then each
 * of these logs and does nothing. The other classes reach Dart through these methods, apart from
 * commonMethodChannel, which is public and used directly.
 */
package com.tencent.mjflutter.src;

import android.util.Log;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.Map;

public class FlutterChannelManager {
    private static String TAG = "FlutterChannelManager";

    /**
     * The Dart side must use exactly these channel names, leading slash included, for messages to
     * be delivered.
     */
    private static String COMMON_METHOD_CHANNEL = "/common_method_mjflutter";
    private static String CS_SENDER_METHOD_CHANNEL = "/cs_sender_method_mjflutter";

    private static String NAVIGATOR_METHOD_CHANNEL = "/navigator_method_mjflutter";

    private static String LOG_CHANNEL = "/log_basic_mjlutter";

    private static FlutterChannelManager instance;

    private MethodChannel navigatorMethodChannel;

    private BasicMessageChannel csSenderChannel;

    private BasicMessageChannel logChannel;

    public MethodChannel commonMethodChannel;

    private FlutterChannelManager() {
    }

    public static FlutterChannelManager getInstance() {
        if (instance == null) {
            instance = new FlutterChannelManager();
        }
        return instance;
    }

    /**
     * Calling init again replaces all four channel objects with new ones on the given messenger.
     */
    public void init(BinaryMessenger binaryMessenger) {
        commonMethodChannel = new MethodChannel(binaryMessenger, COMMON_METHOD_CHANNEL);
        navigatorMethodChannel = new MethodChannel(binaryMessenger, NAVIGATOR_METHOD_CHANNEL);
        logChannel = new BasicMessageChannel(binaryMessenger, LOG_CHANNEL,
                new StandardMessageCodec());
        csSenderChannel = new BasicMessageChannel(binaryMessenger, CS_SENDER_METHOD_CHANNEL,
                new StandardMessageCodec());
    }

    public void invokeFlutterMethod(final String module, final String method,
            final Object argument,
            final MethodChannel.Result result) {
        if (commonMethodChannel == null) {
            Log.d(TAG, "commonMethodChannel is null");
            return;
        }
        // Joins module and method with "/", so "user" and "login" become "user/login", the form
        // MJFlutterManager.onFlutterMethodCall splits apart; a null part is written as "null".
        String channelMethod = String.format("%s/%s", module, method);
        commonMethodChannel.invokeMethod(channelMethod, argument, result);
    }

    public void invokeFlutterNavigatorMethod(final String method, final Object argument,
            final MethodChannel.Result result) {
        if (navigatorMethodChannel == null) {
            Log.d(TAG, "navigatorChannel is null");
            return;
        }
        // result may be null, as FlutterNavigatorManager passes for push and pop, and Dart's
        // answer is then discarded.
        navigatorMethodChannel.invokeMethod(method, argument, result);
    }

    public void registerFlutterCSSendHandler(BasicMessageChannel.MessageHandler messageHandler) {
        if (csSenderChannel == null) {
            Log.d(TAG, "cSSenderChannel is null");
            return;
        }
        csSenderChannel.setMessageHandler(messageHandler);
    }

    public void registerFlutterLogHandler(BasicMessageChannel.MessageHandler messageHandler) {
        if (logChannel == null) {
            Log.d(TAG, "logChannel is null");
            return;
        }
        logChannel.setMessageHandler(messageHandler);
    }

    public void registerFlutterNavigatorHandler(MethodChannel.MethodCallHandler methodCallHandler) {
        if (navigatorMethodChannel == null) {
            Log.d(TAG, "navigatorChannel is null");
            return;
        }
        navigatorMethodChannel.setMethodCallHandler(methodCallHandler);
    }

    /**
     * send is used without a reply callback, so any answer from Dart is not seen here.
     */
    public void sendFlutterCSData(Map<String, Object> message) {
        if (csSenderChannel == null) {
            Log.d(TAG, "cSSenderChannel is null");
            return;
        }
        csSenderChannel.send(message);
    }
}
