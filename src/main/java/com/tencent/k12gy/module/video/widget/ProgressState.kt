package com.tencent.k12gy.module.video.widget

/**
 * 进度的状态
 */
enum class ProgressState  {
    /**
     * Declared from least to most, so ordinal and compareTo follow amount.
     */
    Light,    //少
    Middle,    //中
    High    //多
}
