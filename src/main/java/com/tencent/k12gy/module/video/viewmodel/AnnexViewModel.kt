/*
 * Downloads an annex on the IO dispatcher, parses it into exam and knowledge-segment lists, and
 * answers playback-position lookups against those lists. startAnnexTask posts annexReady and then
 * fills the exam list. Segments go into the knowledge list on the main dispatcher, and their start
 * times also become seek-bar marks in whole seconds. Each list has its own mutex, so a lookup
 * never iterates it during an addAll.
 */
package com.tencent.k12gy.module.video.viewmodel

import androidx.lifecycle.viewModelScope
import com.tencent.architecture.livedata.ProtectedUnPeekLiveData
import com.tencent.architecture.livedata.UnPeekLiveData
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.module.video.repository.AnnexRepository
import com.tencent.k12gy.module.video.repository.VideoExamInfo
import com.tencent.k12gy.module.video.repository.VideoSegmentInfo
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AnnexViewModel(val viewModel: VideoViewModel) {

    private val mRepository: AnnexRepository by lazy {
        AnnexRepository()
    }

    //检测列表
    private val mExamInfoList: MutableList<VideoExamInfo> by lazy {
        mutableListOf()
    }

    //知识点列表
    val mKnowledgeList: MutableList<VideoSegmentInfo> by lazy {
        mutableListOf()
    }

    private val examMutex = Mutex()
    private val knowledgeMutex = Mutex()

    //附件下载状态
    private val mutableAnnexReady = UnPeekLiveData<Boolean>()
    val annexReady: ProtectedUnPeekLiveData<Boolean> = mutableAnnexReady

    var annexPoints: Array<Int> = emptyArray()

    /**
     * 查找插题弹题事件列表
     */
    suspend fun findExamInfo(examPos: Long): VideoExamInfo? {
        examMutex.withLock {
            mExamInfoList.forEach {
                // An exam matches when examPos is 0 to 300 past its bgtime (bgtime 10000 matches
                // 10000..10300) and it either has equal start and end or has not ended yet.
                // hasShow makes a match return only once, and any exam outside its window is reset
                // so it can show again.
                if ((examPos - it.bgtime) in 0..300 && (it.bgtime == it.endtime || examPos <= it.endtime)) {
                    return if (it.hasShow) null else {
                        it.hasShow = true
                        it
                    }
                } else {
                    it.hasShow = false
                }
            }
            return null
        }
    }

    /**
     * 查找知识点列表事件
     */
    suspend fun findKnowledgePoint(pos: Long): String {
        knowledgeMutex.withLock {
            var knownName = ""
            mKnowledgeList.forEach {
                // A segment counts as current from 5 before its bgtime up to, but not including,
                // its endtime. If several segments match, the last one in bgtime order names the
                // result, and an empty string means none matched.
                if (pos + 5 >= it.bgtime && pos < it.endtime) {
                    it.isCur.set(true)
                    knownName = it.name
                } else {
                    it.isCur.set(false)
                }
            }
            LogUtil.logV("mars", knownName)
            return knownName
        }
    }

    /**
     * 预加载插题事件列表
     */
    suspend fun findPreLoadExamInfo(videoPos: Long, preloadTime: Long): VideoExamInfo? {
        val cur = videoPos + preloadTime
        examMutex.withLock {
            mExamInfoList.forEach {
                // Looks ahead to cur = videoPos + preloadTime, which must be 0 to 1000 past
                // bgtime. The exam must not have ended at videoPos, nor at cur unless bgtime
                // equals endtime. The first match in bgtime order is returned, and hasShow is left
                // unchanged.
                if ((cur - it.bgtime) in 0..1000 && !(videoPos > it.endtime || (it.bgtime != it.endtime && cur > it.endtime))) {
                    //找到最近的插题点
                    return it
                }
            }
            return null
        }
    }


    fun startAnnexTask(fileId: String, annexUrl: String) {
        // Nothing happens when downloadAnnex returns null. annexReady is posted before parsing, so
        // observers may see it while the exam list is still empty.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            mRepository.downloadAnnex(fileId, annexUrl)?.let {
                LogUtil.logI("AnnexViewModel", "download annex done it %s", it.path)
                //发送通知，附件准备好了
                mutableAnnexReady.postValue(true)
                handleAnnexForExam(it)
            }
        }
    }

    private suspend fun handleAnnexForExam(file: File) {
        examMutex.withLock {
            mExamInfoList.clear()
        }
        LogUtil.logI("AnnexViewModel", "handleAnnexForExam")
        val examSummary = mRepository.parseAnnex(file)
        val exams = examSummary.examInfoList.sortedBy { it.bgtime }
        examMutex.withLock {
            mExamInfoList.addAll(exams)
        }
        val segments = examSummary.segmentInfoList.sortedBy { it.bgtime }
        if (segments.isEmpty()) {
            viewModel.segmentViewModel.hideSegmentEntrance()
            return
        }

        viewModel.segmentViewModel.showSegmentEntrance()
        // Division truncates: bgtime 65500 becomes mark 65.
        annexPoints = segments.map { (it.bgtime / 1000).toInt() }.toTypedArray()
        viewModel.bottomBarVM.seekBarPoint.set(annexPoints)

        // The list change and notifyUpdateData run on the main dispatcher while holding
        // knowledgeMutex, so findKnowledgePoint waits until the sort finishes.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            knowledgeMutex.withLock {
                mKnowledgeList.addAll(segments)
                mKnowledgeList.sortBy { it.bgtime }
                viewModel.segmentViewModel.notifyUpdateData()
            }
        }

    }
}
