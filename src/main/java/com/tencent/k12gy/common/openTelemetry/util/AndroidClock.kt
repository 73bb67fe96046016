/*
 * Supplies Kronos with device wall-clock time and monotonic time since boot, including deep sleep.
 */
package com.tencent.k12gy.common.openTelemetry.util

import android.os.SystemClock
import com.lyft.kronos.Clock

/**
 * Android implementation of Kronos Clock
 */
class AndroidClock : Clock {
    override fun getCurrentTimeMs(): Long = System.currentTimeMillis()
    override fun getElapsedTimeMs() = SystemClock.elapsedRealtime()
}
