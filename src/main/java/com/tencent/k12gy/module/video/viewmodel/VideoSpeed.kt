/*
 * Fixed playback speed multipliers, each giving its raw rate and a label such as "1.25X".
 */
package com.tencent.k12gy.module.video.viewmodel

enum class VideoSpeed (private val rate: Float) {
    SPEED_0_5(0.5f),
    SPEED_1_0(1.0f),
    SPEED_1_25(1.25f),
    SPEED_1_5(1.5f),
    SPEED_2_0(2.0f)
    ;

    fun value(): Float {
        return rate
    }

    fun valueStr(): String {
        return rate.toString() + "X"
    }
}
