/*
 * Checks the version name, version code and channel id the utility reports, then the tag throttle:
 * the first call for a tag passes, a repeat within 500 ms fails, and a call after the Robolectric
 * clock moves 501 ms passes again.
 */
package com.tencent.k12gy.common.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class VersionUtilTest {

    @Test
    fun versionAndChannelComeFromThePackageAndItsChannelFile() {
        assertEquals("1.0.0", VersionUtil.getVersionName())
        assertEquals(1, VersionUtil.getVersionCode())
        assertEquals("default", VersionUtil.getChannelId())

        // a throttle by tag, as the settings page uses it against double taps
        assertTrue(TimeCountUtil.isElapsedTimeLargeThanGiveTime("version_test", 500))
        assertFalse(TimeCountUtil.isElapsedTimeLargeThanGiveTime("version_test", 500))
        // Moving the Robolectric clock past the 500 ms window lets the same tag pass again with no
        // real waiting.
        ShadowSystemClock.advanceBy(Duration.ofMillis(501))
        assertTrue(TimeCountUtil.isElapsedTimeLargeThanGiveTime("version_test", 500))
    }
}
