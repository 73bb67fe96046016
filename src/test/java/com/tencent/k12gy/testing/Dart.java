package com.tencent.k12gy.testing;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Plays the Dart app on the cached Flutter engine's side of its channels. */
public final class Dart {
  /** What a call or message got when the app never answered it. */
  public static final Object NO_REPLY = new Object();

  private Dart() {}

  private static BinaryMessenger messenger() {
    return FlutterEngineCache.getInstance().get("mjflutter_engine").getDartExecutor().getDartMessenger();
  }

  /** The method calls the app sends on the channel from now on; each is answered with null. */
  public static List<MethodCall> hear(String channel) {
    List<MethodCall> calls = new CopyOnWriteArrayList<>();
    new MethodChannel(messenger(), channel)
        .setMethodCallHandler((call, result) -> {
          calls.add(call);
          result.success(null);
        });
    return calls;
  }

  /** The messages the app sends on a basic message channel from now on. */
  public static List<Object> hearMessages(String channel) {
    List<Object> messages = new CopyOnWriteArrayList<>();
    new BasicMessageChannel<>(messenger(), channel, new StandardMessageCodec()).setMessageHandler((message, reply) -> messages.add(message));
    return messages;
  }

  /** Calls method on the app's method channel; the result, the error code, or NO_REPLY. */
  public static Object call(String channel, String method, Object arguments) {
    Object[] answer = {NO_REPLY};
    new MethodChannel(messenger(), channel).invokeMethod(method, arguments, new MethodChannel.Result() {
      @Override public void success(Object result) { answer[0] = result; }
      @Override public void error(String code, String message, Object details) { answer[0] = code; }
      @Override public void notImplemented() { answer[0] = "notImplemented"; }
    });
    return answer[0];
  }

  /** Sends a message on the app's basic message channel; its reply, or NO_REPLY. */
  public static Object send(String channel, Object message) {
    Object[] answer = {NO_REPLY};
    new BasicMessageChannel<>(messenger(), channel, new StandardMessageCodec()).send(message, reply -> answer[0] = reply);
    return answer[0];
  }

  /** A Dart map literal: keys and values in turn. */
  public static Map<String, Object> map(Object... keysAndValues) {
    Map<String, Object> map = new HashMap<>();
    for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
    return map;
  }
}
