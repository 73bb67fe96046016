/*
 * Holds exam and web-view state for the video screen and links it to the guide overlay. examOpen
 * marks the exam open and closes a guide that is showing. examHasClosed marks it closed and queues
 * the feedback tip unless the stored flag says it was already shown. setCocosState updates
 * cocosState from any thread. The credit fields and webDomains are plain holders for other code to
 * read.
 */
package com.tencent.k12gy.module.video.viewmodel

import android.os.Looper
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.tencent.architecture.livedata.ProtectedUnPeekLiveData
import com.tencent.architecture.livedata.UnPeekLiveData
import com.tencent.k12gy.common.kv.UserKv
import com.tencent.k12gy.common.utils.VersionUtil
import com.tencent.k12gy.module.base.K12BaseViewModel
import com.tencent.k12gy.module.cocos.cocosview.CocosState
import com.tencent.k12gy.module.video.repository.VideoExamInfo

class ExamViewModel(val viewModel: VideoViewModel) : K12BaseViewModel() {
    val cocosState = MutableLiveData<CocosState>(CocosState.CLOSE)
    val isWebVisible = ObservableBoolean(false)
    val webLoadUrl = ObservableField<String>("")

    /**
     * Built once when the view model is created, from the app's version name and version code.
     */
    val webSettingAgent = " EducationApp/" + VersionUtil.getVersionName()  + " VersionCode/" +
            VersionUtil.getVersionCode() + " AppName/k12student"
    val examState : ObservableField<ExamState> = ObservableField(ExamState.Close)
    private val webShowVoteVoiceResultSource = UnPeekLiveData<String>()
    /**
     * Exposes the source through its protected type, so code outside can observe it but not post
     * to it.
     */
    val webShowVoteVoiceResult: ProtectedUnPeekLiveData<String> = webShowVoteVoiceResultSource

    //网页允许的域名
    val webDomains = arrayOf("app.lessons.portal.example", "lessons.portal.example", "portal.example")
    var examInfo: VideoExamInfo? = null
    /**
     * Read from UserKv only once, at construction, so later changes to the stored flag are not
     * seen by examHasClosed.
     */
    private var hasShownFeedbackTip =  UserKv.getBoolean("has_show_feedback_tip",false) //用户是否已经显示过tip

    var mIsLimit = false
    var mTotalCredit = 0
    var mLimitCredit = 0

    fun examHasClosed() {
        examState.set(ExamState.Close)
        if(!hasShownFeedbackTip) {
            viewModel.videoGuideViewModel.addGuide(GuideItem.FeedbackTip)
        }
    }

    fun examOpen() {
        examState.set(ExamState.Open)
        // Closes the guide only when its state is Show.
        if(viewModel.videoGuideViewModel.guideState.value == GuideState.Show) {
            viewModel.videoGuideViewModel.closeNow()
        }
    }

    fun setCocosState(state: CocosState) {
        // setValue is allowed only on the main thread; postValue delivers later, and several quick
        // posts may collapse into the last one.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            cocosState.value = state
        } else {
            cocosState.postValue(state)
        }
    }
}
