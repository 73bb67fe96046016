// Stand-in for the Cocos2d-x engine's orientation helper: follows the device orientation while the
// game is resumed (the native engine it would report to is not here).
package org.cocos2dx.lib;

import android.content.Context;
import android.view.OrientationEventListener;

public class Cocos2dxOrientationHelper extends OrientationEventListener {
    public Cocos2dxOrientationHelper(Context context) {
        super(context);
    }

    @Override
    public void onOrientationChanged(int orientation) {
    }

    public void onPause() {
        disable();
    }

    public void onResume() {
        enable();
    }
}
