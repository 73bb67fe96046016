/*
 * Checks TimeUtil's duration formats and its yyyyMMdd day helpers: range checks with both ends
 * included and stepping a date forward or back across month and year boundaries.
 */
package com.tencent.k12gy.common.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.SimpleDateFormat

class TimeUtilTest {

    @Test
    fun formatsSecondsAndComparesDays() {
        // 3725 seconds is 1 h 2 min 5 s, giving "01:02:05".
        assertEquals("01:02:05", TimeUtil.formatTimeInHour(3725))
        assertEquals("01:05", TimeUtil.formatTimeInMinute(65))
        // The minute format does not wrap at an hour: 3725 seconds is 62 min 5 s.
        assertEquals("62:05", TimeUtil.formatTimeInMinute(3725))
        // The end day counts as inside the range, while the day after it does not.
        assertTrue(TimeUtil.isInTimeRange("20240101", "20240131", "20240131"))
        assertFalse(TimeUtil.isInTimeRange("20240101", "20240131", "20240201"))
        val day = SimpleDateFormat("yyyyMMdd")
        assertEquals("20240201", day.format(TimeUtil.getDateAfter(day.parse("20240131"), 1)))
        assertEquals("20231231", day.format(TimeUtil.getDateBefore(day.parse("20240101"), 1)))
    }
}
