// Stand-in for the tinylog SDK core: text helpers.
package com.tencent.tinylogsdk.util;

import java.util.ArrayList;
import java.util.List;

public class Tools {

    /**
     * The text cut into pieces of at most length characters.
     */
    public static List<String> stringSpilt(String text, int length) {
        List<String> pieces = new ArrayList<>();
        for (int start = 0; start < text.length(); start += length) {
            pieces.add(text.substring(start, Math.min(text.length(), start + length)));
        }
        return pieces;
    }
}
