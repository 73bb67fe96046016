// Stand-in for the Cocos2d-x engine's edit box, which shows a text field over the layout when a game
// script asks for text input; no script asks here.
package org.cocos2dx.lib;

import android.widget.FrameLayout;

public class Cocos2dxEditBox {
    public Cocos2dxEditBox(CocosContext context, FrameLayout layout) {
    }
}
