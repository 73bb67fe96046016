package com.tencent.k12gy.module.video.controller

/**
 * 播放动作，由各 ViewModel 投递，VideoPlayerController 执行
 */
enum class PlayEvent {
    PLAY, RePlay, RESUME, PAUSE, BACKWARD, FORWARD, SPEED, SEEK, DEFINITION, Note
}
