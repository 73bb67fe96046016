// Stand-in for the Flutter engine's lifecycle channel: tells the Dart side the app state as a
// string message on "flutter/lifecycle".
package io.flutter.embedding.engine.systemchannels;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StandardMessageCodec;

public class LifecycleChannel {
    private final BasicMessageChannel<Object> channel;

    public LifecycleChannel(DartExecutor dartExecutor) {
        channel = new BasicMessageChannel<>(dartExecutor.getBinaryMessenger(), "flutter/lifecycle", new StandardMessageCodec());
    }

    public void appIsResumed() {
        channel.send("AppLifecycleState.resumed");
    }
}
