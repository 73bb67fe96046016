/*
 * Carries a lesson's textbook context and its ordered sections, with a cursor marking the current
 * one. setCurrentIndex moves the cursor by section id, and the current and next getters read
 * relative to it.
 */
package com.tencent.k12gy.module.resource.section.bean

import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.module.video.bean.SectionInfo
import com.tencent.k12gy.module.video.bean.SourceType

data class PageSectionInfo(
    val lessonId: Long,
    val gradeId: String,
    val subjectId: String,
    val subjectName: String,
    val textbookName: String,
    val textbookVersion: String,
    val textbookTerm: String,
    val sourceId: String,
    val sectionList: List<SectionInfo>,
    val sourceType: SourceType = SourceType.UNKNOWN,
) {
    /**
     * Starts at the first section until a setCurrentIndex lookup succeeds.
     */
    private var currentIndex: Int = 0
    /**
     * Throws when sectionList is empty, because the index starts at 0.
     */
    fun getCurrentSectionInfo(): SectionInfo {
        return sectionList[currentIndex]
    }

    /**
     * The first matching id wins on duplicates; on no match the index stays unchanged and only
     * fail runs.
     */
    fun setCurrentIndex(sectionId:Long, success: (()->Unit)? = null, fail: (()->Unit)? = null) {
        sectionList.forEachIndexed { index, sectionInfo ->
            if (sectionId == sectionInfo.sectionId) {
                currentIndex = index
                success?.let { it1 -> it1() }
                return
            }
        }
        fail?.let { it() }
    }
    fun getSectionInfoByIndex(targetIndex: Int): SectionInfo? {
        // With three sections, index 3 returns null.
        if (targetIndex > sectionList.size - 1)
            return null
        return sectionList[targetIndex]
    }

    fun getNextSectionInfo(): SectionInfo? {
        // With three sections and currentIndex 2, there is no next section and null is returned.
        if (currentIndex < sectionList.size - 1) {
            return sectionList[currentIndex + 1]
        } else {
            LogUtil.logI("SectionManager", "NextIndex more than the size of list")
            return null
        }
    }

}
