/*
 * Login kinds that a processor reports through its type property.
 */
package com.tencent.k12gy.kernel.login.tinylogin

enum class LoginType {
    NONE,

    /**
     * 极速登录
     */
    FAST,

    /**
     * 访客登录
     */
    VISITOR,

    /**
     * 手机验证码登录
     */
    PHONE
}
