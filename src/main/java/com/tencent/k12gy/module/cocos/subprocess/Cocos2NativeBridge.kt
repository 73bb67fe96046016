/*
 * Routes calls from the cocos JS side to the most recently registered Cocos2NativeImpl and returns
 * every answer as a JSON string. addLifecycle and addCocosStateListener push into two-slot stacks,
 * current and previous, held through weak references. Each bridge method reads the current impl.
 * If that impl is gone or throws, resultBuilder returns an error JSON with retCode -1 instead.
 * When an observed lifecycle is destroyed, onDestroy drops the matching slot and moves the
 * previous one up, and it shifts the listener slots the same way.
 */
package com.tencent.k12gy.module.cocos.subprocess

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.tencent.k12gy.common.log.LogUtil
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * cocos JS 调用
 */

object Cocos2NativeBridge : DefaultLifecycleObserver {
    @JvmField val instance = this
    /**
     * Only two impls are remembered. A third addLifecycle call pushes the oldest one out without
     * clearing it.
     */
    private var previousImpl: WeakReference<Cocos2NativeImpl>? = null
    private var currentImpl: WeakReference<Cocos2NativeImpl>? = null
    private var previousLifecycle: WeakReference<Lifecycle>? = null
    private var currentLifecycle: WeakReference<Lifecycle>? = null
    private var previousListener: WeakReference<CocosStateListener>? = null
    private var currentListener: WeakReference<CocosStateListener>? = null
    private const val TAG = "Cocos2NativeBridge"


    /**
     * Each call adds this object as an observer of the given lifecycle. That lifecycle's onDestroy
     * then releases the slot registered with it.
     */
    fun addLifecycle(lifecycle: Lifecycle, impl: Cocos2NativeImpl) {
        val weakRef = WeakReference(lifecycle)
        // The weak reference was just built from a non-null parameter, so get() still returns the
        // lifecycle here and the observer is registered.
        weakRef.get()?.addObserver(this)
        // The impl and lifecycle slots shift together, so previousImpl always belongs to
        // previousLifecycle.
        previousImpl = currentImpl
        currentImpl = WeakReference(impl)
        previousLifecycle = currentLifecycle
        currentLifecycle = weakRef
    }

    /**
     * Listener slots are not tied to any lifecycle of their own. onDestroy shifts them in step
     * with the impl slots.
     */
    fun addCocosStateListener(listener: CocosStateListener) {
        previousListener = currentListener
        currentListener = WeakReference(listener)
    }

    fun getExamContext(): String {
        // If no impl was registered or it has been collected, the call returns
        // {"retCode":-1,"errMessage":"cocos2NativeImpl == null"} and never reaches the impl.
        val cocos2NativeImpl = currentImpl?.get() ?: return resultBuilder(errorMsg = "cocos2NativeImpl == null")
        return invokeSafely({ cocos2NativeImpl.getExamContext() }, "getExamContext")
    }

    fun getCookie(): String {
        val cocos2NativeImpl = currentImpl?.get() ?: return resultBuilder(errorMsg = "cocos2NativeImpl == null")
        return invokeSafely({ cocos2NativeImpl.getCookie() }, "getCookie")
    }

    fun getExamExtData(): String {
        LogUtil.logV(TAG, "getExamExtData")
        val cocos2NativeImpl = currentImpl?.get() ?: return resultBuilder(errorMsg = "cocos2NativeImpl == null")
        return invokeSafely({ cocos2NativeImpl.getExamExtData() }, "getExamExtData")
    }

    fun getAppInfo(): String {
        val cocos2NativeImpl = currentImpl?.get() ?: return resultBuilder(errorMsg = "cocos2NativeImpl == null")
        return invokeSafely({ cocos2NativeImpl.getAppInfo() }, "getAppInfo")
    }

    fun getNextSectionInfo(): String {
        val cocos2NativeImpl = currentImpl?.get() ?: return resultBuilder(errorMsg = "cocos2NativeImpl == null")
        return invokeSafely({ cocos2NativeImpl.getNextSectionInfo() }, "getNextSectionInfo")
    }

    fun getClassInfo(): String {
        val cocos2NativeImpl = currentImpl?.get() ?: return resultBuilder(errorMsg = "cocos2NativeImpl == null")
        return invokeSafely({ cocos2NativeImpl.getClassInfo() }, "getClassInfo")
    }

    fun getReportInfo(): String {
        val cocos2NativeImpl = currentImpl?.get() ?: return resultBuilder(errorMsg = "cocos2NativeImpl == null")
        return invokeSafely({ cocos2NativeImpl.getReportInfo() }, "getReportInfo")
    }

    fun navigateToNextSection(): String {
        val cocos2NativeImpl = currentImpl?.get() ?: return resultBuilder(errorMsg = "cocos2NativeImpl == null")
        return invokeSafely({ cocos2NativeImpl.navigateToNextSection() }, "navigateToNextSection")
    }

    fun commitAnswer(): String {
        val cocos2NativeImpl = currentImpl?.get() ?: return resultBuilder(errorMsg = "cocos2NativeImpl == null")
        return invokeSafely({ cocos2NativeImpl.commitAnswer() }, "commitAnswer")
    }

    fun checkIsLowEnd(): String {
        val cocos2NativeImpl = currentImpl?.get() ?: return resultBuilder(errorMsg = "cocos2NativeImpl == null")
        return invokeSafely({ cocos2NativeImpl.checkIsLowEnd() }, "checkIsLowEnd")
    }

    fun updateReportInfo(paramsJson: String): String {
        val cocos2NativeImpl = currentImpl?.get() ?: return resultBuilder(errorMsg = "cocos2NativeImpl == null")
        // This is caught inline rather than through invokeSafely, so a successful result from this
        // method is not logged.
        return try {
            cocos2NativeImpl.updateReportInfo(paramsJson)
        } catch (ex: Exception) {
            return resultBuilder(errorMsg = "updateReportInfo " + ex.message)
        }
    }

    fun checkRecordingAuth(callback: String): String {
        val cocos2NativeImpl = currentImpl?.get() ?: return resultBuilder(errorMsg = "cocos2NativeImpl == null")
        return try {
            cocos2NativeImpl.checkRecordingAuth(callback)
        } catch (ex: Exception) {
            return resultBuilder(errorMsg = "checkRecordingAuth " + ex.message)
        }
    }

    /**
     * text may be null and is passed on unchanged; qid and type go straight to the impl.
     */
    fun startRecording(text: String?, qid: Int, type: Int): String {
        val cocos2NativeImpl = currentImpl?.get() ?: return resultBuilder(errorMsg = "cocos2NativeImpl == null")
        return try {
            cocos2NativeImpl.startRecording(text, qid, type)
        } catch (ex: Exception) {
            return resultBuilder(errorMsg = "startRecording " + ex.message)
        }
    }

    fun stopRecording(): String {
        val cocos2NativeImpl = currentImpl?.get() ?: return resultBuilder(errorMsg = "cocos2NativeImpl == null")
        return invokeSafely({ cocos2NativeImpl.stopRecording() }, "stopRecording")
    }

    /**
     * Any Exception from func becomes an error JSON whose message is funcName followed by the
     * exception message, so a failure in the impl never reaches the JS caller as a throw.
     */
    private fun invokeSafely(func: () -> String, funcName: String): String {
        try {
            val funcResult = func.invoke()
            LogUtil.logV(TAG, "fun $funcName result %s", funcResult)
            return funcResult
        } catch (e: Exception) {
            return resultBuilder(errorMsg = "$funcName ${e.message}")
        }
    }

    fun onSceneLoaded(): String {
        // The listener is notified before the impl check, so it still hears the event when the
        // impl has already gone.
        currentListener?.get()?.onSceneLoaded()
        val cocos2NativeImpl = currentImpl?.get()
                ?: return resultBuilder(errorMsg = "cocos2NativeImpl == null")
        return invokeSafely({ cocos2NativeImpl.onSceneLoaded() }, "onSceneLoaded")
    }

    fun closeWindow(): String {
        val cocos2NativeImpl = currentImpl?.get() ?: return resultBuilder(errorMsg = "cocos2NativeImpl == null")
        return invokeSafely({ cocos2NativeImpl.closeWindow() }, "closeWindow")
    }

    fun maximizeWindow(): String {
        val cocos2NativeImpl = currentImpl?.get() ?: return resultBuilder(errorMsg = "cocos2NativeImpl == null")
        return invokeSafely({ cocos2NativeImpl.maximizeWindow() }, "maximizeWindow")
    }

    fun minimizeWindow(): String {
        val cocos2NativeImpl = currentImpl?.get() ?: return resultBuilder(errorMsg = "cocos2NativeImpl == null")
        return invokeSafely({ cocos2NativeImpl.minimizeWindow() }, "minimizeWindow")
    }

    /**
     * Builds the JSON result string returned to cocos.
     */
    fun resultBuilder(retCode: Int = -1, errorMsg: String, data: String? = null, callbackName: String? = null): String {
        // In org.json, put with a null value stores no key. With defaults, resultBuilder(errorMsg
        // = "x") yields {"retCode":-1,"errMessage":"x"}, without data or callbackName.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("retCode", retCode)
            jsonObject.put("errMessage", errorMsg)
            jsonObject.put("data", data)
            jsonObject.put("callbackName", callbackName)
        } catch (e: JSONException) {
            LogUtil.logE("CocosBridge", e.message!!)
        }
        Log.d("CocosBridge", "resultBuilder: $jsonObject")
        return jsonObject.toString()
    }

    /**
     * This object may observe several lifecycles, so it compares the destroyed owner with the
     * current slot to decide which slot to release.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Release the slot registered with the destroyed lifecycle; the older impl moves up when
        // the newer one goes.
        val destroyedCurrent = currentLifecycle?.get() == owner.lifecycle
        // When the current lifecycle is destroyed, previous becomes current. For example, after
        // registering A then B, destroying B leaves A as current with previous empty.
        if (destroyedCurrent) {
            currentImpl?.clear()
            currentImpl = previousImpl
            currentLifecycle = previousLifecycle
            previousImpl = null
            previousLifecycle = null
        } else {
            // Any other destroyed owner is treated as the previous slot, which is cleared and
            // emptied.
            previousImpl?.clear()
            previousImpl = null
            previousLifecycle = null
        }

        // The listener stacks follow the same decision, so the listener registered earlier is
        // promoted together with its impl.
        if (destroyedCurrent) {
            currentListener?.clear()
            currentListener = previousListener
            previousListener = null
        } else {
            previousListener?.clear()
            previousListener = null
        }
    }
}
