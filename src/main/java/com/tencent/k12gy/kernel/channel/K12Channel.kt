/*
 * Holds one registered Channel and sends protobuf requests through it. registerChannel must run
 * first; until then every send finds no channel and builds its result from a null response. For
 * commands that isProxyCmd recognises, the request is serialised into a ProxyReq with a filled
 * message head, and the reply body is unwrapped from a ProxyRsp. Other commands go out and come
 * back as plain bytes.
 */
package com.tencent.k12gy.kernel.channel

import com.tencent.k12gy.common.channel.Channel
import com.tencent.k12gy.common.channel.Response
import com.tencent.k12gy.common.utils.TraceIdUtil
import com.tencent.k12gy.common.utils.VersionUtil
import com.tencent.mobileqq.pb.ByteStringMicro
import com.tencent.mobileqq.pb.MessageMicro
import com.tencent.pbmsghead.pbmsghead
import com.tencent.pbproxy.PbProxy

/*
 * PB 请求通道基础api
 */
object K12Channel {

/**
 * Replaced on each registerChannel call; while it is null, QUA and UUID read as empty strings and
 * channelValid returns false.
 */
private var currentChannel: Channel? = null

/**
 * 获取当前channel的QUA
 */
val channelQUA: String
    get() = currentChannel?.QUA ?:""

/**
 * 通道的全局唯一标识
 */
fun getChannelUUID():String = currentChannel?.UUID ?:""

/**
 * 判断当前通道是否有效
 */
fun channelValid() = currentChannel != null

/**
 * 注册通道
 */
fun registerChannel(channel: Channel) {
    currentChannel = channel
    channel.initChannel()
}


//发送一个pb协议，方法会检查当前通道
//并且在内部，对是否需要走一次代理请求进行了判断和执行
@JvmStatic
suspend fun<T : MessageMicro<T>,B : MessageMicro<B>> sendPbRequest( cmd: String,reqPb:T,rspPbClazz:Class<B>):PbResponse<B>{
    // isProxyCmd matches only bare names such as NtpReq, so cmd must be passed in that short form
    // here for proxy wrapping to apply.
    val ch = currentChannel
    val needProxy  = isProxyCmd(cmd)
    val rsp = ch?.sendMsg( cmd , TraceIdUtil.generateTraceId(), encodeReq(reqPb,needProxy))
    return PbResponse(rsp,rspPbClazz, parseRspBody(rsp?.rspData,needProxy))
}

//根据msgType生成完整的cmd后再发送
@JvmStatic
suspend fun<T : MessageMicro<T>,B : MessageMicro<B>> sendPbRequest(msgType: K12PbMsgType , cmd: String,reqPb:T,rspPbClazz:Class<B>):PbResponse<B>{
    val ch = currentChannel
    val needProxy  = isProxyCmd(cmd)
    // The proxy decision uses the short cmd while the sent name comes from genCmd; for example,
    // WithAuth with NtpReq sends k12proxy.auth.NtpReq wrapped in a ProxyReq.
    val rsp = ch?.sendMsg( genCmd(msgType,cmd) , TraceIdUtil.generateTraceId(), encodeReq(reqPb,needProxy))
    return PbResponse(rsp,rspPbClazz, parseRspBody(rsp?.rspData,needProxy))
}


@JvmStatic
suspend fun sendPbRequest( cmd: String,reqByteArray:ByteArray):ByteResponse{
    val ch = currentChannel
    // needProxy is fixed to false, so the bytes are sent unchanged and the reply is returned
    // without unwrapping.
    val rsp = ch?.sendMsg( cmd , TraceIdUtil.generateTraceId(), wrapProxyReq(reqByteArray,false))
    return ByteResponse(rsp)
}


private fun <T : MessageMicro<T>> encodeReq(reqPb: T, needProxy: Boolean): ByteArray {
    return if (needProxy) {
        val r = PbProxy.ProxyReq()
        r.req_body.set(ByteStringMicro.copyFrom(reqPb.toByteArray()))
        // 通过反射找到代理请求中的消息头字段并填充
        PbProxy.ProxyReq::class.java.declaredFields.forEach { field ->
            field.isAccessible = true
            if (field.type.name == pbmsghead.PbReqMsgHead::class.java.name) {
                val head = (field.get(r) as pbmsghead.PbReqMsgHead)
                head.set(buildReqHead(PbProtocolType.PB_NORMAL))
                head.uint32_login_type.set(1002)
            }
        }
        r.toByteArray()
    } else {
        reqPb.toByteArray()
    }
}

private fun wrapProxyReq(reqByteArray: ByteArray,needProxy: Boolean) : ByteArray {
    return if (needProxy) {
        val r = PbProxy.ProxyReq()
        r.req_body.set(ByteStringMicro.copyFrom(reqByteArray))
        // 通过反射找到代理请求中的消息头字段并填充
        PbProxy.ProxyReq::class.java.declaredFields.forEach { field ->
            field.isAccessible = true
            if (field.type.name == pbmsghead.PbReqMsgHead::class.java.name) {
                val head = (field.get(r) as pbmsghead.PbReqMsgHead)
                head.set(buildReqHead(PbProtocolType.PB_NORMAL))
                head.uint32_login_type.set(1002)
            }
        }
        r.toByteArray()
    } else {
        reqByteArray
    }
}

private fun buildReqHead(pbStyle: PbProtocolType): pbmsghead.PbReqMsgHead {
    val rsp = pbmsghead.PbReqMsgHead()
    rsp.uint32_platform_type.set(1)
    rsp.uint32_version.set(VersionUtil.getVersionCode())
    // Stores the enum's ordinal rather than its constructor argument; for PB_NORMAL this is 0.
    rsp.uint32_ext_mask.set(pbStyle.ordinal)
    rsp.string_trace_id.set(TraceIdUtil.generateTraceId())
    return rsp
}

private fun parseRspBody( rspData : ByteArray?,needProxy: Boolean): ByteArray? {
    // Only a proxied reply that has data is parsed as a ProxyRsp and reduced to its inner body; a
    // null reply stays null.
    return if (needProxy && rspData != null) {
        val rsp = PbProxy.ProxyRsp()
        rsp.mergeFrom(rspData)
        rsp.rsp_body.get().toByteArray()
    } else {
        rspData
    }
}

/**
 * 登出通道
 */
suspend fun logout() : Response? {
    return currentChannel?.logout()
}
}
