/*
 * Links video playback to an annex and its exam. observeAnnexOperation registers two LiveData
 * observers on the activity's lifecycle. When video info with a non-empty annex URL arrives, the
 * annex task starts in the view model. When the view model reports the annex ready, the exam task
 * starts. The ExamController is built lazily, on the first ready signal or the first bridge
 * request, and then reused.
 */
package com.tencent.k12gy.module.video.controller

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.module.cocos.subprocess.Cocos2NativeImpl
import com.tencent.k12gy.module.resource.bean.ResourceVideo
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel
import com.tencent.k12gy.module.video.widget.VideoWebBridge

class AnnexController(private val mActivity: Activity, private val mViewModel: VideoViewModel) {
    /**
     * The activity must implement LifecycleOwner, or construction throws ClassCastException.
     */
    private val lifecycleOwner = mActivity as LifecycleOwner

    private val examControllerLazy = lazy {
        ExamController(mActivity, lifecycleOwner, mViewModel)
    }

    private fun getExamController() = examControllerLazy.value

    // 视频 ID 设置，开始挂件任务
    private fun onVideoInfoChanged(videoInfo: ResourceVideo?) {
        // Reads the current LiveData value. It returns early when there is no video info or its
        // annex URL is null or empty, so no annex task starts.
        mViewModel.videoInfoViewModel.videoInfo.value ?: return
        if (mViewModel.videoInfoViewModel.videoInfo.value?.annexUrl.isNullOrEmpty()) {
            return
        }
        LogUtil.logI(TAG, "video info set ")
        val fileId = mViewModel.videoInfoViewModel.videoInfo.value?.fileId!!
        val hjUrl = mViewModel.videoInfoViewModel.videoInfo.value?.annexUrl!!
        LogUtil.logI(TAG, "video info set id  %s url %s", fileId, hjUrl)
        mViewModel.annexViewModel.startAnnexTask(fileId, hjUrl)
    }

    // 挂件就绪
    private fun onAnnexReadyChanged(ready: Boolean) {
        if (!ready) {
            return
        }
        LogUtil.logI(TAG, "annex ready ")
        // The first call here creates the ExamController, unless a bridge getter already did.
        getExamController().startExamTask()
    }

    // 挂件业务对象
    fun getCocos2NativeImpl(): Cocos2NativeImpl {
        return getExamController().getCocos2NativeImpl()
    }

    // 挂件 web 桥接对象
    fun getWebBridge(): VideoWebBridge {
        return getExamController().getWebBridge()
    }

    // 需要关注的视频业务事件
    // 1.关注视频挂件所需数据
    // 2.关注挂件就绪时，关联视频和挂件
    fun observeAnnexOperation() {
        // 1.关注视频挂件所需数据
        mViewModel.videoInfoViewModel.videoInfo.observe(lifecycleOwner) {
            onVideoInfoChanged(it)
        }

        // 2.关注挂件就绪时，关联视频和挂件
        mViewModel.annexViewModel.annexReady.observe(lifecycleOwner) {
            onAnnexReadyChanged(it!!)
        }
    }

    companion object {
        private const val TAG = "AnnexController"
    }
}
