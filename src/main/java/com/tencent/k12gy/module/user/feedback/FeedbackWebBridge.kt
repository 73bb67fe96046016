/*
 * Maps named calls from the feedback web page to handlers that write into FeedbackViewModel state,
 * so page JavaScript can close the screen, report that it has loaded, show or hide the back
 * button, and turn back-key interception on or off. Each handler ignores the js URL, and only
 * interceptBackEvent reads params.
 */
package com.tencent.k12gy.module.user.feedback

import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.kernel.webview.BaseWebBridge
import com.tencent.k12gy.kernel.webview.K12WebJsURL
import org.json.JSONObject

class FeedbackWebBridge(private val vm: FeedbackViewModel) : BaseWebBridge() {

    override fun registerFunction(): HashMap<String, (K12WebJsURL, String) -> Unit> {
        return hashMapOf(
                "closePage" to this::closePage,
                "pageLoaded" to this::pageLoaded,
                "showBackBtn" to this::showBackBtn,
                "hideBackBtn" to this::hideBackBtn,
                "interceptBackEvent" to this::interceptBackEvent
        )
    }

    private fun closePage(jsurl: K12WebJsURL, params: String) {
        vm.closePage()
    }

    private fun pageLoaded(jsurl: K12WebJsURL, params: String) {
        vm.pageLoaded.set(true)
    }

    private fun showBackBtn(jsurl: K12WebJsURL, params: String) {
        vm.backBtnVisible.set(true)
    }

    private fun hideBackBtn(jsurl: K12WebJsURL, params: String) {
        vm.backBtnVisible.set(false)
    }

    private fun interceptBackEvent(jsurl: K12WebJsURL, params: String) {
        val jsonObject = JSONObject(params)
        // params must be a JSON object string, or the JSONObject constructor throws; a missing
        // "enable" reads as 0 (off), and any nonzero value, such as 1 or 2, turns interception on.
        val enable = jsonObject.optInt("enable", 0)
        LogUtil.logI("ExamWebBridge", "interceptBackEvent %s", enable != 0)
        vm.mIsInterceptEnable.set(enable != 0)
    }

}
