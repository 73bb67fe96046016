// Stand-in for the Flutter engine's platform channel ("flutter/platform"), which the Dart side uses
// to ask the host for platform services; PlatformPlugin answers it.
package io.flutter.embedding.engine.systemchannels;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

public class PlatformChannel {
    public final MethodChannel channel;

    public PlatformChannel(DartExecutor dartExecutor) {
        channel = new MethodChannel(dartExecutor.getBinaryMessenger(), "flutter/platform");
    }
}
