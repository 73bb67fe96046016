/*
 * Mutable holder of grade, subject, textbook and source identifiers plus display names, defaulting
 * to zero, empty or SourceType.UNKNOWN.
 */
package com.tencent.k12gy.module.resource

import com.tencent.k12gy.module.video.bean.SourceType

class K12ResourceNavigateBaseInfo {
    var gradeId: Long = 0// 年级ID
    var subjectId: Long = 0//学科ID
    var bookVersionId: Long = 0 //教材版本ID
    var bookTermId: Long = 0 //教材册次ID

    var sourceId: Long = 0// 资源来源ID
    var sourceType: SourceType = SourceType.UNKNOWN //资源来源类型

    var subjectName: String = ""//学科标题
    var textBookName: String = ""//教材标题
}
