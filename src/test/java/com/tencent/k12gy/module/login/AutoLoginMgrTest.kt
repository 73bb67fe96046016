package com.tencent.k12gy.module.login

import com.tencent.k12gy.common.channel.tiny.K12TinyChannel
import com.tencent.k12gy.common.db.k12DB
import com.tencent.k12gy.kernel.channel.K12Channel
import com.tencent.k12gy.kernel.login.K12LoginState
import com.tencent.k12gy.kernel.login.tinylogin.LoginType
import com.tencent.k12gy.kernel.login.tinylogin.state.TinyLoginStateEntity
import com.tencent.k12gy.testing.AppProcess
import com.tencent.tiny.server.TinyServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J3: the auto-login chooses by the login kept in Room. */
@RunWith(RobolectricTestRunner::class)
class AutoLoginMgrTest {

    @Test
    fun choosesByTheKeptLogin() = runBlocking {
        AppProcess.restart()
        K12Channel.registerChannel(K12TinyChannel())
        k12DB.tinyLoginStateDao.clear()
        val accounts = TinyServer.get().accounts

        // nothing kept: a visitor login, kept
        assertEquals(UserLoginState.VISITOR_SUCCESS, AutoLoginMgr.tryLogin())
        val visitor = k12DB.tinyLoginStateDao.get()!!
        assertEquals(LoginType.VISITOR.ordinal, visitor.loginType)
        // a kept visitor login: a visitor login again, not a fast one
        val signIns = accounts.byUin(visitor.uidUin).signIns.size
        assertEquals(UserLoginState.VISITOR_SUCCESS, AutoLoginMgr.tryLogin())
        assertEquals(listOf("visitor"), accounts.byUin(visitor.uidUin).signIns.drop(signIns))

        // a kept login whose key the backend no longer takes (as after a phone change): the fast login fails
        K12LoginState.saveLoginState(TinyLoginStateEntity(visitor.uidUin, visitor.uidType, LoginType.PHONE.ordinal,
            visitor.uidOriginUidType, visitor.uidAppId, "stale"))
        assertEquals(UserLoginState.ERROR, AutoLoginMgr.tryLogin())
        assertEquals(listOf("visitor"), accounts.byUin(visitor.uidUin).signIns.drop(signIns))
    }
}
