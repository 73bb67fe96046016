/*
 * Orders bitrate variants by pixel count (height times width), and only on a tie by bitrate value.
 */
package com.tencent.k12gy.module.video.repository

import com.tencent.edu.eduvodsdk.Internal.BitrateInfo

// Largest resolution first, then highest bitrate
internal object BitrateComparator:
    Comparator<BitrateInfo> {

    override fun compare(bitrateA: BitrateInfo, bitrateB: BitrateInfo): Int {
        return if (bitrateB.height * bitrateB.width == bitrateA.height * bitrateA.width) {
            // Subtracting A from B puts the larger value first.
            bitrateB.bitrate - bitrateA.bitrate
        } else {
            bitrateB.height * bitrateB.width - bitrateA.height * bitrateA.width
        }
    }

}
