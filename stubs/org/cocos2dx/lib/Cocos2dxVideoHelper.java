// Stand-in for the Cocos2d-x engine's video helper, which adds video views to the layout when a game
// script asks for one; no script asks here.
package org.cocos2dx.lib;

import android.widget.FrameLayout;

public class Cocos2dxVideoHelper {
    public Cocos2dxVideoHelper(CocosContext context, FrameLayout layout) {
    }
}
