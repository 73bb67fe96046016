/*
 * Lists where a video was entered from, and each entry carries a numeric code stored as a string.
 * Codes map back to entries from either a String or an Int, and valueStr gives a separate text
 * label for each entry. Any code outside 0 to 7 resolves to UNKNOWN.
 */
package com.tencent.k12gy.module.video.bean

enum class SourceType(private val typeInt: String) {
    /**
     * 课程树/直播回顾进入
     */
    CHAPTER("0"),

    /**
     * 专项课进入
     */
    SPECIAL("1"),

    /**
     * 推荐位进入
     */
    RECOMMEND("2"),

    /**
     * 搜索结果进入
     */
    SEARCH("3"),

    /**
     * 课程中心学习进度进入
     */
    LEARNING("4"),

    /**
     * 专项列表进入
     */
    SEARCH_SPECIAL("5"),

    /**
     * 点播课，搜索课时列表内click动作
     */
    SEARCH_LESSON("6"),

    /**
     * 课程列表内进入节视频及回顾
     */
    SEARCH_CHAPTER("7"),
    /**
     * UNKNOWN carries code "8", and neither lookup names 8 explicitly; 8 still resolves to UNKNOWN
     * through the else branch.
     */
    UNKNOWN("8")
    ;

    /**
     * Returns the constructor code, so SEARCH gives "3".
     */
    fun getTypeIntStr(): String {
        return typeInt
    }

    /**
     * 获取视频进入来源类型的字符串类型值
     */
    fun valueStr(): String {
        // This when has no else branch, so adding a new entry requires adding a label here too.
        return when(this) {
            CHAPTER -> "chapter_tree"
            SPECIAL -> "special"
            RECOMMEND -> "recommend"
            SEARCH -> "search"
            LEARNING -> "learning"
            SEARCH_SPECIAL -> "search_special"
            SEARCH_LESSON -> "search_lesson"
            SEARCH_CHAPTER -> "search_chapter"
            UNKNOWN -> "unknown"
        }
    }

    companion object {
        /**
         * Only exact strings match, so " 1" or "01" fall through to UNKNOWN.
         */
        fun getTypeBy(v: String): SourceType {
            return when(v) {
                "0" -> CHAPTER
                "1" -> SPECIAL
                "2" -> RECOMMEND
                "3" -> SEARCH
                "4" -> LEARNING
                "5" -> SEARCH_SPECIAL
                "6" -> SEARCH_LESSON
                "7" -> SEARCH_CHAPTER
                else -> UNKNOWN
            }
        }

        /**
         * This is the Int counterpart of getTypeBy, so 5 gives SEARCH_SPECIAL and 9 or -1 give
         * UNKNOWN.
         */
        fun getTypeByInt(v: Int): SourceType {
            return when(v) {
                0 -> CHAPTER
                1 -> SPECIAL
                2 -> RECOMMEND
                3 -> SEARCH
                4 -> LEARNING
                5 -> SEARCH_SPECIAL
                6 -> SEARCH_LESSON
                7 -> SEARCH_CHAPTER
                else -> UNKNOWN
            }
        }
    }

}
