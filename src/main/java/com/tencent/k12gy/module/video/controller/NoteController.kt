/*
 * Loads the note list once per controller. The first non-null video info triggers loadNoteList,
 * and the loaded flag stops later video info updates from loading it again.
 */
package com.tencent.k12gy.module.video.controller

import androidx.lifecycle.LifecycleOwner
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel

/**
 * 进房拉取笔记：视频信息首次设置后合并本地与服务器的笔记列表
 */
class NoteController(private val owner: LifecycleOwner, private val vm: VideoViewModel) {
    private var loaded = false

    fun observeNoteOperation() {
        vm.videoInfoViewModel.videoInfo.observe(owner) {
            if (it != null && !loaded) {
                loaded = true
                vm.noteViewModel.loadNoteList()
            }
        }
    }
}
