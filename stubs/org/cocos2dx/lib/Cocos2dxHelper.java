// Stand-in for the Cocos2d-x engine's helper: keeps the host it was initialised with and runs work on
// the host's GL thread. No native engine is loaded, so there is no game loop to pause or resume and
// no game info to report.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    private static Cocos2dxHelperListener sListener;

    public static void init(Cocos2dxHelperListener listener) {
        sListener = listener;
    }

    public static void runOnGLThread(Runnable r) {
        sListener.runOnGLThread(r);
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void setOnGameInfoUpdatedListener(OnGameInfoUpdatedListener listener) {
    }

    public interface Cocos2dxHelperListener {
        void showDialog(String title, String message);

        void runOnGLThread(Runnable r);
    }

    public interface OnGameInfoUpdatedListener {
        void onFPSUpdated(float fps);

        void onJSBInvocationCountUpdated(int count);

        void onOpenDebugView();

        void onDisableBatchGLCommandsToNative();

        void onGameInfoUpdated_0(String text);

        void onGameInfoUpdated_1(String text);

        void onGameInfoUpdated_2(String text);
    }
}
