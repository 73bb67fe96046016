/*
 * Builds a display model of one lesson section from a protobuf section, tagged with a SectionType
 * and carrying either exam or video details. newTransform checks the section's exams before its
 * videos, so a section that holds both becomes an exam section. For COCOS exams the cover URL
 * comes from getCocosCoverUrl on the given download client. The mutable coverUrl and bitmap fields
 * can be changed after construction.
 */
package com.tencent.k12gy.module.video.bean

import android.graphics.Bitmap
import com.tencent.k12gy.module.resource.section.getCocosCoverUrl
import com.tencent.k12gy.module.video.repository.DownloadHttpClient
import com.tencent.pbstudyindex.PbStudyIndex

class SectionInfo(
    val type: SectionType,
    val sectionId: Long = 0L,
    val lessonName: String = "",
    val sectionName: String = "",
    val sectionLabel: String = "",
    var coverUrl: String = "",
    val videoSection: VideoSection? = null,
    val examSection: ExamSection? = null
) {
    /**
     * newTransform never sets this, so it stays null until a caller assigns it.
     */
    var bitmap : Bitmap? = null

    companion object {
        fun newTransform(
            section: PbStudyIndex.LessonSectionInfo,
            lessonName: String,
            downloadClient: DownloadHttpClient
        ): SectionInfo {
            // Exams take priority over videos, and only the first exam in the list is read.
            if (section.resource_exams.get().isNotEmpty()) {
                val exam = section.resource_exams[0]
                val examId = exam.exam_id.get()

                val type: SectionType
                val coverUrl: String
                // Exam type 2 becomes COCOS with a fetched cover. Any other exam type becomes WEB
                // with an empty cover.
                if (exam.exam_type.get() == 2) {
                    type = SectionType.COCOS
                    coverUrl = downloadClient.getCocosCoverUrl(examId)
                } else {
                    type = SectionType.WEB
                    coverUrl = ""
                }

                // The cover goes on SectionInfo itself, and the ExamSection's own coverUrl keeps
                // its empty default.
                return SectionInfo(
                    type = type,
                    coverUrl = coverUrl,
                    sectionId = section.id.get(),
                    lessonName = lessonName,
                    sectionName = section.name.get(),
                    sectionLabel = section.label_name.get(),
                    examSection = ExamSection(examId)
                )
            }

            // This is reached only when the exam list is empty. Only the first video is used.
            if (section.resource_videos.get().isNotEmpty()) {
                val video = section.resource_videos[0]
                // The video cover is set both here and on the nested VideoSection.
                return SectionInfo(
                    type = SectionType.VIDEO,
                    sectionId = section.id.get(),
                    lessonName = lessonName,
                    sectionName = section.name.get(),
                    sectionLabel = section.label_name.get(),
                    coverUrl = video.video_cover.get(),
                    videoSection = VideoSection(
                        videoId = video.video_id.get(),
                        videoName = video.video_name.get(),
                        annexUrl = video.video_script_url.get(),
                        fileId = video.video_file_id.get(),
                        coverUrl = video.video_cover.get(),
                    )
                )
            }
            // A section with neither exams nor videos yields UNKNOWN, with every other field left
            // at its default.
            return SectionInfo(type = SectionType.UNKNOWN)
        }
    }

    /**
     * Video details filled from the first protobuf video of a section.
     */
    class VideoSection(
        val videoId: Long,
        val videoName: String,
        val annexUrl: String,
        val fileId: String,
        val coverUrl: String = "",
    )

    /**
     * Only examId is set by newTransform, so coverUrl starts empty.
     */
    class ExamSection(
        val examId: Long,
        var coverUrl: String = ""
    )

}
