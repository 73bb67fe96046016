/*
 * Builds a cookie string from the in-memory login state kept by K12LoginState, with an expiry ten
 * hours ahead.
 */
package com.tencent.k12gy.kernel.login

import com.tencent.k12gy.kernel.login.tinylogin.state.TinyLoginStateEntity
import java.util.Date

class K12Cookie {
    companion object {
        private fun buildCookie(loginState: TinyLoginStateEntity): String {
            val date = Date()
            // 10 * 60 * 60_000 = 36,000,000 ms, which is ten hours added to the current time.
            date.time += 10 * 60 * 60_000
            // The expires field carries the raw epoch-millisecond number, not a formatted date.
            return "uid_uin=${loginState.uidUin};" +
                    "uid_a2=${loginState.uidA2};" +
                    "uid_origin_uid_type=${loginState.uidOriginUidType};" +
                    "uid_type=${loginState.uidType};" +
                    "path=/;" +
                    "expires=${date.time};"
        }

        fun getCookie(): String {
            // Gives an empty string when nobody is logged in.
            return K12LoginState.currentLoginState?.let { buildCookie(it) } ?: ""
        }
    }
}
