package com.tencent.k12gy.kernel.runtime

/**
 * Lifecycle state held by K12AppRunTime.appState; UNKNOWN until the first activity start.
 */
enum class AppState {
    // init
    UNKNOWN,

    // app in foreground
    APP_IN_FOREGROUND,

    // app in background
    APP_IN_BACKGROUND
}
