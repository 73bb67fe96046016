/*
 * Builds exam reports and sends them over K12Channel. initReportParam fills one shared
 * ReportCommon, and setLessonId can later overwrite its lesson. Each reportExam call writes the
 * section id into that same object, wraps it in a ReportExamReq and sends it on an IO coroutine.
 * Callers should run initReportParam before reportExam, or the request carries unset common
 * fields.
 */
package com.tencent.k12gy.module.resource

import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.kernel.channel.K12Channel
import com.tencent.k12gy.module.resource.bean.ResourceExam
import com.tencent.k12gy.module.video.bean.SourceType
import com.tencent.pbencourage.PbEncourage
import kotlinx.coroutines.launch

class ResourceNavigateReport {

    private var reportCommon: PbEncourage.ReportCommon = PbEncourage.ReportCommon()
    private val resourceNavigateReportScope: ResourceNavigateReportScope by lazy {
        ResourceNavigateReportScope()
    }

    fun initReportParam(
        sourceId: String,
        sourceType: SourceType,
        lessonId: Long,
        subjectId: String,
        textbookTerm: String,
        textbookVersion: String,
        gradeId: String
    ) {
        // An empty string becomes 0, and any other string goes through toLong, which throws on
        // non-numeric text such as "12a".
        reportCommon.entry_id.set(if (sourceId.isNotEmpty()) sourceId.toLong() else 0L) //入口ID
        reportCommon.entry_type.set(sourceType.valueStr()) //入口类型
        reportCommon.lesson_id.set(lessonId) //课程id;
        reportCommon.subject.set(if (subjectId.isNotEmpty()) subjectId.toLong() else 0L) //学科类型
        reportCommon.textbook_term.set(if (textbookTerm.isNotEmpty()) textbookTerm.toLong() else 0L) //教材册次
        reportCommon.textbook_version.set(if (textbookVersion.isNotEmpty()) textbookVersion.toLong() else 0L) //教材版本
        reportCommon.platform.set(1) //平台
        reportCommon.grade.set(if (gradeId.isNotEmpty()) gradeId.toLong() else 0L) // 年级
    }

    fun reportExam(resourceInfo: K12ResourceInfo) {
        val resourceExam = resourceInfo.resourceExam ?: return
        // This changes the shared reportCommon, so the section id stays in later reports until
        // another call overwrites it.
        reportCommon.section_id.set(resourceInfo.resourceId)
        val req = PbEncourage.ReportExamReq().apply {
            report_common.set(reportCommon)
            exam_id.set(resourceExam.examId)
            if (resourceInfo.type == K12ResourceType.cocosExam) {
                exam_type.set(2) // 考试类型；1:web，2:cocox
            } else {
                exam_type.set(1) // 考试类型；1:web，2:cocox
            }
        }
        // The request is fire-and-forget on Dispatchers.IO: the outcome is only logged, and
        // nothing here keeps or cancels the launched job.
        resourceNavigateReportScope.launch {
            val response = K12Channel.sendPbRequest(REPORT_EXAM_PATH, req, PbEncourage.ReportExamRsp::class.java)
            if (response.errorCode == 0) {
                LogUtil.logV("SectionReport", "report success")
            }else{
                LogUtil.logV("SectionReport", "report failed; "+response.errorMsg)
            }
        }
    }


    /**
     * Same empty-to-zero rule as initReportParam, but only the lesson id is replaced.
     */
    fun setLessonId(lessonId: String) {
        reportCommon.lesson_id.set(if (lessonId.isNotEmpty()) lessonId.toLong() else 0L)
    }

    companion object {
        private const val REPORT_EXAM_PATH = "/fudao/data/report/DataReport/ReportExam"
    }
}
