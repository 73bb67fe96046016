package com.tencent.edu.eduvodsdk.player.arm;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Locates the mp4 pieces of a downloaded TVK video.
 */
public class TVKHelper {
    /**
     * A file path gives itself; a directory gives its .mp4 files in name order; anything else gives
     * an empty array.
     */
    public static String[] getTVKMp4Path(String path) {
        File file = new File(path);
        if (file.isFile()) {
            return new String[]{path};
        }
        File[] children = file.listFiles();
        if (children == null) {
            return new String[0];
        }
        Arrays.sort(children);
        List<String> paths = new ArrayList<>();
        for (File child : children) {
            if (child.isFile() && child.getName().toLowerCase().endsWith(".mp4")) {
                paths.add(child.getAbsolutePath());
            }
        }
        return paths.toArray(new String[0]);
    }
}
