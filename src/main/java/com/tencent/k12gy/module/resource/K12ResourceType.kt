/*
 * Resource kinds; reportExam sends exam_type 2 only for cocosExam, otherwise 1.
 */
package com.tencent.k12gy.module.resource

enum class K12ResourceType {
    video,
    webExam,
    cocosExam,
    none
}
