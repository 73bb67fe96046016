/*
 * Lists the Tiny channel environments, each with an integer code and a display label.
 */
package com.tencent.k12gy.common.channel.tiny

enum class TinyEnvType(val code: Int) {
    PROD(0),
    TEST(1),
    PRE(2);

    fun envStr(): String {
        return when(this) {
            PROD -> "正式环境"
            PRE -> "预发布环境"
            TEST -> "测试环境"
        }
    }

    fun value(): Int {
        return code
    }
}
