package com.tencent.k12gy.common.report.module

/**
 * The step of playback that K12VideoReport last reported.
 */
enum class VideoEvent {
    NONE, START_PLAY, CHANGE_DEFINITION_START, PLAYING, SEEK_START
}
