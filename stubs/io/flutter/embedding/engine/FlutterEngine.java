// Stand-in for the Flutter engine: holds the Dart executor (the in-process messenger pair), the
// activity control surface and the platform and lifecycle system channels. Nothing is rendered.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;
import io.flutter.embedding.engine.systemchannels.LifecycleChannel;
import io.flutter.embedding.engine.systemchannels.PlatformChannel;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final ActivityControlSurface activityControlSurface = new ActivityControlSurface();
    private final PlatformChannel platformChannel = new PlatformChannel(dartExecutor);
    private final LifecycleChannel lifecycleChannel = new LifecycleChannel(dartExecutor);

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public ActivityControlSurface getActivityControlSurface() {
        return activityControlSurface;
    }

    public PlatformChannel getPlatformChannel() {
        return platformChannel;
    }

    public LifecycleChannel getLifecycleChannel() {
        return lifecycleChannel;
    }
}
