// Stand-in for the Cocos2d-x engine's renderer (it would draw the native scene; nothing is drawn here).
package org.cocos2dx.lib;

public class Cocos2dxRenderer {
}
