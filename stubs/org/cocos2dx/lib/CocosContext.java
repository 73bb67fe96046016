// Stand-in for the Cocos2d-x engine (org.cocos2dx.lib): the host that embeds the engine in a view
// instead of an activity.
package org.cocos2dx.lib;

import android.content.Context;
import android.content.Intent;

public interface CocosContext {
    Context Context();

    Cocos2dxGLSurfaceView getGLSurfaceView();

    void runOnUiThread(Runnable r);

    void sendBroadcast(Intent intent);
}
