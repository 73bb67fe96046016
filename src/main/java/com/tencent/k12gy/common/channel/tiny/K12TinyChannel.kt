/*
 * Implements Channel over a lazily created TinyChannel long connection. initChannel() must run
 * first. It configures the timeout, QUA, logging, IP transformation and environment, then opens
 * the connection with the URL from resolveTinyUrl(), and afterwards attaches the event and report
 * listeners. It then hands the channel to K12LoginAuthMgr. QUA and UUID read straight from that
 * same TinyChannel instance. logout() and sendMsg() wrap the callback-based TinyChannel calls in
 * suspendCoroutine and hand each continuation to a K12TinyReqListener.
 */
package com.tencent.k12gy.common.channel.tiny

import android.annotation.SuppressLint
import android.util.Log

import com.tencent.k12gy.common.channel.Channel
import com.tencent.k12gy.common.channel.Response
import com.tencent.k12gy.common.kv.UserKv
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.utils.DeviceInfo
import com.tencent.k12gy.common.utils.StorageUtil
import com.tencent.k12gy.common.utils.VersionUtil
import com.tencent.k12gy.getAppContext
import com.tencent.k12gy.kernel.login.K12LoginAuthMgr
import com.tencent.k12gy.kernel.tde.TdeUtil
import com.tencent.tiny.ITinyReport
import com.tencent.tiny.TinyChannel
import com.tencent.tiny.iptransform.ITinyIPTrans

import java.util.Arrays
import java.util.Random

import kotlin.coroutines.suspendCoroutine

import org.json.JSONObject

class K12TinyChannel : Channel {

    /**
     * Each collaborator is built only on first access, and the getters below return the same
     * instance every time, so all calls share one TinyChannel.
     */
    private val tinyChannelLazy = lazy { TinyChannel() }
    private val tinyLoggerLazy = lazy { K12TinyLogger() }
    private val tinyReportLazy = lazy { K12TinyReport() }
    private val tinyEventLazy = lazy { K12TinyEvent() }
    private val tinyIpTransformerLazy = lazy { K12TinyIpTransformer() }
    private fun getTinyChannel() = tinyChannelLazy.value
    private fun getTinyListener() : TinyChannel.TinyListener = tinyEventLazy.value
    private fun getTinyIpTransformer() : ITinyIPTrans = tinyIpTransformerLazy.value
    private fun getTinyLogger() : TinyChannel.TinyLogger = tinyLoggerLazy.value
    private fun getTinyReport() : ITinyReport = tinyReportLazy.value

    // AppID
    private val appId = 1000477

    // 国内长链接域名
    private val prodUrl = "wss://prod.example/tiny/socket.io"
    // 国内测试环境长链接域名
    private val testUrl = "wss://test.example/tiny/socket.io"
    // 国内长链接tde接入域名
    private val prodTdeUrlTemplate =
        "wss://%s/_tde_/prod_example/_tde_/tiny/socket.io"
    // 国内测试环境长链接tde接入域名
    private val testTdeUrlTemplate =
        "wss://%s/_tde_/test_example/_tde_/tiny/socket.io"
    // 缓存文件本地存储路径
    private val storagePath = StorageUtil.getStoragePath()

    /**
     * openSDK扩展字段，用于透传自定义字段
     */
    private fun buildOpenExtra(): String =
        JSONObject().apply {
            put("imei", getVisitorUid())
        }.toString()

    override fun initChannel() {
        // 设置TinyChannel请求的超时时间，15秒
        getTinyChannel().setTimeout(15L)

        // 设置QUA信息
        getTinyChannel().setAPPQua("AND",
            "K12gy",
            VersionUtil.getVersionName(),
            VersionUtil.getVersionCode().toString(),
            "NIL",
            VersionUtil.getChannelId())


        // 设置LOG输出
        TinyChannel.setTinyLogger(getTinyLogger())

        // 设置IP透传
        getTinyChannel().setIpTransformer(getTinyIpTransformer())
        // The IP list is set here, before open() is called at the end of configuration.
        setAppIpList()

        // 设置打包环境
        if (TinyEnvUtil.getEnv() == TinyEnvType.TEST) {
            getTinyChannel().setEnv(TinyChannel.EnvType.TEST)
        }
        // Opens with the URL from resolveTinyUrl() and an extra JSON carrying the persisted
        // visitor id; the event and report listeners are added only after this call.
        getTinyChannel().open(getAppContext(), resolveTinyUrl(),
            "", appId,
            "",
            VersionUtil.getVersionName(),
            storagePath, buildOpenExtra()
        )

        // 注册事件监听
        getTinyChannel().addEventListener(getTinyListener())

        // 数据上报监控
        getTinyChannel().addTinyReportListener(getTinyReport())

        K12LoginAuthMgr.init(getTinyChannel())

        afterInit()
    }

    override val QUA: String
        get() = getTinyChannel().appQua

    override val UUID: String
        get() = getTinyChannel().guid

    /**
     * Picks the plain URL and TDE template per environment, and any value other than PROD or TEST
     * keeps the prod pair. For example, TEST with TDE off yields testUrl, while TEST with TDE on
     * passes testTdeUrlTemplate, with its %s slot, to TdeUtil.getTinyUrl.
     */
    private fun resolveTinyUrl() : String {
        var tinyUrl = prodUrl
        var tdeTinyUrl = prodTdeUrlTemplate
        when (TinyEnvUtil.getEnv()) {
            TinyEnvType.PROD -> {
                tinyUrl = prodUrl
                tdeTinyUrl = prodTdeUrlTemplate
            }
            TinyEnvType.TEST -> {
                tinyUrl = testUrl
                tdeTinyUrl = testTdeUrlTemplate
            }
            else -> {
                // DO NOTHING
            }
        }

        val resolveTinyUrl: String
        if (!TdeUtil.isTdeOpen()) {
            resolveTinyUrl = tinyUrl
        } else {
            resolveTinyUrl = TdeUtil.getTinyUrl(tdeTinyUrl)
        }
        LogUtil.logI("TinyChannel", "TinyUrl:%s", resolveTinyUrl)

        return resolveTinyUrl
    }

    /**
     * Returns an id persisted in UserKv. On first use it falls back to the Android ID, or, if that
     * is null or empty, to the current millis followed by a number from 100 to 199; for example,
     * millis 1234 and 37 + 100 give "1234137". The value is saved, so buildOpenExtra and later
     * calls reuse it.
     */
    @SuppressLint("HardwareIds")
    fun getVisitorUid(): String {
        val kv = UserKv
        var visitorUid = kv.getString("visitorUid", "")
        if (visitorUid.isEmpty()) {
            visitorUid = DeviceInfo.getAndroidID(getAppContext())
            if (visitorUid.isNullOrEmpty()) {
                visitorUid = System.currentTimeMillis().toString() +
                        (Random().nextInt(100) + 100).toString()
            }
            kv.put("visitorUid", visitorUid)
        }
        return visitorUid
    }
    /**
     * 登出逻辑
     */
    override suspend fun logout() : Response = suspendCoroutine {
        // Logout is sent as an anonymous connection request with an empty payload, and the
        // listener gets an empty trace id.
        getTinyChannel().anonymousConn(
            "".toByteArray(),
            K12TinyReqListener("", it)
        )
    }

    /**
     * The same traceId goes to TinyChannel and to the listener that completes the coroutine;
     * reqData is passed through even when null.
     */
    override suspend fun sendMsg(cmd: String, traceId: String, reqData: ByteArray?) : Response = suspendCoroutine {
        val tinyTraceId = traceId
        Log.e("TinyEvent", "cmd" + cmd + "traceId" + tinyTraceId)
        getTinyChannel().sendMsg(
            cmd, tinyTraceId, reqData,
            K12TinyReqListener(tinyTraceId, it)
        )

    }

    /**
     * Gives the SDK a one-element IP list for this app.
     */
    fun setAppIpList() {
        getTinyChannel().setAppIdIpList(Arrays.asList("203.0.113.10"))
    }

    private fun afterInit() {
    }

}
