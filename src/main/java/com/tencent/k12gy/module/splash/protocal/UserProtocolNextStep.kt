/*
 * Lists the consent steps in display order with fixed int codes saved in UserKv, and maps a saved
 * code back to its step.
 */
package com.tencent.k12gy.module.splash.protocal

// 用户协议执行到哪一步了
enum class UserProtocolNextStep(val v: Int) {
    // 未满14岁
    FOURTEEN_YOUTH(0),
    // 未成年父母同意协议
    PARENT_AGREE(1),
    // 成人协议目前还和未成年协议一起
    CHILDREN_PRIVACY(2),
    USER_PRIVACY(3),
    NONE(4);


    fun value(): Int {
        return v
    }

    companion object {
        /**
         * An int overload separate from the built-in name lookup; any unknown code, e.g. 7,
         * restarts at FOURTEEN_YOUTH.
         */
        fun valueOf(v: Int) : UserProtocolNextStep {
            return when (v) {
                0 -> FOURTEEN_YOUTH
                1 -> PARENT_AGREE
                2 -> CHILDREN_PRIVACY
                3 -> USER_PRIVACY
                4 -> NONE
                else -> FOURTEEN_YOUTH
            }
        }
    }
}
