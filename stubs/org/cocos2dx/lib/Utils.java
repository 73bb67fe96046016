// Stand-in for the Cocos2d-x engine's utilities; the engine's host view hides the system bars
// itself here, so there is no virtual button bar to hide.
package org.cocos2dx.lib;

public class Utils {
    public static void hideVirtualButton() {
    }
}
