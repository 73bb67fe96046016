/*
 * Events raised by the video bottom bar; only a seek change is defined.
 */
package com.tencent.k12gy.module.video.controller

enum class BottomBarEvent {
    SeekChange,
}
