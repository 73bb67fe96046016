/*
 * Flutter plugin hook that does nothing on attach and, on detach, clears the common method
 * channel's handler so later calls from Dart no longer reach MJFlutterManager.
 */
package com.tencent.mjflutter;

import com.tencent.mjflutter.src.FlutterChannelManager;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class MjflutterPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        if (FlutterChannelManager
                .getInstance().commonMethodChannel != null) {
            FlutterChannelManager.getInstance().commonMethodChannel
                    .setMethodCallHandler(null);
        }
    }
}
