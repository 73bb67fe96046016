// Stand-in for the Flutter engine's activity control surface, where the engine's plugins would be
// told of the activity they run in. None of this app's plugins needs an activity, so there is
// nothing to tell.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

public class ActivityControlSurface {
    public void attachToActivity(Activity activity, Lifecycle lifecycle) {
    }

    public void detachFromActivity() {
    }
}
