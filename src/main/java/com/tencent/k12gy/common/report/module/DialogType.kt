/*
 * Gives each dialog type its page name and the module values reported when the user agrees or
 * disagrees.
 */
package com.tencent.k12gy.common.report.module

enum class DialogType {
    YONG_DEFEND, GUARDIAN, CHILD_PRIVACY, USER_PROTOCOL;

    /**
     * Picks the value by position, so each array must follow declaration order: YONG_DEFEND,
     * GUARDIAN, CHILD_PRIVACY, USER_PROTOCOL; for example, GUARDIAN.disagree() returns "back" and
     * YONG_DEFEND.disagree() returns "less_bar".
     */
    private fun enum2Value(list: Array<String>): String = when (this) {
        YONG_DEFEND -> list[0]
        GUARDIAN -> list[1]
        CHILD_PRIVACY -> list[2]
        USER_PROTOCOL -> list[3]
    }

    fun agree(): String {
        return enum2Value(
            arrayOf(
                "greater_bar"
                , "agree"
                , "agree"
                , "agree"
            )
        )
    }

    fun disagree(): String {
        return enum2Value(
            arrayOf(
                "less_bar"
                , "back"
                , "back"
                , "back"
            )
        )
    }

    fun page(): String {
        return enum2Value(
            arrayOf(
                "yong_defend",
                "guardian",
                "child_privacy",
                "user_protocol"
            )
        )
    }
}
