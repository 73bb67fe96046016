/*
 * Carries a login hand-off: source and destination page names with their native or Flutter types,
 * a transfer flag, and string parameters passed on when the destination opens.
 */
package com.tencent.k12gy.module.login

/**
 * 描述: 内部携带了登录信息的透传
 */

class LoginTransfer(

    var from: String = "",

    var fromType: PageType = PageType.NATIVE,

    var to: String = "",

    var toType: PageType = PageType.NATIVE,

    var transfer : Boolean = true,

    var params: Map<String, String> = HashMap()
){
    /**
     * Leaves out transfer, so logs show only routing and params.
     */
    override fun toString(): String {
        return "LoginTransfer(from='$from', fromType=$fromType, to='$to', toType=$toType, params=$params)"
    }

    companion object {
        val LOGIN_FROM = "login_from"
        val LOGIN_FROM_TYPE = "login_from_type"
        val LOGIN_TO = "login_to"
        val LOGIN_TO_TYPE = "login_to_type"
    }
}
