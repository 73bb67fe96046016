package com.tencent.k12gy.module.resource

enum class K12ResourceNavigateMode {
    /**
     * none marks no mode; renaming entries changes their name() strings.
     */
    none,
    recommed, //推荐
    chapterLesson, //章节课程
    specialVideo,//专题视频
    specialLesson,//专题课程
    learning,//在学
    singleLesson,//单课程
}
