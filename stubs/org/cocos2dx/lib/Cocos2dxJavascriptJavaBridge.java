// Stand-in for the Cocos2d-x engine's JavaScript bridge: there are no game scripts here, so each
// script the app asks the game to run is kept, in order, for a caller to see.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    private static final List<String> evaluated = new ArrayList<>();

    public static synchronized int evalString(String value) {
        evaluated.add(value);
        return 1;
    }

    /** The scripts given to evalString so far. */
    public static synchronized List<String> getEvaluatedScripts() {
        return new ArrayList<>(evaluated);
    }
}
