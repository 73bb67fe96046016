/*
 * Declares the calls the Cocos JavaScript side makes into native code, each returning a result
 * JSON string. Extending LifecycleEventObserver lets an implementation follow the host's
 * lifecycle; DefaultCocos2NativeImpl registers itself that way and releases its speech controller
 * on destroy.
 */
package com.tencent.k12gy.module.cocos.subprocess

import androidx.lifecycle.LifecycleEventObserver
import org.json.JSONException

interface Cocos2NativeImpl : LifecycleEventObserver {

    /**
     *  这些都是默认定义好的JS调用客户端的 普通函数。所有函数返回值都应是结果JSON字符串
     */
    @Throws(JSONException::class)
    fun updateReportInfo(paramsJson: String): String
    fun getAppInfo(): String

    /**
     * 返回cookie值
     */
    fun getCookie(): String

    /**
     * cocos场景加载完毕通知
     */
    fun onSceneLoaded(): String

    fun getReportInfo(): String
    fun startRecording(text: String?, qid: Int, type: Int): String
    fun stopRecording(): String
    fun checkRecordingAuth(callback: String): String
    fun commitAnswer(): String
    fun getNextSectionInfo(): String //获取下个页面的资源信息
    fun navigateToNextSection(): String //跳转结束跳转到下个页面页面
    /**
     * DefaultCocos2NativeImpl leaves this, getExamContext, getClassInfo and closeWindow for its
     * subclasses to implement.
     */
    fun getExamExtData(): String
    fun getExamContext(): String
    fun getClassInfo(): String
    fun minimizeWindow(): String
    fun maximizeWindow(): String
    fun closeWindow(): String
    fun checkIsLowEnd(): String
}
