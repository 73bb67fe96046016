/*
 * Collects log files from registered IK12LogUpLoad sources, zips them per date key, and uploads
 * each zip to COS. uploadLog turns a day offset and length into a yyyyMMdd range. uploadUserLog
 * then runs zipLogs and uploads the zips one by one, suspending on each CosUploadMgr callback.
 */
package com.tencent.k12gy.common.log

import android.content.Context
import com.tencent.k12gy.common.utils.StorageUtil
import com.tencent.k12gy.common.utils.TimeUtil
import com.tencent.k12gy.kernel.cos.CosUploadMgr
import com.tencent.k12gy.kernel.login.K12LoginState
import net.lingala.zip4j.core.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.util.Zip4jConstants
import java.io.File
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * A plain list filled by registerUpload. Registration order sets the order in which zips are built
 * and uploaded.
 */
private val uploaders = arrayListOf<IK12LogUpLoad>()
fun registerUpload(it: IK12LogUpLoad) {
    uploaders.add(it)
}

suspend fun uploadLog(ctx: Context): Boolean {
    // By default the window starts two days ago and covers three days, ending today.
    return uploadLog(ctx, 2, 3)
}

suspend fun uploadLog(ctx: Context, dayBefore: Int, dayDuration: Int): Boolean {
    val now = Date()
    val startDate = TimeUtil.getDateBefore(now, dayBefore)
    val beginTime = startDate.time
    // The end date is the start plus dayDuration - 1 days. With now, dayBefore 2 and dayDuration
    // 3, start is two days ago and end is start + 2, which is today. A dayDuration of 0 or less
    // gives a one-day range.
    val endTime = TimeUtil.getDateAfter(startDate, if (dayDuration > 0) dayDuration - 1 else 0).time

    return uploadUserLog(
        ctx,
        TimeUtil.parseMilSecond2String(beginTime, "yyyyMMdd"),
        TimeUtil.parseMilSecond2String(endTime, "yyyyMMdd")
    )
}

suspend fun uploadUserLog(ctx: Context, beginTime: String, endTime: String): Boolean {
    // If nobody is logged in, the uin is "0", which uploadToCos maps to account 10000.
    val uin = K12LoginState.currentLoginState?.uidUin ?: "0"
    // 第一步压缩日志
    val zipLogs = zipLogs(uin, beginTime, endTime)
    LogUtil.logI("UploadLogMgr", "zipLogs %s", zipLogs.size)
    // 第二步上传日志
    var result = false
    // Uploads run one after another. The returned value is that of the last zip, and it is false
    // when there are no zips.
    for (item in zipLogs) {
        result = uploadToCos(ctx, uin, item.file.absolutePath)
    }
    return result
}

/**
 * Through kernel.cos's uploader, the fuller copy of this package's CosUploadMgr, with the log
 * bucket and paths: /k12gy/android/<uin>/<file>, uin 10000 when not logged in.
 */
private suspend fun uploadToCos(ctx: Context, uin: String, srcPath: String): Boolean {
    // This suspends until onFinished or onFailed resumes it. onProgress is ignored.
    return suspendCoroutine {
        // An empty or "0" uin goes under 10000. Any other non-numeric uin makes toLong throw
        // NumberFormatException.
        val accountId = if (uin.isEmpty() || uin == "0") 10000L else uin.toLong()
        val cosMgr = CosUploadMgr(ctx, "v4edulogs", accountId, "k12gy_android_log")
        cosMgr.setmDesPath("/k12gy/android/")
        cosMgr.uploadFile(File(srcPath), "/k12gy/android/$accountId/${File(srcPath).name}", object : CosUploadMgr.IUploadCallback {
            override fun onProgress(totalSize: Long, progress: Long) {

            }

            override fun onFinished(url: String?) {
                it.resume(true)
            }

            override fun onFailed(code: Int, msg: String?) {
                it.resume(false)
            }
        })
    }
}

/**
 * Builds one zip per non-empty date key for each uploader. A ParseException from getUploadFiles
 * propagates to uploadUserLog's caller.
 */
private fun zipLogs(uin: String, beginTime: String, endTime: String): ArrayList<ZipFile> {
    val zipFiles = arrayListOf<ZipFile>()
    val parameters = ZipParameters().apply {
        compressionMethod = Zip4jConstants.COMP_DEFLATE // compression method
        compressionLevel = Zip4jConstants.DEFLATE_LEVEL_NORMAL // compression level
    }
    val outDir = File(StorageUtil.getK12AppLogFileDataPath())
    if(!outDir.exists()){
        outDir.mkdirs()
    }
    uploaders.forEach { uploader ->
        val uploadFiles = uploader.getUploadFiles(uin, beginTime, endTime)
        // One timestamp is shared by all zips of this uploader, so their names differ only by uin
        // and key.
        val timeStamp = System.currentTimeMillis()

        val keys = arrayListOf<String>()
        uploadFiles.forEach { entry ->
            if (!entry.value.isNullOrEmpty()) {
                keys.add(entry.key)
            }
        }
        keys.forEach { folder ->
            val fileArrays = uploadFiles[folder]!!
            // 压缩一组一组的日志
            val zipName = String.format("a_%s_%s_%s.zip", uin, folder, timeStamp)
            val zipFile = File(outDir, zipName)
            // A same-named leftover is deleted so zip4j does not add these files into an old
            // archive.
            if (zipFile.exists()) zipFile.delete()
            val zipZipFile = ZipFile(zipFile)
            for (file in fileArrays) {
                // Missing files are skipped with a log line. The zip is still added to the result
                // even if some of its files were skipped.
                if (file.exists()) {
                    zipZipFile.addFile(file, parameters)
                } else {
                    LogUtil.logV("zipLog", "add file failed, because file doesn't exists")
                }
            }
            zipFiles.add(zipZipFile)
        }

    }
    return zipFiles
}
