/*
 * Lists end-panel states, each carrying a prompt text that value() returns; both compilation
 * states share the same text.
 */
package com.tencent.k12gy.module.video.viewmodel

enum class EndPanelState(private val string: String) {
        VideoCompilations("关联合辑中有更多学习内容，要去看看吗~"),
        CourseLinksCompilations("关联合辑中有更多学习内容，要去看看吗~"),
        RelativeCourseLinks("该视频有关联的互动练习、拓展内容，要去看看吗～"),
        HasNextSection(""),
        HasNextPage(""),
        //已学完
        Finished("");

    fun value():String{return string}
}
