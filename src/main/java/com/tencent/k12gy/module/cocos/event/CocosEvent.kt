/*
 * Event name strings for Cocos recording, playback, window size, close and scene-ready signals;
 * the two recording values equal the literals DefaultCocos2NativeImpl sends.
 */
package com.tencent.k12gy.module.cocos.event

object CocosEvent {
    val STARTRECORDING = "event_cocos_start"
    val STOPRECORDING = "event_cocos_stop"
    val STARTPLAY = "event_cocos_play_start"
    val STOPPLAY = "event_cocos_play_stop"
    val COCOSMAX = "event_cocos_max"
    val COCOSMIN = "event_cocos_min"
    val COCOSCLOSE = "event_cocos_close"
    val COCOSREADY = "event_cocos_ready"//cocos场景就绪事件
}
