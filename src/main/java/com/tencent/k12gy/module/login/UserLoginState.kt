/*
 * Outcomes of a login attempt, with regular and visitor logins kept apart.
 */
package com.tencent.k12gy.module.login

/**
 * 用户登录状态
 */

enum class UserLoginState {

    //未知
    UNKNOWN,

    SUCCESS,

    ERROR,

    VISITOR_SUCCESS,

    VISITOR_ERROR
}
