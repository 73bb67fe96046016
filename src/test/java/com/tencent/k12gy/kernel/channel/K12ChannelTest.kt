package com.tencent.k12gy.kernel.channel

import com.tencent.k12gy.common.channel.tiny.K12TinyChannel
import com.tencent.k12gy.testing.AppProcess
import com.tencent.pbNtpServer.PbNtpServer
import com.tencent.pblogmanager.PbLogManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Requests through K12Channel to the backend replacement, over the tiny channel that the splash registers. */
@RunWith(RobolectricTestRunner::class)
class K12ChannelTest {

    @Test
    fun requestsGetTheBackendsAnswerOrItsError() = runBlocking {
        AppProcess.restart()
        K12Channel.registerChannel(K12TinyChannel())

        // the backend keeps that a user's logs are wanted and says so when the app asks
        val need = PbLogManager.NeedLogReq().apply { uin.set("4242"); begin_time.set(100); end_time.set(200) }
        assertTrue(K12Channel.sendPbRequest("/fudao/user/userinfo/svr/NeedLog", need, PbLogManager.NeedLogRsp::class.java).isSuccessful)
        val ask = PbLogManager.NeedUploadLogReq().apply { uin.set("4242") }
        val wanted = K12Channel.sendPbRequest("/fudao/user/userinfo/svr/NeedUploadLog", ask, PbLogManager.NeedUploadLogRsp::class.java).rspPb!!
        assertEquals(2, wanted.need_upload.get())
        assertEquals(200L, wanted.end_time.get())

        // a proxy command goes wrapped with a request head, and its answer comes back unwrapped
        val ntp = PbNtpServer.NtpReqData().apply { uint64_client_time_1.set(1234) }
        val time = K12Channel.sendPbRequest(K12PbMsgType.WithoutAuth, "NtpReq", ntp, PbNtpServer.NtpResData::class.java)
        assertEquals("k12proxy.noauth.NtpReq", time.cmd)
        assertEquals(1234L, time.rspPb!!.uint64_client_time_1.get())

        // an unknown command's error reaches the caller, as does a login-only command's on a channel not logged in
        val unknown = K12Channel.sendPbRequest("/fudao/no/such/Command", ask, PbLogManager.NeedUploadLogRsp::class.java)
        assertFalse(unknown.isSuccessful)
        assertEquals(404, unknown.errorCode)
        assertNull(unknown.rspPb)
        val sign = K12Channel.sendPbRequest(K12PbMsgType.WithAuth, "GetSignatureV2", PbLogManager.GetSignatureV2Req(),
            PbLogManager.GetSignatureV2Rsp::class.java)
        assertEquals(401, sign.errorCode)
    }

    @Test
    fun aProxyRequestBeforeAnyChannelIsRegisteredFailsWithoutAnAnswer() = runBlocking {
        // as in a process whose splash has not registered its channel yet
        val channel = K12Channel::class.java.getDeclaredField("currentChannel").apply { isAccessible = true }
        val registered = channel.get(null)
        channel.set(null, null)
        try {
            val ntp = PbNtpServer.NtpReqData().apply { uint64_client_time_1.set(1234) }
            val time = K12Channel.sendPbRequest(K12PbMsgType.WithoutAuth, "NtpReq", ntp, PbNtpServer.NtpResData::class.java)
            assertFalse(time.isSuccessful)
            assertNull(time.rspPb)
        } finally {
            channel.set(null, registered)
        }
    }
}
