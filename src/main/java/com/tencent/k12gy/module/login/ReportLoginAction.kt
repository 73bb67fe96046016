/*
 * Login report events, each carrying the string that value() returns.
 */
package com.tencent.k12gy.module.login

enum class ReportLoginAction(val v: String) {
    START_LOGIN("start_login"),
    END_LOGIN_ERROR("end_login_error"),
    END_LOGIN_SUCCESS("end_login_success");

    fun value(): String {
        return v;
    }
}
