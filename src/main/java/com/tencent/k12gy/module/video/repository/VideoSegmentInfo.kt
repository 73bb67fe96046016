/*
 * Holds a named segment's begin and end times for serialization.
 */
package com.tencent.k12gy.module.video.repository

import androidx.databinding.ObservableBoolean
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class VideoSegmentInfo(
    var bgtime: Long = 0,
    var endtime: Long = 0,
    var name: String = ""
) {
    /**
     * Observable current-segment flag, left out of serialized data.
     */
    @Transient
    val isCur =  ObservableBoolean(false)
}
