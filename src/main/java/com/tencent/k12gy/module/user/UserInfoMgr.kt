/*
 * Holds user fields; uin comes from K12LoginState once, on first access of the object.
 */
package com.tencent.k12gy.module.user

import com.tencent.k12gy.kernel.login.K12LoginState

object UserInfoMgr {
    var name = ""
    var headUrl =
        "https://cdn.example/static/avatar.png"
    var uin = K12LoginState.getUin().toLong()
}
