/*
 * Lets a log source hand zipLogs the files to upload for a uin and a yyyyMMdd range.
 */
package com.tencent.k12gy.common.log

import java.io.File
import java.text.ParseException

/**
 * 提供需要上传的日志文件
 * <p>
 * String: 日期
 * ArrayList<File>: 该日期下的所有日志文件
 *
 */
interface IK12LogUpLoad {
    @Throws(ParseException::class)
    fun getUploadFiles(uin: String, startTime: String, endTime: String): HashMap<String, ArrayList<File>>
}
