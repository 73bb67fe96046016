package com.tencent.k12gy.common.channel.tiny

import com.tencent.k12gy.common.db.k12DB
import com.tencent.k12gy.kernel.channel.K12Channel
import com.tencent.k12gy.kernel.channel.K12PbMsgType
import com.tencent.k12gy.kernel.login.K12LoginAuthMgr
import com.tencent.k12gy.kernel.login.K12LoginState
import com.tencent.k12gy.kernel.login.LoginState
import com.tencent.k12gy.module.login.AutoLoginMgr
import com.tencent.k12gy.testing.AppProcess
import com.tencent.k12gy.testing.Dart
import com.tencent.k12gy.testing.Looping
import com.tencent.pblogmanager.PbLogManager
import com.tencent.tiny.server.TinyServer
import kotlinx.coroutines.runBlocking
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J11: when the channel opens again while logged out, the app logs in again and tells Flutter. */
@RunWith(RobolectricTestRunner::class)
class K12TinyEventTest {

    private fun signIns(uin: String) = TinyServer.get().accounts.byUin(uin).signIns

    /** The backend drops the connection; once the channel has opened again, tells whether it is still signed in. */
    private fun reopen(): Boolean {
        TinyServer.get().drop(K12Channel.getChannelUUID())
        // answered on the channel's one network thread, so after it connected again
        val signed = runBlocking {
            K12Channel.sendPbRequest(K12PbMsgType.WithAuth, "GetSignatureV2", PbLogManager.GetSignatureV2Req(),
                PbLogManager.GetSignatureV2Rsp::class.java)
        }.isSuccessful
        shadowOf(Looper.getMainLooper()).idle()
        return signed
    }

    @Test
    fun reopeningLoggedOutLogsInAgain() {
        AppProcess.restart()
        K12Channel.registerChannel(K12TinyChannel())
        runBlocking { k12DB.tinyLoginStateDao.clear() }
        runBlocking { AutoLoginMgr.tryLogin() }
        val uin = K12LoginState.getUin()
        val before = signIns(uin).size

        // logged in: the channel opens signed in as before, and no new login is made
        assertTrue(reopen())
        Thread.sleep(200)
        assertEquals(before, signIns(uin).size)

        // logged out: a visitor login (nothing is kept now), and Flutter told
        assertTrue(runBlocking { K12LoginAuthMgr.getInstance()!!.logout(false) })
        assertNull(runBlocking { K12LoginState.getLastLoginState() })
        val toFlutter = Dart.hear("/common_method_mjflutter")
        assertFalse(reopen())
        Looping.idleUntil({ toFlutter.any { it.method == "user/login" } }, 10_000)
        assertEquals(LoginState.VISITOR, K12LoginState.getLoginState())
        assertEquals(listOf("visitor"), signIns(uin).drop(before))
    }
}
