/*
 * Exposes three native handlers to a login web page and forwards their results to LoginViewModel.
 * registerFunction returns a map from a function name to a handler, and each handler receives a
 * K12WebJsURL and a JSON parameter string. closePage hides the web view, and writeLog only logs.
 * verifyCode parses the verification result and reports success to the view model.
 */
package com.tencent.k12gy.module.login.bindingadapter

import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.kernel.webview.BaseWebBridge
import com.tencent.k12gy.kernel.webview.K12WebJsURL
import com.tencent.k12gy.module.login.LoginViewModel
import com.tencent.k12gy.module.login.VerifyState

import org.json.JSONObject

class LoginWebBridge(private val viewModel: LoginViewModel) : BaseWebBridge() {
    private fun closePage(jsUrl: K12WebJsURL, jsonParams: String) {
        LogUtil.logI("LoginWebPlugin", "closePage: %s", jsonParams)
        viewModel.hideWebView()
    }

    private fun writeLog(jsUrl: K12WebJsURL, jsonParams: String) {
        LogUtil.logI("LoginWebPlugin", "writeLog: %s", jsonParams)
    }

    /**
     * Expects input like {"codeType":"text","info":"{\"retcode\":0}"}, where info is itself a JSON
     * string that is parsed a second time. Missing keys or malformed JSON throw and are only
     * logged. A nonzero retcode is ignored, so the view model hears only about success.
     */
    private fun verifyCode(jsUrl: K12WebJsURL, jsonParams: String) {
        LogUtil.logI("LoginWebPlugin", "verifyCode: %s", jsonParams)
        try {
            val data = JSONObject(jsonParams)
            val info = JSONObject(data.optString("info"))
            val type = data.getString("codeType")
            val retCode = info.getInt("retcode")
            LogUtil.logI("LoginWebPlugin", "type %s retCode %s", type, retCode)
            if (retCode == 0) {
                // Any codeType other than exactly "text" is treated as a voice code.
                val verifyState = if (type == "text") {
                    VerifyState.DOING_TEXT_VERIFY
                } else {
                    VerifyState.DOING_VOICE_VERIFY
                }
                viewModel.requireCodeSuccess(verifyState)
            }
        } catch (e: Exception) {
            LogUtil.logE("LoginWebPlugin", "verifyCode error %s", e.message ?: "")
        }
    }

    /**
     * The handlers are method references bound to this instance, so they act on the viewModel
     * passed in at construction.
     */
    override fun registerFunction(): HashMap<String, (jsUrl: K12WebJsURL, jsonParams: String) -> Unit> {
        return hashMapOf(
            "writeLog" to ::writeLog,
            "closePage" to ::closePage,
            "verifyCode" to ::verifyCode
        )
    }
}
