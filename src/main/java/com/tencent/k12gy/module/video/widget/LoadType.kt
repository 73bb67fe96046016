/*
 * Display states for LoadingView: hidden, pre-loading or buffering.
 */
package com.tencent.k12gy.module.video.widget

enum class LoadType {
    GONE,
    PRE, // 预加载
    BUFF // 缓冲
}
