/*
 * Sends app logs through a coroutine scope to a file logger and gathers the written log files into
 * per-date upload lists. init sets the library up once, registers a file logger under a fixed name
 * and hooks the library's internal error callback to a throttled report. Every level method
 * launches the write on the scope set by init, so calls made before init are dropped.
 * getUploadFiles flushes that logger, keeps the date directories whose names fall within the
 * requested range, and maps each date to a fresh zip or, failing that, to the raw files.
 */
package com.tencent.k12gy.common.log

import android.util.Log
import com.tencent.k12gy.common.utils.StorageUtil
import com.tencent.k12gy.common.utils.TimeUtil
import com.tencent.k12gy.getAppContext
import com.tencent.tinylogsdk.TinyLog
import com.tencent.tinylogsdk.Tlog
import com.tencent.tinylogsdk.file.FileLogConfig
import com.tencent.tinylogsdk.file.FileLogger
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * TinyLog 日志实现，负责将日志写入本地文件并支持按时间分包上传。
 */
class K12TinyLog : IK12LogUpLoad, IK12Log {
    /**
     * Set on every init call; enable() reports true only when this flag and initialized are both
     * set.
     */
    private var enabled = false
    private var initialized = false
    /**
     * Null until init; launchLog and launchLogWithThrowable do nothing while it is null.
     */
    private var scope: CoroutineScope? = null

    override fun getUploadFiles(
        uin: String,
        startTime: String,
        endTime: String
    ): HashMap<String, ArrayList<File>> = collectUploadFiles(uin, startTime, endTime)

    /**
     * enabled and scope are replaced on every call, even a repeated one, while the library setup
     * below runs only on the first call.
     */
    override fun init(enable: Boolean, scope: CoroutineScope) {
        this.enabled = enable
        this.scope = scope

        if (initialized) {
            Log.e(TAG, "has $initialized")
            return
        }

        TinyLog.initWithDefaultLogger(getAppContext())
        // The root path set here is also the base of TINY_LOG_DIR and PACKED_LOG_DIR, which
        // collectUploadFiles scans and writes.
        val fileLogConfig = FileLogConfig.FileBuilder()
            .withThread(false)
            .withBoarder(false)
            .compress(true)
            .crypt(false)
            .rootPath(ROOT_PATH)
            .outOfTime(14)
            .build()
        TinyLog.addLogger(
            FileLogger(
                LOGGER_NAME,
                fileLogConfig
            )
        )
        // Internal library errors go to reportError, which logs at most one of them per ten-second
        // window.
        TinyLog.setExceptionReporter { code, throwable ->
            onExceptionReported(code, throwable)
        }

        initialized = true
        Log.i(TAG, "init tiny log file path ${fileLogConfig.A}")
    }

    override fun enable(): Boolean = enabled && initialized

    override fun d(tag: String, msg: String) {
        // The write runs inside a launched coroutine, so this returns before the line reaches the
        // file.
        launchLog(tag, msg) { targetTag, targetMsg -> Tlog.d(targetTag, targetMsg) }
    }

    override fun d(tag: String, msg: String, tr: Throwable) {
        launchLogWithThrowable(tag, msg, tr) { targetTag, targetMsg, throwable ->
            Tlog.d(targetTag, targetMsg, throwable)
        }
    }

    override fun e(tag: String, msg: String) {
        launchLog(tag, msg) { targetTag, targetMsg -> Tlog.e(targetTag, targetMsg) }
    }

    override fun e(tag: String, msg: String, tr: Throwable) {
        launchLogWithThrowable(tag, msg, tr) { targetTag, targetMsg, throwable ->
            Tlog.e(targetTag, targetMsg, throwable)
        }
    }

    override fun i(tag: String, msg: String) {
        launchLog(tag, msg) { targetTag, targetMsg -> Tlog.i(targetTag, targetMsg) }
    }

    override fun i(tag: String, msg: String, tr: Throwable) {
        launchLogWithThrowable(tag, msg, tr) { targetTag, targetMsg, throwable ->
            Tlog.i(targetTag, targetMsg, throwable)
        }
    }

    /**
     * k writes at the same info level as i.
     */
    override fun k(tag: String, msg: String) {
        launchLog(tag, msg) { targetTag, targetMsg -> Tlog.i(targetTag, targetMsg) }
    }

    override fun k(tag: String, msg: String, tr: Throwable) {
        launchLogWithThrowable(tag, msg, tr) { targetTag, targetMsg, throwable ->
            Tlog.i(targetTag, targetMsg, throwable)
        }
    }

    override fun v(tag: String, msg: String) {
        launchLog(tag, msg) { targetTag, targetMsg -> Tlog.v(targetTag, targetMsg) }
    }

    override fun v(tag: String, msg: String, tr: Throwable) {
        launchLogWithThrowable(tag, msg, tr) { targetTag, targetMsg, throwable ->
            Tlog.v(targetTag, targetMsg, throwable)
        }
    }

    override fun w(tag: String, msg: String) {
        launchLog(tag, msg) { targetTag, targetMsg -> Tlog.w(targetTag, targetMsg) }
    }

    override fun w(tag: String, msg: String, tr: Throwable) {
        launchLogWithThrowable(tag, msg, tr) { targetTag, targetMsg, throwable ->
            Tlog.w(targetTag, targetMsg, throwable)
        }
    }

    /** 确保日志先刷盘再打包，避免最新日志漏传。 */
    private fun flushFileLogger() {
        TinyLog.getFileLogger(LOGGER_NAME)?.flush()
    }

    /**
     * 收集可上传日志文件并按时间范围聚合。
     * 对于每天目录优先尝试打包为 zip，失败时回退使用原始文件。
     */
    private fun collectUploadFiles(
        uin: String,
        beginTime: String,
        endTime: String
    ): HashMap<String, ArrayList<File>> {
        LogUtil.logI(TAG, "start:$beginTime end :$endTime")
        val resultMap = HashMap<String, ArrayList<File>>()
        // Flushing before the directory is listed keeps buffered lines out of neither the zip nor
        // the raw-file fallback.
        flushFileLogger()

        val rootDir = File(TINY_LOG_DIR)
        if (!rootDir.exists()) {
            Log.i(TAG, "is not exists")
            return resultMap
        }
        LogUtil.logI(TAG, "log dir %s", rootDir.path)
        val dateDirs = rootDir.listFiles()
        if (dateDirs == null) {
            Log.i(TAG, "listFiles is null")
            return resultMap
        }

        LogUtil.logI(TAG, "log date dir  size %s", dateDirs.size)
        for (dateDir in dateDirs) {
            // Each child of the log root is taken as a date directory, and its name is checked
            // against the range by TimeUtil.
            if (!TimeUtil.isInTimeRange(beginTime, endTime, dateDir.name)) {
                Log.i(TAG, "is not InTimeRange")
                continue
            }
            Log.i(TAG, "dateDir:${dateDir.absolutePath}")
            // Zips go to a mirror tree under PACKED_LOG_DIR with the same date directory name,
            // created on demand.
            val handledDir = File(PACKED_LOG_DIR + File.separator + dateDir.name)
            Log.i(TAG, "dateDir:${handledDir.absolutePath}")
            if (!handledDir.exists()) {
                handledDir.mkdirs()
            }

            val zipPath = handledDir.absolutePath +
                File.separator + String.format("tinylog_%s.zip", uin)
            val cacheZip = File(zipPath)
            // A zip left by an earlier call for the same uin and date is removed first, so a
            // failed pack can't pass the exists check below with stale content.
            if (cacheZip.exists()) {
                cacheZip.delete()
            }
            Log.i(TAG, "zipPath:$zipPath")
            val packedFile = packLogs(dateDir.name, zipPath)
            // When packing yields no file, every entry of the date directory is added unpacked
            // under the same date key.
            if (packedFile != null && packedFile.exists()) {
                getOrCreateFileList(resultMap, dateDir.name).add(packedFile)
            } else {
                getOrCreateFileList(resultMap, dateDir.name).addAll(listDateDirFiles(dateDir))
            }
        }
        return resultMap
    }

    /** 打包指定日期的日志到 zip 文件；失败时返回 null，由上层回退原文件。 */
    private fun packLogs(dateTime: String, zipFilePath: String): File? {
        // With no logger registered under LOGGER_NAME, for example before init, this returns null
        // and the caller falls back to raw files.
        val fileLogger = TinyLog.getFileLogger(LOGGER_NAME) ?: return null
        return fileLogger.packAll(dateTime, zipFilePath, null)
    }

    /** 获取当前日期目录下的日志文件列表。 */
    private fun listDateDirFiles(dateDir: File): ArrayList<File> =
        dateDir.listFiles().toCollection(ArrayList())

    /** 按日期键读取或创建文件列表，避免重复创建容器。 */
    private fun getOrCreateFileList(
        fileMap: HashMap<String, ArrayList<File>>,
        key: String
    ): ArrayList<File> = fileMap.getOrPut(key) { arrayListOf() }

    /** 日志框架内部异常回调入口。 */
    private fun onExceptionReported(code: Int, throwable: Throwable?) {
        reportError(code, throwable)
    }

    /**
     * 若日志框架发生内部异常，写入日志便于排查，
     * 并且进行防刷，10 秒内最多记录一次。
     */
    private fun reportError(code: Int, throwable: Throwable?) {
        val now = System.currentTimeMillis()
        // The gap must exceed 10000 ms. With the last report at 1000 ms, an error at 8000 ms is
        // skipped, while one at 11001 ms is logged and becomes the new mark.
        if (now - lastErrorTime > 1000 * 10) {
            lastErrorTime = now
            LogUtil.logK("TinyLogError", "code %s throwable %s", code, throwable?.message ?: "")
        }
    }

    /** 统一日志协程化封装。 */
    private fun launchLog(tag: String, msg: String, block: (String, String) -> Unit) {
        // Each call launches its own coroutine on the scope, so any ordering between lines depends
        // on that scope's dispatcher.
        scope?.launch { block(tag, msg) }
    }

    /** 统一异常日志协程化封装。 */
    private fun launchLogWithThrowable(
        tag: String,
        msg: String,
        throwable: Throwable,
        block: (String, String, Throwable) -> Unit
    ) {
        scope?.launch { block(tag, msg, throwable) }
    }

    companion object {
        private const val TAG = "TinyLog"
        private const val LOGGER_NAME = "k12_file_logger"
        /**
         * Built from StorageUtil when the companion is first loaded, so all three paths stay fixed
         * for the life of the process.
         */
        private val ROOT_PATH = StorageUtil.getAppDataPath() + File.separator + "Tencent/tiny/Logs"
        private val TINY_LOG_DIR =
            ROOT_PATH + File.separator + "tinylog/com.tencent.k12gy/TinyLog"
        private val PACKED_LOG_DIR =
            ROOT_PATH + File.separator + "tinypackedlog/com.tencent.k12gy/TinyLog"
    }

    /**
     * Starting at zero lets the first internal error through, since the current time in
     * milliseconds is far past 10000.
     */
    private var lastErrorTime: Long = 0
}
