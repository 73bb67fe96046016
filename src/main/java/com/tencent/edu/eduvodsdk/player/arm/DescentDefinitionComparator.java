package com.tencent.edu.eduvodsdk.player.arm;

import com.tencent.edu.eduvodsdk.Internal.BitrateInfo;

import java.util.Comparator;

/**
 * Orders bitrates from the highest definition down: larger pixel area first, then higher bitrate.
 */
public class DescentDefinitionComparator implements Comparator<BitrateInfo> {
    @Override
    public int compare(BitrateInfo a, BitrateInfo b) {
        int byArea = Long.compare((long) b.getWidth() * b.getHeight(), (long) a.getWidth() * a.getHeight());
        return byArea != 0 ? byArea : Integer.compare(b.getBitrate(), a.getBitrate());
    }
}
