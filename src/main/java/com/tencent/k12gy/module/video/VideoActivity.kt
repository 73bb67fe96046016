/*
 * Runs full-screen landscape video playback and wires a shared VideoViewModel into a set of
 * controllers, a gesture listener and the data-bound layout. onCreate reads routing parameters
 * from the launching intent into a report map, registers three controllers as lifecycle observers,
 * and has five controllers start observing their operations. The lateinit viewModel must be
 * assigned in initViewModel before any lazy getter or getDataBindingConfig runs, because each of
 * them captures it. Layout touches pass through proxy objects that reapply immersive mode and
 * forward gestures. onDestroy undoes what onCreate set up: the finish observer, the player, the
 * preview and the brightness mode.
 */
package com.tencent.k12gy.module.video

import android.content.Context
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.tencent.architecture.databinding.DataBindingConfig
import com.tencent.edu.eduvodsdk.player.EduVodPlayer
import com.tencent.k12gy.R
import com.tencent.k12gy.appContext
import com.tencent.k12gy.common.event.EventMgr
import com.tencent.k12gy.common.event.EventObserver
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.kernel.router.K12Router
import com.tencent.k12gy.kernel.video.VideoSDK
import com.tencent.k12gy.module.base.K12BaseActivity
import com.tencent.k12gy.module.resource.bean.ResourceVideo
import com.tencent.k12gy.module.speach.SoundPlayer
import com.tencent.k12gy.module.video.bean.VideoSourceInfo
import com.tencent.k12gy.module.video.controller.AnnexController
import com.tencent.k12gy.module.video.controller.EventCode
import com.tencent.k12gy.module.video.controller.GuideController
import com.tencent.k12gy.module.video.controller.NetWorkController
import com.tencent.k12gy.module.video.controller.NoteController
import com.tencent.k12gy.module.video.controller.SoundPlayerController
import com.tencent.k12gy.module.video.controller.VideoPlayerController
import com.tencent.k12gy.module.video.controller.VolumeChangeHelper
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel
import com.tencent.k12gy.module.video.widget.GestureListener
import com.tencent.k12gy.module.video.widget.ScreenBrightnessUtil
import com.tencent.k12gy.module.video.widget.VideoPreview

class VideoActivity : K12BaseActivity() {

    /**
     * Every lazy below reads this on first access, so calling any getter before initViewModel
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: VideoViewModel
    /**
     * The detector at 45 wraps this same instance, so TouchProxy's direct calls and the detector's
     * callbacks share one listener state.
     */
    private val gestureListener = lazy {
        return@lazy GestureListener(getVolumeManager(), window, viewModel)
    }
    private val gestureDetector = lazy { return@lazy GestureDetector(this, getGestureListener()) }
    private val volumeManager = lazy { return@lazy getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    /**
     * Filled once in initReportParams. The same map instance goes to the view model, the report
     * manager, setReportParams1 and getVideoReportParams.
     */
    private val videoReportParams = HashMap<String, String>()
    /**
     * Created eagerly at construction, bound to the layout as variable 8, and released in
     * onDestroy.
     */
    private val player = EduVodPlayer(appContext)
    private val soundPlayer = SoundPlayer()
    private val videoPlayerController = lazy {
        return@lazy VideoPlayerController(
            this,
            player,
            viewModel
        )
    }
    private val soundPlayerController = lazy {
        return@lazy SoundPlayerController(
            this,
            soundPlayer,
            viewModel
        )
    }
    private val volumeChangeHelper = lazy { return@lazy VolumeChangeHelper(this, viewModel) }
    private val netWorkController = lazy { return@lazy NetWorkController(this, viewModel) }
    private val annexController = lazy { return@lazy AnnexController(this, viewModel) }
    private val noteController = lazy { return@lazy NoteController(this, viewModel) }
    private val guideController = lazy { return@lazy GuideController(this, viewModel) }
    /**
     * One lazy instance is needed because delEventObserver in onDestroy must receive the same
     * object that registerFinishObserver added.
     */
    private val finishPlayerObserver = lazy { return@lazy FinishPlayerObserver() }

    private fun registerFinishObserver() {
        EventMgr.getInstance().addEventObserver(
            "FinishVideoActivity", getFinishPlayerObserver()
        )
    }

    private fun getFinishPlayerObserver(): FinishPlayerObserver {
        return finishPlayerObserver.value
    }

    private fun getAnnexController(): AnnexController {
        return annexController.value
    }

    private fun getGestureDetector(): GestureDetector {
        return gestureDetector.value
    }

    private fun getGestureListener(): GestureListener {
        return gestureListener.value
    }

    private fun getGuideController(): GuideController {
        return guideController.value
    }

    private fun getNoteController(): NoteController {
        return noteController.value
    }

    private fun getSoundPlayerController(): SoundPlayerController {
        return soundPlayerController.value
    }

    private fun getVideoPlayerController(): VideoPlayerController {
        return videoPlayerController.value
    }

    private fun getVolumeChangeHelper(): VolumeChangeHelper {
        return volumeChangeHelper.value
    }

    private fun getVolumeManager(): AudioManager {
        return volumeManager.value
    }

    private fun getNetWorkController(): NetWorkController {
        return netWorkController.value
    }

    /**
     * Copies intent strings into report keys. Most keys keep their names, but video_id is stored
     * as resource_id, and resource_type is fixed rather than read from the intent. This must run
     * after viewModel is assigned.
     */
    private fun initReportParams() {
        val searchWord = K12Router.Params.getString(intent, "searchWord")
        val searchType = K12Router.Params.getString(intent, "searchType")
        val searchResultType = K12Router.Params.getString(intent, "searchResultType")
        val lessonId = K12Router.Params.getString(intent, "lesson_id")
        val sectionId = K12Router.Params.getString(intent, "section_id")
        val sectionType = K12Router.Params.getString(intent, "section_type")
        val resourceId = K12Router.Params.getString(intent, "video_id")
        val courseId = K12Router.Params.getString(intent, "course_id")
        videoReportParams["search_word"] = searchWord
        videoReportParams["search_type"] = searchType
        videoReportParams["search_result_type"] = searchResultType
        videoReportParams["lesson_id"] = lessonId
        videoReportParams["course_id"] = courseId
        videoReportParams["section_id"] = sectionId
        videoReportParams["section_type"] = sectionType
        videoReportParams["resource_id"] = resourceId
        videoReportParams["resource_type"] = "1"
        viewModel.videoInfoViewModel.setVideoReportInfo(videoReportParams)
        viewModel.reportManager.initParam(videoReportParams)
    }

    private fun buildResourceVideo(videoSourceInfo: VideoSourceInfo): ResourceVideo {
        val fileId = videoSourceInfo.fileId
        // The script URL is percent-decoded before logging and storage. For example, "a%2Fb.vtt"
        // becomes "a/b.vtt".
        val vttAnnexUrl = Uri.decode(videoSourceInfo.scriptUrl)
        val name = videoSourceInfo.videoName
        LogUtil.logI(
            "VideoActivity",
            "file id %s annex url %s name %s",
            fileId,
            vttAnnexUrl,
            name
        )
        val videoId = videoSourceInfo.videoId
        return ResourceVideo(videoId, name, vttAnnexUrl, fileId)
    }

    private fun setFullScreenLandscape() {
        // Uses plain IMMERSIVE rather than IMMERSIVE_STICKY, so bars revealed by a swipe stay
        // visible until these flags are set again. This is why focus changes and touch proxies
        // call this method again.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                or View.SYSTEM_UI_FLAG_IMMERSIVE)
        // The sensor picks either landscape direction. Portrait is never used.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    private fun reportExitClick() {
        viewModel.reportManager.reportSuccessRealTime(EventCode.Click, "video", "exit_button")
    }

    /**
     * The current mode is saved before switching to manual, so onDestroy can restore the user's
     * setting. Reversing these two calls would save manual as the original mode.
     */
    private fun saveAndSetManualBrightness() {
        ScreenBrightnessUtil.saveCurrentScreenBrightMode(contentResolver)
        ScreenBrightnessUtil.setScreenBrightnessModeToManual(contentResolver)
    }

    // numbers are the data binding variable ids used by activity_video
    override fun getDataBindingConfig(): DataBindingConfig {
        // Reads getAnnexController, so it needs viewModel already assigned. The two annex bindings
        // come from one lazily created controller.
        return DataBindingConfig(
            R.layout.activity_video,
            12,
            viewModel
        ).addBindingParam(
            1, CloseProxy()
        ).addBindingParam(10, TouchProxy()).addBindingParam(8, player)
            .addBindingParam(3, getAnnexController().getCocos2NativeImpl())
            .addBindingParam(13, getAnnexController().getWebBridge())
            .addBindingParam(5, HideHomeButtonTouchProxy())
    }

    override fun initViewModel() {
        viewModel = getActivityScopeViewModel(VideoViewModel::class.java)
        viewModel.noteViewModel.initAdapter(this)
        viewModel.segmentViewModel.initAdapter(this)
    }

    /**
     * Returns the live map under a read-only type. Later writes to videoReportParams are visible
     * to callers.
     */
    fun getVideoReportParams(): Map<String, String> {
        return videoReportParams
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenLandscape()
        // Initialises the SDK before any controller is created below.
        VideoSDK.init(appContext)
        initReportParams()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Only these three controllers get lifecycle callbacks. The others listen only through
        // their observe calls.
        lifecycle.addObserver(getVideoPlayerController())
        lifecycle.addObserver(getVolumeChangeHelper())
        lifecycle.addObserver(getNetWorkController())
        getVideoPlayerController().observePlayerOperation()
        getSoundPlayerController().observePlayerOperation()
        getAnnexController().observeAnnexOperation()
        getNoteController().observeNoteOperation()
        getGuideController().observerGuideOperation()
        // Must run before buildResourceVideo, which reads fileId, scriptUrl, videoName and videoId
        // from this object.
        viewModel.videoSourceInfo.init(intent)
        viewModel.videoInfoViewModel.setVideoInfo(buildResourceVideo(viewModel.videoSourceInfo))
        // Saves and overrides brightness mode once per creation. onDestroy restores it.
        saveAndSetManualBrightness()
        registerFinishObserver()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same event name and lazy instance as registerFinishObserver, so this exact
        // observer is removed.
        EventMgr.getInstance().delEventObserver(
            "FinishVideoActivity", getFinishPlayerObserver()
        )
        player.release()
        viewModel.playerStateVM.recordLastPlayPos()
        VideoPreview.INSTANCE.release()
        // Restores the mode saved by saveAndSetManualBrightness in onCreate.
        ScreenBrightnessUtil.restoreLastScreenBrightMode(contentResolver)
    }

    override fun onPause() {
        // Passes the report map before super runs, on both pause and resume.
        setReportParams1(videoReportParams)
        super.onPause()
    }

    override fun onResume() {
        setReportParams1(videoReportParams)
        super.onResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplies immersive flags when focus returns, for example after a dialog closes, because
        // the system may have shown the bars.
        if (hasFocus) {
            setFullScreenLandscape()
        }
    }

    override fun getPageName(): String? {
        return "video"
    }

    inner class FinishPlayerObserver: EventObserver() {
        /**
         * Any event under this name finishes the activity. The event name and data are ignored.
         */
        override fun onEvent(eventName: String?, data: Any?) {
            finish()
        }
    }

    inner class CloseProxy {
        /**
         * Bound as variable 1. The exit click is reported before finish so the report is sent
         * while the activity is still alive.
         */
        fun close() {
            reportExitClick()
            finish()
        }
    }

    inner class TouchProxy : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // A null event throws here because of the !! operator. When isUnLock is false, the
            // down event goes only to onSingleTapUp and its result is returned, so the detector
            // never receives that down.
            if (event!!.action == MotionEvent.ACTION_DOWN) {
                setFullScreenLandscape()
                if (!viewModel.lockViewModel.isUnLock.get()) {
                    return getGestureListener().onSingleTapUp(event)
                }
            }
            // Masking removes pointer-index bits before comparing. Only ACTION_UP matches, while
            // ACTION_POINTER_UP (6) does not, so the gesture ends only when the last finger lifts.
            // The up event is still passed to the detector afterwards.
            if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                getGestureListener().endGesture()
            }
            return getGestureDetector().onTouchEvent(event)
        }
    }

    inner class HideHomeButtonTouchProxy : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // Unlike TouchProxy, a null event is tolerated here through the safe call.
            if (event?.action == MotionEvent.ACTION_DOWN) {
                setFullScreenLandscape()
            }
            // Always returning false leaves the event unconsumed, so the view's own touch handling
            // still runs.
            return false
        }
    }
}
