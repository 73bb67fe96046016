/*
 * Verification code channels; valueStr gives each one a string, with ONE_CLICK mapped to "0".
 */
package com.tencent.k12gy.module.login

enum class VerifyCodeType {
    ONE_CLICK,TEXT,VOICE;
    fun valueStr() :String {
        return when (this) {
            ONE_CLICK -> "0"
            TEXT -> "text"
            VOICE -> "voice"
        }
    }
}
