/*
 * Two network states: available or disconnected.
 */
package com.tencent.k12gy.module.video.viewmodel

enum class NetWorkState {
    Available, DisConnect
}
