/*
 * Answers Cocos requests for the exam shown over a video, returning strings built by
 * Cocos2NativeBridge.resultBuilder with code 0. State is read from a VideoViewModel held weakly.
 * Once it is collected, each safe call is skipped and defaults such as 0 or an empty string are
 * used.
 */
package com.tencent.k12gy.module.video.controller

import android.app.Activity
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.module.cocos.cocosview.CocosState
import com.tencent.k12gy.module.cocos.subprocess.Cocos2NativeBridge
import com.tencent.k12gy.module.cocos.subprocess.DefaultCocos2NativeImpl
import com.tencent.k12gy.module.video.bean.SourceType
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel
import java.lang.ref.WeakReference
import org.json.JSONException
import org.json.JSONObject

class ExamCocos2NativeImpl(val viewModel: WeakReference<VideoViewModel>, activity: WeakReference<Activity>)
    : DefaultCocos2NativeImpl(activity) {

    override fun closeWindow(): String {
        // Order: mark the Cocos view closed, resume playback, then tell the exam view model the
        // exam has closed.
        viewModel.get()?.examViewModel?.setCocosState(CocosState.CLOSE)
        viewModel.get()?.playerStateVM?.postPlayOperation(PlayEvent.RESUME)
        viewModel.get()?.examViewModel?.examHasClosed()
        return Cocos2NativeBridge.instance.resultBuilder(0, "")
    }

    override fun getClassInfo(): String {
        val jsonObject = JSONObject()
        // Without a view model or exam info, the plain empty JSON object string is returned, not
        // wrapped by resultBuilder.
        val examInfo = viewModel.get()?.examViewModel?.examInfo ?: return jsonObject.toString()
        try {
            jsonObject.put("examId", examInfo.id)
            jsonObject.put("isLive", false)
            jsonObject.put("practiceMode", 0)
            val videoId = viewModel.get()?.videoSourceInfo?.videoId ?: 0L
            jsonObject.put("videoId", videoId)
            // lessonId is only added for chapter sources. For example, a chapter video gives
            // examId, isLive false, practiceMode 0, videoId and lessonId.
            if (viewModel.get()?.videoSourceInfo?.sourceType == SourceType.CHAPTER) {
                val lessonId = viewModel.get()?.videoSourceInfo?.lessonId ?: 0L
                jsonObject.put("lessonId", lessonId)
            }
        } catch (e: JSONException) {
            LogUtil.logE(TAG, "getClassInfo %s", e)
        }
        return Cocos2NativeBridge.instance.resultBuilder(0, "", jsonObject.toString(), null)
    }

    override fun getExamContext(): String {
        // Always reports the fixed context "0".
        return Cocos2NativeBridge.instance.resultBuilder(0, "", "0", null)
    }

    override fun getExamExtData(): String {
        // Missing exam data becomes an empty string, so extData is always present in the result.
        val extData = viewModel.get()?.examViewModel?.examInfo?.data ?: ""
        val resultData = JSONObject()
        try {
            resultData.put("extData", extData)
        } catch (e: JSONException) {
            LogUtil.logE(TAG, "getExamExtData %s", e)
        }
        return Cocos2NativeBridge.instance.resultBuilder(0, "", resultData.toString(), null)
    }

    companion object {
        const val TAG = "ExamController"
    }
}
