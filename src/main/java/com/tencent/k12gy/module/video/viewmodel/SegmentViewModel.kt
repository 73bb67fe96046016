/*
 * Controls the segment list: shows or hides its entrance, owns its list adapter, and seeks to a
 * chosen segment. initAdapter must run before notifyUpdateData, since the lateinit adapter throws
 * if it is read while unset.
 */
package com.tencent.k12gy.module.video.viewmodel

import android.content.Context

import com.tencent.k12gy.module.video.controller.PlayEvent
import com.tencent.k12gy.module.video.widget.SegmentListViewAdapter

class SegmentViewModel(val videoViewModel:VideoViewModel) {
    lateinit var adapter:SegmentListViewAdapter

    fun hideSegmentEntrance() {
        videoViewModel.isSegmentEntranceVisible.set(false)
    }

    fun initAdapter(ctx:Context){
        adapter = SegmentListViewAdapter(ctx,videoViewModel)
    }

    /**
     * Closes both panels and shows the bars, then sets seekToPos before posting SEEK so the
     * handler reads the new target. pos is narrowed to Int.
     */
    fun jumpToSegment(pos:Long){
        videoViewModel.endingPanelViewModel.closeEndingPanel()
        videoViewModel.isSegmentPanelVisible.set(false)
        videoViewModel.isTopAndBottomBarVisible.set(true)

        videoViewModel.playerStateVM.seekToPos.set(pos.toInt())
        videoViewModel.playerStateVM.postPlayOperation(PlayEvent.SEEK)
    }

    fun notifyUpdateData(){
        adapter.updateData()
    }

    fun showSegmentEntrance() {
        videoViewModel.isSegmentEntranceVisible.set(true)
    }
}
