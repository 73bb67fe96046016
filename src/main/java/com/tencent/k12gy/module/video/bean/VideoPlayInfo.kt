/*
 * Playback request values, with the start position at 0 and speed at 1.0 by default.
 */
package com.tencent.k12gy.module.video.bean

class VideoPlayInfo(
    val videoId: String = "",
    val videoFileId: String = "",
    val startPlayPos: Long = 0,
    val speed: Float = 1.0f,
)
