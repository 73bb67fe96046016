/*
 * Lists exam question types with their integer codes and converts a code back into a type.
 */
package com.tencent.k12gy.module.video.controller

enum class ExamType(val type : Int) {
    //未知类型
    UNKNOW(0),
    //单项选择题
    SELECT(1),
    //多项选择题
    MUTI_SELECT(2),
    //判断题
    JUDGE(3),
    //填空题
    BLANK(4),
    // 简答
    ESSAT(5),
    //资料
    MATERIAL(6),
    //口语题
    ORAL(7),
    //单项选择
    AT_SELECT(8),
    //连连线
    AT_MATCH(9),
    //拖拽
    AT_DRAG(10)
    ;

    companion object {
        /**
         * Codes 1 through 10 map to the matching constant, and 0, negatives or anything above 10
         * give UNKNOW. ExamController uses its own toExamType instead of this.
         */
        fun getExamType(type: Int): ExamType {
            return when(type) {
                1 -> SELECT
                2 -> MUTI_SELECT
                3 -> JUDGE
                4 -> BLANK
                5 -> ESSAT
                6 -> MATERIAL
                7 -> ORAL
                8 -> AT_SELECT
                9 -> AT_MATCH
                10 -> AT_DRAG
                else -> UNKNOW
            }
        }
    }

}
