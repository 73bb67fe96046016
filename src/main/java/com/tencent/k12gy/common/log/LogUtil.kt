/*
 * Routes app logging to pluggable IK12Log backends chosen by the current process.
 * registerLogPlugin installs a map from process to plugins and runs initLogPlugin. After that,
 * each logX call prefixes the calling thread name, looks up the plugins for the process, and
 * forwards the line only to those whose enable() is true. Error-level calls are also sent to
 * K12OTReport. currentProcess is resolved once, when the object is first touched, so
 * getAppContext() must already work by then.
 */
package com.tencent.k12gy.common.log

import android.app.ActivityManager
import android.content.Context
import com.tencent.k12gy.common.openTelemetry.K12OTReport
import com.tencent.k12gy.getAppContext
import kotlinx.coroutines.CoroutineScope

/**
 * 类似Log.d的封装，日志内容格式为[threadName]msg，分发给当前进程已打开的log插件
 */
object LogUtil {
    /**
     * Replaced as a whole by registerLogPlugin and empty until then. With an empty map every log
     * call except the K12OTReport copy does nothing.
     */
    private var logPlugins: HashMap<Process, List<Pair<IK12Log, CoroutineScope>>> = HashMap()
    /**
     * Cached once; getEnabledLoggers relies on it, while initLogPlugin asks again each time.
     */
    private val currentProcess = getCurrentProcessName()

    /**
     * The message is passed as a %s argument, so a % inside it is printed as-is. On thread "main",
     * msg null gives "[main]null".
     */
    private fun formatMessage(msg: String?): String {
        return String.format("[%s]%s", getThreadName(), (msg ?: "null"))
    }

    /**
     * A non-null msg is used as the format string. For example, "zipLogs %s" with args [3] gives
     * "[main]zipLogs 3". A null msg prints the args list instead, so null with [1, 2] gives
     * "[main][1, 2]".
     */
    private fun formatMessageWithArgs(msg: String?, vararg args: Any?): String {
        return String.format("[%s]%s", getThreadName(), if (msg == null) args.contentToString() else msg.format(*args))
    }

    private fun getThreadName(): String {
        return Thread.currentThread().name
    }

    /**
     * 获取当前已打开的log
     * @return 已经打开的log的插件
     */
    private fun getEnabledLoggers(): List<IK12Log>? {
        // This returns null when nothing is registered for this process, and callers' ?.forEach
        // then skips it. enable() is checked again on every call, so a plugin can be switched on
        // or off at runtime.
        return logPlugins[currentProcess]?.filter { it.first.enable() }?.map { it.first }
    }

    /**
     * 获取当前进程
     * @return 当前进程
     */
    @JvmStatic
    fun getCurrentProcessName(): Process {
        val pid = android.os.Process.myPid()
        val context = getAppContext()
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The pid is matched against the running processes to get this process's name.
        val processName = manager.runningAppProcesses.firstOrNull { it.pid == pid }?.processName
        // Only the exact main package name maps to MAIN. Any other name, or none found, is treated
        // as COCOS.
        return when (processName) {
            "com.tencent.k12gy" -> Process.MAIN
            else -> Process.COCOS
        }
    }

    /**
     * 初始化所有的log插件
     */
    @JvmStatic
    fun initLogPlugin() {
        // Every registered plugin, including those of other processes, gets init. Only the entries
        // keyed by the current process get true.
        logPlugins.forEach { entry ->
            entry.value.forEach { item ->
                item.first.init(entry.key == getCurrentProcessName(), item.second)
            }
        }
    }

    /**
     * 打印debug日志
     * @param msg 日志内容
     */
    @JvmStatic
    fun logD(tag: String, msg: String?) {
        val formatedMsg = formatMessage(msg)
        getEnabledLoggers()?.forEach { plugin -> plugin.d(tag, formatedMsg) }
    }

    /**
     * 打印debug级别的日志
     */
    @JvmStatic
    fun logD(tag: String, msg: String?, thr: Throwable) {
        val formatedMsg = formatMessage(msg)
        getEnabledLoggers()?.forEach { plugin -> plugin.d(tag, formatedMsg, thr) }
    }

    /**
     * 打印error日志
     * @param msg 日志内容
     */
    @JvmStatic
    fun logE(tag: String, msg: String?) {
        val formatedMsg = formatMessage(msg)
        getEnabledLoggers()?.forEach { plugin -> plugin.e(tag, formatedMsg) }
        // This copy goes to K12OTReport even when no plugin is registered or enabled. Of all the
        // levels, only logE does this.
        K12OTReport.otLogE(tag, formatedMsg)
    }

    /**
     * 打印error日志
     */
    @JvmStatic
    fun logE(tag: String, msg: String?, thr: Throwable) {
        val formatedMsg = formatMessage(msg)
        getEnabledLoggers()?.forEach { plugin -> plugin.e(tag, formatedMsg, thr) }
        K12OTReport.otLogE(tag, formatedMsg)
    }

    /**
     * 打印info日志
     * @param msg 日志内容
     */
    @JvmStatic
    fun logI(tag: String, msg: String?) {
        val formatedMsg = formatMessage(msg)
        getEnabledLoggers()?.forEach { plugin -> plugin.i(tag, formatedMsg) }
    }

    /**
     * 打印info日志
     */
    @JvmStatic
    fun logI(tag: String, msg: String?, thr: Throwable) {
        val formatedMsg = formatMessage(msg)
        getEnabledLoggers()?.forEach { plugin -> plugin.i(tag, formatedMsg, thr) }
    }

    /**
     * 打印关键日志
     * @param msg 日志内容
     */
    @JvmStatic
    fun logK(tag: String, msg: String?) {
        val formatedMsg = formatMessage(msg)
        getEnabledLoggers()?.forEach { plugin -> plugin.k(tag, formatedMsg) }
    }

    /**
     * 打印关键日志
     */
    @JvmStatic
    fun logK(tag: String, msg: String?, thr: Throwable) {
        val formatedMsg = formatMessage(msg)
        getEnabledLoggers()?.forEach { plugin -> plugin.k(tag, formatedMsg, thr) }
    }

    /**
     * 打印verbose日志
     * @param msg 日志内容
     */
    @JvmStatic
    fun logV(tag: String, msg: String?) {
        val formatedMsg = formatMessage(msg)
        getEnabledLoggers()?.forEach { plugin -> plugin.v(tag, formatedMsg) }
    }

    /**
     * 打印verbose日志
     */
    @JvmStatic
    fun logV(tag: String, msg: String?, thr: Throwable) {
        val formatedMsg = formatMessage(msg)
        getEnabledLoggers()?.forEach { plugin -> plugin.v(tag, formatedMsg, thr) }
    }

    /**
     * 打印warning日志
     * @param msg 日志内容
     */
    @JvmStatic
    fun logW(tag: String, msg: String?) {
        val formatedMsg = formatMessage(msg)
        getEnabledLoggers()?.forEach { plugin -> plugin.w(tag, formatedMsg) }
    }

    /**
     * 打印warning日志
     */
    @JvmStatic
    fun logW(tag: String, msg: String?, thr: Throwable) {
        val formatedMsg = formatMessage(msg)
        getEnabledLoggers()?.forEach { plugin -> plugin.w(tag, formatedMsg, thr) }
    }

    @JvmStatic
    fun registerLogPlugin(map: HashMap<Process, List<Pair<IK12Log, CoroutineScope>>>) {
        // The new map replaces any earlier registration instead of merging with it. Plugins are
        // initialised again right away.
        logPlugins = map
        // 初始化所有的log
        LogUtil.initLogPlugin()
    }

    /**
     * 打印debug日志
     * @param filter 格式字符串
     */
    @JvmStatic
    fun logD(tag: String, filter: String?, vararg args: Any?) {
        // A two-argument call resolves to the non-vararg logD. A Throwable third argument picks
        // the overload that takes thr, not this one.
        val formatedMsg = formatMessageWithArgs(filter, *args)
        getEnabledLoggers()?.forEach { plugin -> plugin.d(tag, formatedMsg) }
    }

    /**
     * 打印error日志
     * @param filter 格式字符串
     */
    @JvmStatic
    fun logE(tag: String, filter: String?, vararg args: Any?) {
        val formatedMsg = formatMessageWithArgs(filter, *args)
        getEnabledLoggers()?.forEach { plugin -> plugin.e(tag, formatedMsg) }
        K12OTReport.otLogE(tag, formatedMsg)
    }

    /**
     * 打印info日志
     * @param filter 格式字符串
     */
    @JvmStatic
    fun logI(tag: String, filter: String?, vararg args: Any?) {
        val formatedMsg = formatMessageWithArgs(filter, *args)
        getEnabledLoggers()?.forEach { plugin -> plugin.i(tag, formatedMsg) }
    }

    /**
     * 打印关键日志
     * @param filter 格式字符串
     */
    @JvmStatic
    fun logK(tag: String, filter: String?, vararg args: Any?) {
        val formatedMsg = formatMessageWithArgs(filter, *args)
        getEnabledLoggers()?.forEach { plugin -> plugin.k(tag, formatedMsg) }
    }

    /**
     * 打印verbose日志
     * @param filter 格式字符串
     */
    @JvmStatic
    fun logV(tag: String, filter: String?, vararg args: Any?) {
        val formatedMsg = formatMessageWithArgs(filter, *args)
        getEnabledLoggers()?.forEach { plugin -> plugin.v(tag, formatedMsg) }
    }

    /**
     * 打印warning日志
     * @param filter 格式字符串
     */
    @JvmStatic
    fun logW(tag: String, filter: String?, vararg args: Any?) {
        val formatedMsg = formatMessageWithArgs(filter, *args)
        getEnabledLoggers()?.forEach { plugin -> plugin.w(tag, formatedMsg) }
    }

}
