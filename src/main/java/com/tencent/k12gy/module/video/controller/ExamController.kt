/*
 * Drives in-video exams from the playback position. startExamTask observes the player position
 * and, for each update, runs handlePreLoad and then handleExamInfo on an IO coroutine. Exam info
 * is looked up through the annex view model and stored in the exam view model, whose examInfo and
 * cocosState are the state these calls share. dispatchExam sends each exam either to a web page
 * through handleWebExamInfo or to the Cocos view through handleCocosExamInfo. Both handlers skip
 * while the user is seeking; otherwise they hide the bars and pause playback on the main thread.
 */
package com.tencent.k12gy.module.video.controller

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.module.cocos.cocosview.CocosState
import com.tencent.k12gy.module.cocos.monitor.K12CocosMonitor
import com.tencent.k12gy.module.cocos.subprocess.Cocos2NativeImpl
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel
import com.tencent.k12gy.module.video.widget.VideoWebBridge
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExamController(
    private val activity: Activity,
    private val lifecycleOwner: LifecycleOwner,
    val viewModel: VideoViewModel
) {
    /**
     * Look-ahead window of 5000 milliseconds, passed to findPreLoadExamInfo.
     */
    private val preLoadDuration = 5 * 1000L

    /**
     * Created on the first call to getWebBridge and reused afterwards.
     */
    private val webBridgeLazy = lazy {
        VideoWebBridge(viewModel)
    }

    /**
     * The Cocos bridge holds the view model and the activity only through weak references, so it
     * does not keep them reachable by itself.
     */
    private val cocos2NativeImplLazy = lazy {
        ExamCocos2NativeImpl(
            WeakReference(viewModel),
            WeakReference(activity)
        )
    }

    private fun getCocos2NativeImplInstance() = cocos2NativeImplLazy.value

    private fun getWebBridgeInstance() = webBridgeLazy.value

    fun getCocos2NativeImpl(): Cocos2NativeImpl = getCocos2NativeImplInstance()

    fun getWebBridge(): VideoWebBridge = getWebBridgeInstance()

    /**
     * Has only two results: qtype 7 through 10 gives AT_DRAG, and anything else gives MATERIAL.
     * For example, 8 maps to AT_DRAG, while 6 or 11 map to MATERIAL, so codes 7 to 10 take the
     * Cocos route in dispatchExam and every other code takes the web route.
     */
    private fun Int.toExamType(): ExamType {
        return if (this >= 7 && this <= 10) {
            ExamType.AT_DRAG
        } else {
            ExamType.MATERIAL
        }
    }

    suspend fun handleExamInfo(videoPos: Long) {
        // Returns with nothing changed when no exam matches this position.
        val currentExamInfo =
            viewModel.annexViewModel.findExamInfo(videoPos) ?: return
        // Read before it is overwritten. After handlePreLoad has run, this holds the preloaded
        // exam, so the id comparison below tells whether the preloaded view belongs to this exam.
        val lastExamInfo = viewModel.examViewModel.examInfo
        viewModel.examViewModel.examInfo = currentExamInfo
        val examType = currentExamInfo.qtype.toExamType()
        LogUtil.logV(
            "ExamController", "id %s examType %s time %s duration %s",
            currentExamInfo.id, examType.name, currentExamInfo.bgtime, currentExamInfo.duration
        )
        LogUtil.logI(
            "ExamController",
            "last state " + " " + viewModel.examViewModel.cocosState.value + ", last exam id " + lastExamInfo?.id + " current exam id " + currentExamInfo.id
        )
        // A preloaded Cocos view for a different exam, or one with no recorded exam, is closed on
        // the main thread before the new exam is dispatched. When the ids match, the preload is
        // kept and dispatch goes ahead directly.
        if (viewModel.examViewModel.cocosState.value == CocosState.PRELOAD &&
            (null == lastExamInfo || lastExamInfo.id != currentExamInfo.id)
        ) {
            withContext(Dispatchers.Main) {
                LogUtil.logI(
                    "ExamController",
                    "last state preload , last exam id " + lastExamInfo?.id + " current exam id " + currentExamInfo.id
                )
                viewModel.examViewModel.setCocosState(CocosState.CLOSE)
                dispatchExam(examType)
            }
            return
        }
        dispatchExam(examType)
    }

    suspend fun handlePreLoad(videoPos: Long) {
        // Returns when findPreLoadExamInfo finds no exam for this position within the 5-second
        // window.
        val currentExamInfo =
            viewModel.annexViewModel.findPreLoadExamInfo(videoPos, preLoadDuration) ?: return
        val type = currentExamInfo.qtype.toExamType()
        // Given toExamType, this holds only for qtype 7 through 10, so web exams are not
        // preloaded.
        if (type == ExamType.AT_SELECT
            || type == ExamType.AT_MATCH
            || type == ExamType.AT_DRAG
        ) {
            // Stored here so that handleExamInfo later reads it as lastExamInfo and compares ids.
            viewModel.examViewModel.examInfo = currentExamInfo
            LogUtil.logV(
                "ExamController",
                "preload id %s examType %s time %s duration %s",
                currentExamInfo.id,
                type.name,
                currentExamInfo.bgtime,
                currentExamInfo.duration
            )
            viewModel.examViewModel.setCocosState(CocosState.PRELOAD)
        }
    }

    private suspend fun handleWebExamInfo() {
        LogUtil.logI("ExamController", "%s ", "handleWebExamInfo")
        // While seeking, nothing is shown until a later position update dispatches again.
        if (viewModel.bottomBarVM.isOnSeeking.get()) {
            LogUtil.logI("handleCocosExamInfo %s", "isOnSeeking")
            return
        }
        withContext(Dispatchers.Main) {
            viewModel.isTopAndBottomBarVisible.set(false)
            viewModel.playerStateVM.postPlayOperation(PlayEvent.PAUSE)
            // The page URL carries the current video, lesson and section ids as query parameters.
            val loadUrl =
                "https://exam.example/practice.html?_bid=4857&video_id=${viewModel.videoSourceInfo.videoId}&lesson_id=${viewModel.videoSourceInfo.lessonId}&section_id=${viewModel.videoSourceInfo.sectionId}"
            viewModel.examViewModel.webLoadUrl.set(loadUrl)
            viewModel.examViewModel.isWebVisible.set(true)
        }
    }

    suspend fun dispatchExam(examType: ExamType) {
        // examOpen runs for every type, UNKNOW included, before any routing.
        viewModel.examViewModel.examOpen()
        when (examType) {
            ExamType.MATERIAL,
            ExamType.SELECT,
            ExamType.MUTI_SELECT,
            ExamType.JUDGE,
            ExamType.BLANK,
            ExamType.ESSAT -> {
                handleWebExamInfo()
            }
            ExamType.ORAL,
            ExamType.AT_SELECT,
            ExamType.AT_MATCH,
            ExamType.AT_DRAG -> {
                handleCocosExamInfo()
            }
            // UNKNOW gets nothing beyond the examOpen call above.
            ExamType.UNKNOW -> {
            }
        }
    }

    suspend fun handleCocosExamInfo() {
        if (viewModel.bottomBarVM.isOnSeeking.get()) {
            LogUtil.logI("handleCocosExamInfo %s", "isOnSeeking")
            return
        }
        withContext(Dispatchers.Main) {
            // Records the Cocos start time with the monitor before the view is opened.
            K12CocosMonitor.setCocosBgTime(System.currentTimeMillis())
            viewModel.isTopAndBottomBarVisible.set(false)
            viewModel.playerStateVM.postPlayOperation(PlayEvent.PAUSE)
            // OPEN replaces PRELOAD, so a later handleExamInfo no longer takes its
            // close-and-redispatch branch.
            viewModel.examViewModel.setCocosState(CocosState.OPEN)
        }
    }

    fun startExamTask() {
        // Observation ends with lifecycleOwner. Each call registers another observer, so calling
        // this twice doubles the work per update.
        viewModel.playerStateVM.playPosLiveData.observe(lifecycleOwner) {
            // Each position update gets its own coroutine on viewModelScope. Preload runs first so
            // that the exam it stores becomes lastExamInfo for the same update.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                handlePreLoad(it)
                handleExamInfo(it)
            }
        }
    }

}
