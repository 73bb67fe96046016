// Stand-in for the Cocos2d-x engine's GL surface view. There is no GL context here, so it never
// starts GLSurfaceView's render thread: events queued for the GL thread run in order on the main
// looper, until release().
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private final Handler glThread = new Handler(Looper.getMainLooper());
    private Cocos2dxRenderer renderer;
    private boolean released;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void queueEvent(Runnable r) {
        glThread.post(() -> {
            if (!released) r.run();
        });
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    public void release() {
        released = true;
        renderer = null;
    }
}
