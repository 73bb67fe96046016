/*
 * Reads the launch parameters of a video screen from an Intent through K12Router.Params, parsing
 * the numbers and URL-decoding the display names. It then pushes the entry details into the shared
 * VideoViewModel. init is the only public loader. It fills every field in turn, forwards refer and
 * special info to referInfoViewModel, initialises videoGuideViewModel and logs the result. Until
 * init runs, each field keeps its default.
 */
package com.tencent.k12gy.module.video.bean

import android.content.Intent
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.kernel.router.K12Router
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel
import java.net.URLDecoder

class VideoSourceInfo(val vm: VideoViewModel) {
    /**
     * 视频文件Id
     */
    var fileId: String = ""

    /**
     * 视频脚本链接
     */
    var scriptUrl: String = ""

    /**
     * 视频名称
     */
    var videoName: String = ""

    /**
     * 视频Id
     */
    var videoId: Long = 0

    /**
     * 入口类型
     */
    var referType: Int = 0

    /**
     * 入口id
     */

    var referId: String = ""

    /**
     * 视频入口参数
     */
    var sourceType: SourceType = SourceType.UNKNOWN

    /**
     * 视频入口id
     */
     var sourceId: Long = 0

    /**
     * 年级id
     */
     var grade: Long = 0

    /**
     * 教材名称
     */
    var textBookName: String = ""

    /**
     * 课本版本
     */
    var bookVersionId: Long = 0

    /**
     * 上、下学期
     */
    var bookTermId: Long = 0

    /**
     * 科目类型
     */
    var subjectId: Long = 0

    /**
     * 科目名称
     */
    var subjectName: String = ""

    /**
     * 课节id
     */
    var sectionId: Long = 0

    /**
     * 课时ID
     */
    var lessonId: Long = 0

    /**
     * 课程Id
     */
    var courseId: Long = 0


    /**
     * Any exception while reading or parsing, such as an empty or non-numeric value, yields 0
     * instead of propagating.
     */
    private fun readIntParam(intent: Intent, key: String): Int {
        return try {
            K12Router.Params.getString(intent, key).toInt()
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Uses the same fallback to 0 as readIntParam; a number beyond Long range also becomes 0.
     */
    private fun readLongParam(intent: Intent, key: String): Long {
        return try {
            K12Router.Params.getString(intent, key).toLong()
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Applies no conversion or fallback, and returns whatever K12Router.Params.getString returns.
     */
    private fun readStringParam(intent: Intent, key: String): String {
        return K12Router.Params.getString(intent, key)
    }

    /**
     * This has to run after every field is read, because it forwards referType, referId,
     * sourceType, lessonId and courseId as they stand.
     */
    private fun applyViewModelState() {
        vm.referInfoViewModel.setReferInfo(referType, referId)
        vm.referInfoViewModel.setSpecialInfo(
            sourceType,
            lessonId,
            courseId
        )
        vm.videoGuideViewModel.init()
    }

    fun init(intent: Intent) {
        fileId = readStringParam(intent, "file_id")
        scriptUrl = readStringParam(intent, "script_url")
        // The one-argument URLDecoder.decode uses the platform default charset and turns "+" into
        // a space.
        videoName = URLDecoder.decode(readStringParam(intent, "video_name"))
        videoId = readLongParam(intent, "video_id")
        referType = readIntParam(intent, "refer_type")
        referId = readStringParam(intent, "refer_id")
        // A missing or unparsable value reads as 0 and so becomes CHAPTER, while numbers outside 0
        // to 7 become UNKNOWN.
        sourceType = SourceType.getTypeByInt(readIntParam(intent, "source_type"))
        sourceId = readLongParam(intent, "source_id")
        // The key is "grade_id" while the field is named grade.
        grade = readLongParam(intent, "grade_id")
        textBookName = URLDecoder.decode(readStringParam(intent, "textbook_name"))
        bookVersionId = readLongParam(intent, "book_version_id")
        bookTermId = readLongParam(intent, "book_term_id")
        subjectId = readLongParam(intent, "subject_id")
        // The key is "subject" while the field is named subjectName.
        subjectName = URLDecoder.decode(readStringParam(intent, "subject"))
        sectionId = readLongParam(intent, "section_id")
        lessonId = readLongParam(intent, "lesson_id")
        courseId = readLongParam(intent, "course_id")
        // Runs after all reads, so the view models see the fully parsed values.
        applyViewModelState()

        // Logs under the VideoActivity tag with every parsed value.
        LogUtil.logI("VideoActivity", "VideoSourceInfo %s", toString())
    }

    /**
     * Lists every parsed field but leaves out vm.
     */
    override fun toString(): String {
        return "VideoSourceInfo(fileId='$fileId', scriptUrl='$scriptUrl', videoName='$videoName', videoId=$videoId, referType=$referType, referId='$referId', sourceType=$sourceType, sourceId=$sourceId, grade=$grade, textBookName='$textBookName', bookVersionId=$bookVersionId, bookTermId=$bookTermId, subjectId=$subjectId, subjectName='$subjectName', sectionId=$sectionId, lessonId=$lessonId, courseId=$courseId)"
    }
}
