/*
 * Which adjustment a swipe has locked onto; NON means none yet.
 */
package com.tencent.k12gy.module.video.widget

enum class GestureType {
    NON, BRIGHT, VOLUME, PROGRESS
}
