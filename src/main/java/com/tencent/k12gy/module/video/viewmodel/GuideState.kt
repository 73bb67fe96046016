/*
 * Names the stages a guide moves through.
 */
package com.tencent.k12gy.module.video.viewmodel

enum class GuideState {
    FinishInit, Show, Dismiss, Stop
}
