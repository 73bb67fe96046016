/*
 * Login methods used in reports, each paired with a string that value() returns.
 */
package com.tencent.k12gy.module.login

enum class ReportLoginType(val v: String) {
    PHONE_TEXT("text"),
    PHONE_VOICE("voice"),
    PHONE_PWD("password"),
    FAST("fast"),
    VISITOR("visitor");

    fun value(): String {
        return v;
    }

    companion object {
        /**
         * Reverses value(); any unrecognised string, including an empty one, maps to VISITOR, so
         * the else branch gives the same result as "visitor".
         */
        fun getType(s: String): ReportLoginType {
            when (s) {
                "text" -> return PHONE_TEXT
                "voice" -> return PHONE_VOICE
                "password" -> return PHONE_PWD
                "fast" -> return FAST
                "visitor" -> return VISITOR
                else -> return VISITOR
            }
        }
    }
}
