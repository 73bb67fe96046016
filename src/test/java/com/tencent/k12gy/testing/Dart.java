package com.tencent.k12gy.testing;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Plays the Dart app on the cached Flutter engine's side of its channels. */
public final class Dart {
  private Dart() {}

  /** The method calls the app sends on the channel from now on; each is answered with null. */
  public static List<MethodCall> hear(String channel) {
    List<MethodCall> calls = new CopyOnWriteArrayList<>();
    new MethodChannel(FlutterEngineCache.getInstance().get("mjflutter_engine").getDartExecutor().getDartMessenger(), channel)
        .setMethodCallHandler((call, result) -> {
          calls.add(call);
          result.success(null);
        });
    return calls;
  }
}
