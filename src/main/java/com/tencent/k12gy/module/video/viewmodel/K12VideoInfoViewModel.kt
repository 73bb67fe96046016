/*
 * Holds the video now playing. setVideoInfo publishes the ResourceVideo to observers, copies its
 * name into a bindable field and logs its file id. Report parameters are stored apart.
 */
package com.tencent.k12gy.module.video.viewmodel

import androidx.databinding.ObservableField
import com.tencent.architecture.livedata.ProtectedUnPeekLiveData
import com.tencent.architecture.livedata.UnPeekLiveData
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.module.resource.bean.ResourceVideo

class K12VideoInfoViewModel(val viewModel: VideoViewModel) {
    private val videoInfoLiveData = UnPeekLiveData<ResourceVideo>()
    /**
     * Outside code sees only the read-only type and must go through setVideoInfo to change it.
     */
    val videoInfo: ProtectedUnPeekLiveData<ResourceVideo> = videoInfoLiveData
    val videoName = ObservableField("")
    var reportInfo: MutableMap<String, String> = HashMap<String, String>()

    fun setVideoInfo(videoSection: ResourceVideo) {
        videoInfoLiveData.value = videoSection
        videoName.set(videoSection.videoName)
        LogUtil.logI("K12VideoInfoViewModel", "setVideoInfo %s", videoSection.fileId)
    }

    fun setVideoReportInfo(reportParams: MutableMap<String, String>) {
        // Keeps the caller's map object itself, so later changes to it show here.
        reportInfo = reportParams
    }
}
