/*
 * These are the content kinds that newTransform assigns, with UNKNOWN used when a section has
 * neither exams nor videos.
 */
package com.tencent.k12gy.module.video.bean

enum class SectionType {
    UNKNOWN,
    VIDEO,
    COCOS,
    WEB
}
