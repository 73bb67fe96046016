/*
 * Records where a video was reached from and opens the matching Flutter page from the video
 * screen. setReferInfo and setSpecialInfo store the type, id and special flag, and switch on
 * entries and the ending-panel state in VideoViewModel. openReferPage later reads those fields to
 * choose a page. Both page openers start the same Flutter container with a different route and
 * argument, then send a click report. Only types 304 and 101 have any effect.
 */
package com.tencent.k12gy.module.video.viewmodel

import android.content.Context
import android.content.Intent

import androidx.databinding.ObservableBoolean

import com.tencent.k12gy.kernel.router.K12Router
import com.tencent.k12gy.kernel.router.RouterIntent
import com.tencent.k12gy.module.flutter.K12FlutterManager
import com.tencent.k12gy.module.video.bean.SourceType
import com.tencent.k12gy.module.video.controller.EventCode

class ReferInfoViewModel(val videoViewModel: VideoViewModel){
    var referType:Int = 0
    var isFromSpecial = false
    var referId:String = ""
      //关闭tips提示
    val closeReferInfoTipsNow:ObservableBoolean = ObservableBoolean(false)

    /**
     * The special flag takes priority over referType, and in that case the course id comes from
     * videoSourceInfo rather than from referId.
     */
    fun openReferPage(){
        // This branch returns, so a referType of 304 or 101 opens no second page after this
        // one.
        if(isFromSpecial){
            openCompilations(videoViewModel.videoSourceInfo.courseId.toString())
            return
        }
        when(referType){
            304 -> {
                openCompilations(referId)
            }
            101 -> {
                openRelativeCourseLink()
            }
        }
    }

    /**
     * Type 304 shows the compilations entry and sets the ending panel to compilations; 101 does
     * the same for related course links. Any other type only stores the values.
     */
    fun setReferInfo(type:Int,id:String){
        referType = type
        referId = id
        when(type){
            304 -> {
                videoViewModel.isCompilationsEntryVisible.set(true)
                videoViewModel.endingPanelViewModel.endPanelState.set(EndPanelState.VideoCompilations)
            }
            101 -> {
                videoViewModel.isRelativeCourseVisible.set(true)
                videoViewModel.endingPanelViewModel.endPanelState.set(EndPanelState.RelativeCourseLinks)
            }
        }
    }

    /**
     * Only a LEARNING source with lessonId 0 and a non-zero courseId counts as special. Example:
     * lessonId 0 and courseId 42 set the flag; lessonId 7 changes nothing. A failed check leaves
     * an earlier true flag in place.
     */
    fun setSpecialInfo(sourceType:SourceType,lessonId:Long,courseId:Long){
        if(sourceType == SourceType.LEARNING && lessonId == 0L && courseId != 0L){
            isFromSpecial = true
            videoViewModel.isCompilationsEntryVisible.set(true)

        }
    }

    /**
     * The courseId argument only goes into argument_map; the click report always carries referId
     * and referType.
     */
    private fun openCompilations(courseId: String) {
        val params = hashMapOf<String, String>()
        params["courseId"] = courseId
        K12Router.page(
            "flutter",
            false
        ).putIntent(object : RouterIntent {
            override fun getIntent(ctx: Context): Intent {
                return K12FlutterManager.getInstance().getStartFlutterIntent(ctx)
            }
        })
            .putString("route", "special_catalog")
            .putMap("argument_map", params)
            .open()

        val reportMap = hashMapOf<String,String>().apply {
            put("set_id",referId)
            put("section_type",referType.toString())
        }
        videoViewModel.reportManager.reportSuccessRealTime(EventCode.Click,"video","more_content", reportMap)
    }

    /**
     * referId is sent as lessonId. The report uses the key section_id where openCompilations uses
     * set_id.
     */
    private fun openRelativeCourseLink(){
        val params = hashMapOf<String, String>()
        params["lessonId"] = referId
        K12Router.page(
            "flutter",
            false
        ).putIntent(object : RouterIntent {
            override fun getIntent(ctx: Context): Intent {
                return K12FlutterManager.getInstance().getStartFlutterIntent(ctx)
            }
        })
            .putString("route", "course_links")
            .putMap("argument_map", params)
            .open()

        val reportMap = hashMapOf<String,String>().apply {
            put("section_id",referId)
            put("section_type",referType.toString())
        }
        videoViewModel.reportManager.reportSuccessRealTime(EventCode.Click,"video","more_content", reportMap)
    }
}
