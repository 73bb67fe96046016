// Stand-in for the Flutter engine's platform plugin: answers the platform channel for one activity
// ("SystemNavigator.pop" finishes it; other requests are not implemented here) until destroyed.
package io.flutter.plugin.platform;

import android.app.Activity;

import io.flutter.embedding.engine.systemchannels.PlatformChannel;

public class PlatformPlugin {
    private final PlatformChannel platformChannel;

    public PlatformPlugin(Activity activity, PlatformChannel platformChannel) {
        this.platformChannel = platformChannel;
        platformChannel.channel.setMethodCallHandler((call, result) -> {
            if ("SystemNavigator.pop".equals(call.method)) {
                activity.finish();
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
    }

    public void destroy() {
        platformChannel.channel.setMethodCallHandler(null);
    }
}
