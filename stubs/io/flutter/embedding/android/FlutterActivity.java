// Stand-in for the Flutter embedding's activity: on create it takes the engine named by the intent's
// cached-engine id from FlutterEngineCache (a new engine when the intent names none), shows a
// FlutterView (with a FlutterTextureView in texture mode) attached to it as its content, and attaches
// the engine to itself when shouldAttachEngineToActivity() says so. It is its own lifecycle owner.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterActivity extends Activity implements LifecycleOwner {
    private static final String EXTRA_CACHED_ENGINE_ID = "cached_engine_id";
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private FlutterEngine flutterEngine;
    private FlutterView flutterView;

    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterActivity> activityClass;
        private final String cachedEngineId;

        public CachedEngineIntentBuilder(Class<? extends FlutterActivity> activityClass, String engineId) {
            this.activityClass = activityClass;
            this.cachedEngineId = engineId;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass).putExtra(EXTRA_CACHED_ENGINE_ID, cachedEngineId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String engineId = getIntent().getStringExtra(EXTRA_CACHED_ENGINE_ID);
        flutterEngine = engineId == null ? new FlutterEngine(this) : FlutterEngineCache.getInstance().get(engineId);
        if (flutterEngine == null) {
            throw new IllegalStateException("The requested cached FlutterEngine did not exist in the FlutterEngineCache: '" + engineId + "'");
        }
        if (shouldAttachEngineToActivity()) {
            flutterEngine.getActivityControlSurface().attachToActivity(this, getLifecycle());
        }
        flutterView = new FlutterView(this, getRenderMode() == RenderMode.texture ? new FlutterTextureView(this) : null);
        flutterView.attachToFlutterEngine(flutterEngine);
        setContentView(flutterView);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    /** Detaches the engine; it is dropped with this activity only when shouldDestroyEngineWithHost(). */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shouldAttachEngineToActivity()) {
            flutterEngine.getActivityControlSurface().detachFromActivity();
        }
        flutterView.detachFromFlutterEngine();
        if (shouldDestroyEngineWithHost()) {
            flutterEngine = null;
        }
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    /** Where a subclass registers its plugins with the engine. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public RenderMode getRenderMode() {
        return RenderMode.surface;
    }

    public boolean shouldAttachEngineToActivity() {
        return true;
    }

    public boolean shouldDestroyEngineWithHost() {
        return getIntent().getStringExtra(EXTRA_CACHED_ENGINE_ID) == null;
    }

    protected FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }
}
