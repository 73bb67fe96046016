package com.tencent.k12gy.module.video.controller

/**
 * 音量面板拖动后投递，VolumeChangeHelper 据此设置系统音量
 */
enum class VolumeEvent {
    /**
     * VolumeChangeHelper ignores this value and reads the panel's volume instead.
     */
    VolumeChange
}
