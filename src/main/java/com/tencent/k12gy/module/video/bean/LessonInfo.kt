/*
 * Holds a lesson's current section alongside its section list, which defaults to empty.
 */
package com.tencent.k12gy.module.video.bean

class LessonInfo(
    val currentSection: SectionInfo,
    val sections: List<SectionInfo> = emptyList(),
)
