package com.tencent.k12gy.module.login

enum class VerifyState() {
    DISABLE_VERIFY,//未开始验证
    ENABLE_VERIFY,//未开始验证
    /**
     * The DOING states tell which channel, text or voice, is in progress.
     */
    DOING_TEXT_VERIFY,//正在文字验证
    DOING_VOICE_VERIFY,//正在语音验证
}
