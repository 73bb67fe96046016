/*
 * Builds full command names from short ones. Names in proxyCmdNames get the k12proxy prefix and
 * all others get k12app, followed by auth or noauth and the short name.
 */
package com.tencent.k12gy.kernel.channel

/**
 * 走proxy的请求，写在这里，默认生成规则为:k12app.auth/k12app.noauth
 */
private val proxyCmdNames = listOf("NtpReq","CheckSmsCode")

private fun servicePrefix(simpleCmd: String): String {
    return if (proxyCmdNames.contains(simpleCmd)) {
        "k12proxy"
    } else {
        "k12app"
    }
}

private fun authCmdName(simpleCmd: String): String {
    return "${servicePrefix(simpleCmd)}.auth.$simpleCmd"
}

private fun eitherAuthCmdName(simpleCmd: String): String {
    return "${authCmdName(simpleCmd)}"
}

private fun noAuthCmdName(simpleCmd: String): String {
    return "${servicePrefix(simpleCmd)}.noauth.$simpleCmd"
}

/**
 * EitherAuth gives the same name as WithAuth, and UnKnow the same as WithoutAuth; for example,
 * WithoutAuth with CheckSmsCode gives k12proxy.noauth.CheckSmsCode.
 */
fun genCmd(msgType: K12PbMsgType, simpleCmd: String): String {
    return when (msgType) {
        K12PbMsgType.WithAuth -> authCmdName(simpleCmd)
        K12PbMsgType.WithoutAuth -> noAuthCmdName(simpleCmd)
        K12PbMsgType.EitherAuth -> eitherAuthCmdName(simpleCmd)
        K12PbMsgType.UnKnow -> noAuthCmdName(simpleCmd)
    }
}

fun isProxyCmd(simpleCmd: String):Boolean{
    return proxyCmdNames.contains(simpleCmd)
}
