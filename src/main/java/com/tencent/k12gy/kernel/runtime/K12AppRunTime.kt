/*
 * Tracks the app's activities as a process-wide singleton fed by activity lifecycle callbacks.
 * Start and stop calls adjust a started counter; when it moves away from zero or back to zero, the
 * matching AppState is published through the live data and the matching event is fired. Create and
 * destroy calls keep a stack of weak references, which is used to allow only one VideoActivity and
 * to finish every activity on exit. Resume records the current activity.
 */
package com.tencent.k12gy.kernel.runtime

import android.app.Activity
import android.content.pm.ActivityInfo
import com.tencent.architecture.livedata.ProtectedUnPeekLiveData
import com.tencent.architecture.livedata.UnPeekLiveData
import com.tencent.k12gy.common.event.EventMgr
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.kernel.runtime.event.IN_BACKGROUND_EVENT
import com.tencent.k12gy.kernel.runtime.event.IN_FOREGROUND_EVENT
import com.tencent.k12gy.module.flutter.K12FlutterActivity
import com.tencent.k12gy.module.video.VideoActivity
import java.lang.ref.WeakReference
import java.util.LinkedList
import kotlin.system.exitProcess

class K12AppRunTime private constructor() {
    /**
     * The writable side stays private, and outsiders observe the same object only through
     * appState, which has the protected type.
     */
    private var mutableAppState = UnPeekLiveData<AppState>()

    var appState: ProtectedUnPeekLiveData<AppState> = mutableAppState


    // app 启动的Activity数量，0为后台；1或以上为前台
    private var startedCount = 0

    /**
     * The reference is weak so a finished activity can still be collected; currentActivity returns
     * null when nothing has resumed yet or when the referent is gone.
     */
    private var currentActivityRef: WeakReference<Activity>? = null

    val currentActivity: Activity?
        get() = currentActivityRef?.takeIf { null != it.get() }
            ?.get()

    private fun setCurrentActivity(lstActivity: Activity) {
        LogUtil.logI(logTag, "current activity is ${lstActivity.localClassName}")
        currentActivityRef = WeakReference(lstActivity)
    }


    /**
     * References are kept in creation order, and entries are removed only in onActivityDestroy, so
     * a collected referent stays in the stack until then.
     */
    private val activityStack: LinkedList<WeakReference<Activity>> = LinkedList()

    fun onActivityCreate(activity: Activity) {
        LogUtil.logI(TAG, "%s onActivityCreate ", activity)
        // activityStack 里只允许出现一个VideoActivity
        if (activity !is VideoActivity) {
            // do nothing
        } else {
            // Finishes the first older VideoActivity found, and its entry stays until its own
            // destroy callback removes it; the new activity is then appended.
            for (ref in activityStack) {
                if (ref.get() is VideoActivity) {
                    ref.get()?.finish()
                    break
                }
            }
        }
        activityStack.add(WeakReference(activity))
    }

    /**
     * 退出k12进程
     */
    fun exitK12Process() {
        for (ref in activityStack) {
            ref.get()?.finish()
            if (activityStack.size == 1) {
                val lastActivity = activityStack.last
                lastActivity.get()?.moveTaskToBack(true)
            } else {
                // do nothing
            }
        }
        // Ends the process with status -1 right after the finish requests, without waiting for the
        // activities to be destroyed.
        exitProcess(-1)
    }

    fun onActivityDestroy(activity: Activity) {
        LogUtil.logI(TAG, "%s onActivityDestroy ", activity)
        for (ref in activityStack) {
            if (activity === ref.get()) {
                // The break right after removal stops the loop, so iteration never advances over
                // the changed list.
                activityStack.remove(ref)
                // 当前为视频页时，被销毁的 Flutter 页切换为横屏
                if (currentActivityRef?.get() is VideoActivity && activity is K12FlutterActivity) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                }
                break
            } else {
                // do nothing
            }
        }
    }

    fun onActivityPause(activity: Activity) {
        LogUtil.logI(TAG, "%s onActivityPause ", activity)
    }

    fun onActivityResume(activity: Activity) {
        setCurrentActivity(activity)

        LogUtil.logI(TAG, "%s onActivityResume ", activity)
    }

    fun onActivityStart(activity: Activity) {
        LogUtil.logI(TAG, "%s onActivityStart ", activity)
        // startedCount 等于 0 说明之前是在后台，所以这个关键点是处理从后台到前台的通知
        if (startedCount++ == 0) {
            mutableAppState.value = AppState.APP_IN_FOREGROUND
            LogUtil.logI(TAG, "app_in_foreground");
            // 通知程序进入前台
            EventMgr.getInstance().notify(IN_FOREGROUND_EVENT, null)
        }
    }

    fun onActivityStop(activity: Activity) {
        LogUtil.logI(TAG, "%s onActivityStop ", activity)
        // 说明退到后台了
        if (--startedCount == 0) {
            mutableAppState.value = AppState.APP_IN_BACKGROUND
            EventMgr.getInstance().notify(IN_BACKGROUND_EVENT, null)
            LogUtil.logI(TAG, "app_in_background")
        }
    }

    companion object {
        private const val TAG = "K12AppRunTime"

        private val logTag = "${TAG.replace("K12", "")}"

        private val instanceLazy: Lazy<K12AppRunTime> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                K12AppRunTime()
            }

        private fun getInstance(): K12AppRunTime = instanceLazy.value

        fun getRunTimeInstance(): K12AppRunTime {
            return getInstance()
        }
    }
}
