/*
 * Base for one login method, which runs through the TinyLogin instance assigned to mTinyLogin.
 */
package com.tencent.k12gy.kernel.login.tinylogin

import android.os.Bundle
import com.tencent.tinylogin.TinyLogin

abstract class ILoginProcessor {
    var mTinyLogin: TinyLogin? = null

    abstract suspend fun doLogin(loginInfo: Bundle): LoginResponse

    abstract val type: LoginType
}
