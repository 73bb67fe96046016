/*
 * Checks K12TinyLog's file output and housekeeping. A line logged through LogUtil must appear in
 * today's log file under a per-day folder. Starting a log with init removes day folders older than
 * two weeks and keeps newer ones. getUploadFiles then returns, per day with logs, a zip named
 * after the account that holds that day's log file.
 */
package com.tencent.k12gy.common.log

import com.tencent.k12gy.common.coroutine.LogCoroutineScope
import com.tencent.k12gy.testing.Looping
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.zip.ZipFile

/** J54: LogUtil's lines in the day's log file of K12TinyLog, days kept for two weeks and zipped by the day for upload. */
@RunWith(RobolectricTestRunner::class)
class K12TinyLogTest {
    /**
     * Reads the private static TINY_LOG_DIR by reflection, so the test uses the same root folder
     * as the logger.
     */
    private val logDir = File(K12TinyLog::class.java.getDeclaredField("TINY_LOG_DIR").apply { isAccessible = true }.get(null) as String)

    /**
     * Names the day folder for a date that many days back, for example day(0) is today's yyyyMMdd
     * and day(15) is fifteen days earlier.
     */
    private fun day(daysAgo: Int) =
        SimpleDateFormat("yyyyMMdd", Locale.US).format(Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo.toLong())))

    @Test
    fun lineLoggedThroughLogUtilIsInTodaysFile() {
        LogUtil.logI("K12TinyLogTest", "a line for today's file")
        // The day's log file sits at <log dir>/<yyyyMMdd>/k12_file_logger.log.
        val file = File(logDir, day(0) + "/k12_file_logger.log")
        // written on the log thread
        Looping.idleUntil({ file.exists() && file.readText().contains("I/K12TinyLogTest: [${Thread.currentThread().name}]a line for today's file") }, 5000)
    }

    @Test
    fun daysOlderThanTwoWeeksGoAndADayIsZippedForUpload() {
        // Fifteen days old is past the two-week limit, while thirteen days below is inside it.
        val expired = File(logDir, day(15)).apply { mkdirs() }
        File(expired, "k12_file_logger.log").writeText("expired line\n")
        val kept = File(logDir, day(13)).apply { mkdirs() }
        File(kept, "k12_file_logger.log").writeText("kept line\n")

        // a log started as LogInitTask starts it
        val tinyLog = K12TinyLog().apply { init(true, LogCoroutineScope()) }
        // The removal is checked right after init returns, with no looper idling in between.
        assertFalse(expired.exists())
        assertTrue(kept.exists())

        // Asks for days fourteen to thirteen ago for account "1001"; only the thirteen-day folder
        // has a log, so only that key comes back.
        val files = tinyLog.getUploadFiles("1001", day(14), day(13))
        assertEquals(setOf(day(13)), files.keys)
        val zip = files.getValue(day(13)).single()
        assertEquals("tinylog_1001.zip", zip.name)
        // The zip's entry must hold exactly the text written to the kept day's file.
        ZipFile(zip).use { assertEquals("kept line\n", it.getInputStream(it.getEntry("k12_file_logger.log")).reader().readText()) }
    }
}
