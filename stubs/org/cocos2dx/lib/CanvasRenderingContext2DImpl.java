// Stand-in for the Cocos2d-x engine's 2D canvas, which draws text for game scripts; it keeps the
// context it would draw with.
package org.cocos2dx.lib;

import android.content.Context;

public class CanvasRenderingContext2DImpl {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }
}
