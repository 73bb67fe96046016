/*
 * Supplies the shared native side of the Cocos bridge: most calls gather app, cookie, report or
 * navigation data into a JSONObject and wrap it with Cocos2NativeBridge.resultBuilder, while
 * recording calls hop to the main thread and forward a Bundle to LiveSpeechInvokeController. The
 * activity is held only through a WeakReference, so speech events are dropped once it is gone.
 * Construction registers the object as a lifecycle observer of that activity, and ON_DESTROY
 * releases the speech controller.
 */
package com.tencent.k12gy.module.cocos.subprocess

import android.app.Activity
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.tencent.k12gy.common.permission.K12Permission
import com.tencent.k12gy.common.report.K12AppEnv
import com.tencent.k12gy.common.report.K12Report
import com.tencent.k12gy.common.report.K12ReportPageStep
import com.tencent.k12gy.common.report.K12ReportRefer
import com.tencent.k12gy.common.report.K12ReportSession
import com.tencent.k12gy.common.utils.DeviceInfo
import com.tencent.k12gy.common.utils.VersionUtil
import com.tencent.k12gy.kernel.login.K12Cookie
import com.tencent.k12gy.kernel.network.NetworkState
import com.tencent.k12gy.module.resource.K12ResourceType
import com.tencent.k12gy.module.resource.ResourceNavigateManager
import com.tencent.k12gy.module.speach.LiveSpeechInvokeController
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

abstract class DefaultCocos2NativeImpl(activity: WeakReference<Activity>) : Cocos2NativeImpl {
    private val activityRef: WeakReference<Activity> = activity
    private val speechController = LiveSpeechInvokeController()
    /**
     * Created on the first read of reportRefer, then reused for later reads.
     */
    private val reportReferLazy = lazy { K12ReportRefer() }
    /**
     * Forwards only when the payload is a Bundle and the activity is still reachable; otherwise
     * the event is silently dropped.
     */
    private fun sendSpeechEvent(event: String?, bundle: Any?) {
        if (bundle is Bundle && activityRef.get() != null) {
            speechController.invokeAudioEvaluate(activityRef.get(), event, bundle)
        }
    }

    override fun checkIsLowEnd(): String {
        // Always reports "0" as the data, whatever the device.
        return Cocos2NativeBridge.resultBuilder(0, "", "0", null)
    }

    override fun checkRecordingAuth(callback: String): String {
        return K12Permission.getMircoPermission(callback)
    }

    fun getActivity(): WeakReference<Activity> {
        return activityRef
    }

    override fun getAppInfo(): String {
        val appInfo = JSONObject()
        // A JSONException stops filling at that key, yet the partly built object is still wrapped
        // and returned.
        try {
            appInfo.put("uin", "1234567890")
            appInfo.put("deviceInfo", DeviceInfo.getDeviceInfo())
            appInfo.put("appVersion", VersionUtil.getVersionName())
            appInfo.put("versionCode", VersionUtil.getVersionCode())
            appInfo.put("network", NetworkState.getNetworkType())
            appInfo.put("isTestEnv", "YES")
            appInfo.put("cocosVersion", "2.4.4")
        } catch (ignore: JSONException) {
        }
        return Cocos2NativeBridge.resultBuilder(0, "", appInfo.toString(), null)
    }

    override fun getCookie(): String {
        val cookieObj = JSONObject()
        try {
            cookieObj.put("cookie", K12Cookie.getCookie())
        } catch (ignore: JSONException) {
        }
        return Cocos2NativeBridge.resultBuilder(0, "", cookieObj.toString(), null)
    }

    override fun getNextSectionInfo(): String {
        // Passes the next resource's JSON straight through as the data.
        return Cocos2NativeBridge.resultBuilder(0, "", ResourceNavigateManager.getNextResourceJson(), null)
    }

    override fun getReportInfo(): String {
        val report = JSONObject()
        try {
            report.put("session_id", K12ReportSession.id)
            report.put("page_step", K12ReportPageStep.pageStep)
            report.put("page", K12Report.lastPage)
            report.put("module", K12Report.lastModule)
            report.put("position", K12Report.lastPosition)
            report.put("app_env", K12AppEnv.appEnv)
            report.put("os_version", DeviceInfo.getOSVersion())
            // Colons in the id become hyphens, e.g. "ab:cd" turns into "ab-cd".
            report.put("a153", K12Report.devQiMeiId.replace(":", "-"))
            report.put("a23", VersionUtil.getChannelId())
        } catch (ignore: JSONException) {
        }
        return Cocos2NativeBridge.resultBuilder(0, "", report.toString(), null)
    }

    val reportRefer: K12ReportRefer
        get() {
            return reportReferLazy.value
        }

    override fun navigateToNextSection(): String {
        ResourceNavigateManager.navigateToNextResource(K12ResourceType.cocosExam)
        // Returns an empty string rather than a resultBuilder result, as do minimizeWindow,
        // maximizeWindow and commitAnswer.
        return ""
    }

    override fun onSceneLoaded(): String {
        return Cocos2NativeBridge.resultBuilder(0, "", null, null)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Other lifecycle events are ignored.
        if (event === Lifecycle.Event.ON_DESTROY) {
            speechController.onDestroy()
        }
    }

    override fun startRecording(text: String?, qid: Int, type: Int): String {
        // The result returns at once while the Bundle is built and sent later on the main thread,
        // so the returned value does not reflect whether the event was delivered.
        val scope = MainScope()
        scope.launch(Dispatchers.Main) {
            val bundleData: Bundle
            bundleData = Bundle()
            bundleData.putString("params_text", text)
            bundleData.putInt("params_qid", qid)
            bundleData.putInt("params_type", type)
            // This literal equals CocosEvent.STARTRECORDING; stopRecording likewise sends the
            // STOPRECORDING value, with an empty Bundle.
            sendSpeechEvent("event_cocos_start", bundleData)
        }
        return Cocos2NativeBridge.resultBuilder(0, "", null, null)
    }

    override fun stopRecording(): String {
        val scope = MainScope()
        scope.launch(Dispatchers.Main) {
            val bundleData = Bundle()
            sendSpeechEvent("event_cocos_stop", bundleData)
        }
        return Cocos2NativeBridge.resultBuilder(0, "", null, null)
    }

    @Throws(JSONException::class)
    override fun updateReportInfo(paramsJson: String): String {
        // Malformed JSON throws JSONException to the caller; missing keys fall back to empty
        // strings, and page_step to -99.
        val param = JSONObject(paramsJson)
        K12ReportRefer.setReferPage(param.optString("page", ""))
        K12ReportRefer.setReferModule(param.optString("module", ""))
        K12ReportRefer.setReferPosition(param.optString("position", ""))
        K12ReportPageStep.pageStep = param.optInt("page_step", -99)
        return Cocos2NativeBridge.resultBuilder(0, "", null, null)
    }

    override fun minimizeWindow(): String {
        return ""
    }

    override fun maximizeWindow(): String {
        return ""
    }

    override fun commitAnswer(): String {
        return ""
    }

    /**
     * Runs after activityRef is set; the activity must still be alive and be a ComponentActivity,
     * or the cast fails during construction.
     */
    init {
        (activityRef.get() as ComponentActivity).lifecycle.addObserver(this)
    }
}
