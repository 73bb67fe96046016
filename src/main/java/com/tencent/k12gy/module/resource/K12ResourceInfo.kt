/*
 * Mutable holder for one video or exercise resource; reportExam in ResourceNavigateReport reads
 * its resourceExam, resourceId and type, and skips the report when resourceExam is null.
 */
package com.tencent.k12gy.module.resource

import com.tencent.k12gy.module.resource.bean.ResourceExam
import com.tencent.k12gy.module.resource.bean.ResourceVideo

// 视频或者互动资源信息
class K12ResourceInfo {
    var title: String = ""//资源标题
    var coverUrl: String = "" //封面地址

    var referType: Int = 0//资源类型
    var referId: Long = 0L//资源ID

    var resourceId: Long = 0L //资源ID
    var resourceVideo: ResourceVideo? = null //视频资源
    var resourceExam: ResourceExam? = null //练习资源

    var type: K12ResourceType = K12ResourceType.none

    var isLessonBegin: Boolean = false //单课程是否刚开始
}
