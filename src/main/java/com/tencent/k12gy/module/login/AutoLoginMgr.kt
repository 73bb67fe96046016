/*
 * Picks and runs an automatic login: tryLogin reads the last saved login state and sends callers
 * with no saved state or a visitor state to a visitor login, and all others to a fast login that
 * passes the saved uid fields to K12LoginAuthMgr. In both paths a missing auth instance or a false
 * result becomes an error state.
 */
package com.tencent.k12gy.module.login

import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.kernel.login.K12LoginAuthMgr
import com.tencent.k12gy.kernel.login.K12LoginState
import com.tencent.k12gy.kernel.login.tinylogin.LoginType

object AutoLoginMgr {

    suspend fun tryLogin(): UserLoginState {
        val lastLoginEntity = K12LoginState.getLastLoginState()
        lastLoginEntity ?: return tryVisitorLogin()

        // The saved loginType is an Int compared with the enum's ordinal, so reordering LoginType
        // changes which saved states count as visitors.
        return if (lastLoginEntity.loginType == LoginType.VISITOR.ordinal) {
            LogUtil.logV("K12LoginMgr", "login visitor")
            tryVisitorLogin()
        } else {
            LogUtil.logV("K12LoginMgr", "tryFastLogin")
            tryFastLogin()
        }
    }

    suspend fun tryVisitorLogin() : UserLoginState {
        val isSuccess = K12LoginAuthMgr.getInstance()?.doVisitorLogin() ?: return UserLoginState.VISITOR_ERROR
        return if (isSuccess) {
            UserLoginState.VISITOR_SUCCESS
        } else {
            UserLoginState.VISITOR_ERROR
        }
    }

    suspend fun tryFastLogin() : UserLoginState {
        var isSuccess = false
        val lastLoginEntity = K12LoginState.getLastLoginState()
        if (lastLoginEntity != null) {
            val authInst = K12LoginAuthMgr.getInstance()
            if (authInst != null) {
                isSuccess = lastLoginEntity.let {
                    authInst.fastLogin(it.uidUin, it.uidType, it.uidOriginUidType, it.uidAppId, it.uidA2)
                } ?: false
            }
        }

        LogUtil.logV("K12LoginMgr", "fastLogin res %s", isSuccess)
        return if (isSuccess) {
            UserLoginState.SUCCESS
        } else {
            UserLoginState.ERROR
        }
    }


}
