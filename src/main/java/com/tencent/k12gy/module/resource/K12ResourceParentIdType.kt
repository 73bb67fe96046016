package com.tencent.k12gy.module.resource

//资源 parentId类型
enum class K12ResourceParentIdType {
    categoryId,//对应专题分类ID
    lessonId, //对应课程ID
    courseId, //对应单课程ID
    /**
     * Declared last, so its ordinal is 3; reordering shifts ordinals.
     */
    none,
}
