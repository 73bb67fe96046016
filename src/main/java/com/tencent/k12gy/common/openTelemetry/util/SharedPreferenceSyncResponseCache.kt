/*
 * Persists the three values Kronos keeps from its last time sync in the given SharedPreferences,
 * so they can be read again after a restart. Each getter reads one long key and returns 0 when
 * nothing is stored. Each setter writes with apply, which updates memory at once and disk in the
 * background.
 */
package com.tencent.k12gy.common.openTelemetry.util

import android.content.SharedPreferences
import com.lyft.kronos.SyncResponseCache

class SharedPreferenceSyncResponseCache(var sharedPreferences: SharedPreferences) :
    SyncResponseCache {

    companion object {

        private const val ZERO_TIME = 0L

        const val SHARED_PREFERENCES_NAME = "com.tencent.opentelemetry.kronos.shared_preferences"

        private const val KEY_CACHED_CURRENT_TIME = "com.tencent.opentelemetry.kronos.cached_current_time"

        private const val KEY_CACHED_ELAPSED_TIME = "com.tencent.opentelemetry.kronos.cached_elapsed_time"

        private const val KEY_CACHED_OFFSET = "com.tencent.opentelemetry.kronos.cached_offset"
    }

    /**
     * Clears every key in the preferences object, not only the three used here, so anything else
     * stored in it is lost too.
     */
    override fun clear() {
        sharedPreferences.edit().clear().apply()
    }

    override var currentOffset: Long
        get() {
            return sharedPreferences.getLong(KEY_CACHED_OFFSET, ZERO_TIME)
        }
        set(value) {
            sharedPreferences.edit().putLong(KEY_CACHED_OFFSET, value).apply()
        }

    override var currentTime: Long
        get() {
            return sharedPreferences.getLong(KEY_CACHED_CURRENT_TIME, ZERO_TIME)
        }
        set(value) {
            sharedPreferences.edit().putLong(KEY_CACHED_CURRENT_TIME, value).apply()
        }

    override var elapsedTime: Long
        get() {
            return sharedPreferences.getLong(KEY_CACHED_ELAPSED_TIME, ZERO_TIME)
        }
        set(value) {
            sharedPreferences.edit().putLong(KEY_CACHED_ELAPSED_TIME, value).apply()
        }
}
