/*
 * Holds the current user's uin, read once when the object first initialises; an absent or empty
 * uid gives 10000, and a non-numeric one throws.
 */
package com.tencent.k12gy.module.login

import android.text.TextUtils
import com.tencent.k12gy.kernel.login.K12LoginState

object UserInfoManager {
    var mUin = loadUid()

    private fun loadUid() :Long {
        val uid = K12LoginState.currentLoginState?.uidUin ?: ""
        return if (!TextUtils.isEmpty(uid)) {
            uid.toLong()
        } else 10000

    }
}
