/*
 * Two exam states, Open and Close, that ExamViewModel writes into examState.
 */
package com.tencent.k12gy.module.video.viewmodel

enum class ExamState {
    Open,
    Close
}
