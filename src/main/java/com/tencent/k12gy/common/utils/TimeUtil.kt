/*
 * Formats second counts as clock strings, converts between epoch milliseconds and text through
 * SimpleDateFormat patterns, shifts dates by whole days, and checks whether a date string falls
 * within a range. The range check parses all three strings with one pattern and compares the
 * resulting milliseconds.
 */
package com.tencent.k12gy.common.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object TimeUtil {

@JvmStatic
fun formatTimeInHour(msTime: Long): String? {
    // Splits the count by 3600 and 60, so 3725 gives "01:02:05"; hours are not capped.
    val s = (msTime % 60)
    val m = (msTime / 60 % 60)
    val h = (msTime / 3600)
    return String.format("%02d:%02d:%02d", h, m, s)
}

@JvmStatic
fun formatTimeInMinute(msTime: Long): String? {
    // Minutes are not wrapped into hours: 125 gives "02:05" and 3725 gives "62:05", with the zero
    // padding dropped once minutes reach 10.
    val s = (msTime % 60)
    val m = (msTime / 60)
    return if (m < 10) {
        String.format("%02d:%02d", m, s)
    }
    else {
        String.format("%d:%02d", m, s)
    }
}

@JvmStatic
fun parseMilSecond2String(milSecond: Long, pattern: String): String {
    val dateFormat = SimpleDateFormat(pattern)
    return dateFormat.format(Date(milSecond))
}

@Throws(ParseException::class)
@JvmStatic
fun parseString2MilSecond(dataStr: String, pattern: String): Long {
    val dateFormat = SimpleDateFormat(pattern)
    return dateFormat.parse(dataStr).time
}

@JvmStatic
fun getDateAfter(d: Date?, day: Int): Date {
    val now = Calendar.getInstance()
    now.time = d
    // Calendar is lenient by default, so a day past the end of the month rolls over: January 30
    // plus 5 gives February 4.
    now[Calendar.DATE] = now[Calendar.DATE] + day
    return now.time
}

@JvmStatic
fun getDateBefore(d: Date?, day: Int): Date {
    val now = Calendar.getInstance()
    now.time = d
    now[Calendar.DATE] = now[Calendar.DATE] - day
    return now.time
}

@Throws(ParseException::class)
@JvmStatic
fun isInTimeRange(startTime: String, endTime: String, targetTime: String): Boolean {
   return isInTimeRange(startTime, endTime, targetTime, "yyyyMMdd")
}

@Throws(ParseException::class)
@JvmStatic
fun isInTimeRange(startTime: String, endTime: String, targetTime: String, pattern: String): Boolean {
    val startMs = parseString2MilSecond(startTime, pattern)
    val endMs = parseString2MilSecond(endTime, pattern)
    val targetMs = parseString2MilSecond(targetTime, pattern)
    // Both ends of the range are inclusive.
    return startMs <= targetMs && targetMs <= endMs
}
}
