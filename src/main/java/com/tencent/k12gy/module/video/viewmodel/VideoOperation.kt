/*
 * Lists the two values, VOLUME and BRIGHTNESS, that VideoLayerViewModel.operationType holds; it
 * starts at VOLUME.
 */
package com.tencent.k12gy.module.video.viewmodel

enum class VideoOperation {
    VOLUME, BRIGHTNESS
}
