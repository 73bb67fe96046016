/*
 * Handles user calls from Flutter that carry map arguments. updateUserInfo copies the name and
 * head values into UserInfoMgr, and getLoginState replies with K12LoginState's login-state map.
 * Other methods and non-map arguments get no reply.
 */
package com.tencent.k12gy.module.flutter.module

import com.tencent.k12gy.kernel.login.K12LoginState
import com.tencent.k12gy.module.user.UserInfoMgr
import io.flutter.plugin.common.MethodChannel

/**
 * desc : user_method
 */
object UserMethod:BaseMethod() {

    override fun handleMethod(method: String, arguments: Any?, result: MethodChannel.Result) {
        handleUserMethod(method,arguments, result)
    }

    fun handleUserMethod(method: String, arguments: Any?, result: MethodChannel.Result){

        if (arguments !is Map<*, *>) {
            return
        }

        if(method == "updateUserInfo"){
            setUserInfo(arguments)
        }else if(method == "getLoginState"){
            replyLoginState(arguments, result)
        }
    }

    private fun replyLoginState(arguments: Map<*, *>,result: MethodChannel.Result){
        result.success(K12LoginState.getLoginStateMap())
    }

    private fun setUserInfo(arguments: Map<*, *>){
        val name = arguments["name"]
        // A missing key is stored as the text "null", because toString is called on the absent
        // value.
        UserInfoMgr.name = name.toString()
        UserInfoMgr.headUrl = arguments["head"].toString()
    }


}
