// Stand-in for the Cocos2d-x engine's web view helper: keeps the layout that game web views would go in.
package org.cocos2dx.lib;

import android.widget.FrameLayout;

public class Cocos2dxWebViewHelper {
    public static FrameLayout sLayout;

    public Cocos2dxWebViewHelper(FrameLayout layout) {
        sLayout = layout;
    }
}
