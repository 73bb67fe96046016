/*
 * Routes named calls from the exam H5 page to native code: registerFunction pairs each call name
 * with a handler taking the call's K12WebJsURL and its raw JSON parameter string. Most handlers
 * forward to the view model held by mWebViewController, and some reach its action bar. Others go
 * to ResourceNavigateManager or the reporting singletons. getAppInfo and getReportInfo answer the
 * page through native2Js on the same jsUrl.
 */
package com.tencent.k12gy.module.web.exam

import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.report.K12ReportPageStep
import com.tencent.k12gy.common.report.module.K12WebViewReport
import com.tencent.k12gy.kernel.webview.BaseWebBridge
import com.tencent.k12gy.kernel.webview.K12WebJsURL
import com.tencent.k12gy.module.resource.K12ResourceType
import com.tencent.k12gy.module.resource.ResourceNavigateManager
import org.json.JSONObject

class ExamWebBridge(private val mWebViewController: WebViewController) : BaseWebBridge() {

    /**
     * interceptBackEvent is listed twice; hashMapOf keeps the later pair for a repeated key, and
     * both pairs name the same handler, so one entry results.
     */
    override fun registerFunction(): HashMap<String, (K12WebJsURL, String) -> Unit> {
        return hashMapOf(
                "closePage" to this::closePage,
                "pageLoaded" to this::pageLoaded,
                "showBackBtn" to this::showBackBtn,
                "hideBackBtn" to this::hideBackBtn,
                "interceptBackEvent" to this::interceptBackEvent,
                "setCenterTitle" to this::setCenterTitleMethod,
                "setLeftTitle" to this::setLeftTitleMethod,
                "setRightTitle" to this::setRightTitleMethod,
                "takeAvatarPhoto" to this::takeAvatarPhoto,
                "openAppPage" to this::openAppPage,  // 通用打开app功能
                "updateUserInfo" to this::updateUserInfo,
                "getAppInfo" to this::getAppInfo,
                "interceptBackEvent" to this::interceptBackEvent,  // 拦截返回事件
                "showEncouragePanel" to this::showEncouragePanel, // 显示激励面板
                "hideEncouragePanel" to this::hideEncouragePanel, // 隐藏激励面板
                "getNextSectionInfo" to this::getNextSectionInfo, // 获取下一个资源
                "navigateToNextSection" to this::navigateToNextSection, // 跳转到下一个资源
                "getReportInfo" to this::getReportInfo, // 获取上报信息
                "pageStepIncrease" to this::pageStepIncrease, // 页面步数增加
                "updateReportInfo" to this::updateReportInfo, // 更新h5上报信息
                "setStatusBarStyle" to this::setStatusBarStyle, // 设置状态栏样式
        )
    }

    private fun closePage(jsUrl: K12WebJsURL, paramsJson: String) {
        mWebViewController.mViewModel.closePage()
    }

    private fun pageLoaded(jsUrl: K12WebJsURL, paramsJson: String) {
        mWebViewController.mViewModel.pageLoaded.set(true)
    }

    private fun showBackBtn(jsUrl: K12WebJsURL, paramsJson: String) {
        mWebViewController.mViewModel.backBtnVisible.set(true)
    }

    private fun hideBackBtn(jsUrl: K12WebJsURL, paramsJson: String) {
        mWebViewController.mViewModel.backBtnVisible.set(false)
    }

    /**
     * Expects a JSON object; the JSONObject constructor throws JSONException on a string that is
     * not one.
     */
    private fun interceptBackEvent(jsUrl: K12WebJsURL, paramsJson: String) {
        // A missing "enable" reads as 0, so {} turns interception off. Any nonzero value turns it
        // on, e.g. {"enable":2} gives true.
        val intercept =  JSONObject(paramsJson).optInt("enable", 0)
        LogUtil.logI("ExamWebBridge", "interceptBackEvent %s", intercept!=0)
        mWebViewController.mViewModel.mIsInterceptEnable.set(if (intercept==0) false else true)
        // Runs after the flag is set, so whatever this reads from mIsInterceptEnable sees the new
        // value.
        mWebViewController.setWebClickEvent()
    }

    private fun setCenterTitleMethod(jsUrl: K12WebJsURL, paramsJson: String) {
        // The title is applied to the action bar returned by initActionBar(""), not to the
        // actionBar property used by setRightTitleMethod.
        mWebViewController.mViewModel.setCenterTitle(paramsJson, mWebViewController.initActionBar(""))
    }

    // 空实现
    private fun setLeftTitleMethod(jsUrl: K12WebJsURL, paramsJson: String) {

    }

    private fun setRightTitleMethod(jsUrl: K12WebJsURL, paramsJson: String) {
        mWebViewController.mViewModel.setRightTitle(paramsJson, mWebViewController.actionBar)
    }

    private fun takeAvatarPhoto(jsUrl: K12WebJsURL, paramsJson: String) {
        mWebViewController.mViewModel.takeAvatarPhoto()
    }

    private fun openAppPage(jsUrl: K12WebJsURL, paramsJson: String) {
        mWebViewController.mViewModel.openAppPage(jsUrl, paramsJson)
    }

    private fun updateUserInfo(jsUrl: K12WebJsURL, paramsJson: String) {
        mWebViewController.mViewModel.updateUserInfo(jsUrl, paramsJson)
    }

    /**
     * The reply goes through native2Js with the incoming jsUrl so the page receives it as the
     * answer to this call; paramsJson is ignored.
     */
    private fun getAppInfo(jsUrl: K12WebJsURL, paramsJson: String) {
        native2Js(jsUrl, mWebViewController.mViewModel.getUserAppInfo())
    }

    private fun showEncouragePanel(jsUrl: K12WebJsURL, paramsJson: String) {
        // Every field has a default, so {"totalCredit":30} yields portrait true, credits 30/0/0
        // and isAccomplished true.
        val paramsObj = JSONObject(paramsJson)
        val isPortrait = paramsObj.optBoolean("isPortrait", true)//是否是竖屏
        val totalCredit = paramsObj.optInt("totalCredit", 0)
        val examCredit = paramsObj.optInt("examCredit", 0)
        val limitCredit = paramsObj.optInt("limitCredit", 0)
        // The "isLimit" key feeds isAccomplished, defaulting to true when absent.
        val isAccomplished = paramsObj.optBoolean("isLimit", true)
        // A request with isPortrait false does nothing; no panel is shown and nothing is returned
        // to the page.
        if(isPortrait){
            mWebViewController.mViewModel.examEncourageViewModel.showEncouragePanel(totalCredit, examCredit, isAccomplished, limitCredit)
        }
    }

    private fun hideEncouragePanel(jsUrl: K12WebJsURL, paramsJson: String) {
        mWebViewController.mViewModel.examEncourageViewModel.hideEncouragePanel()
    }

    private fun getNextSectionInfo(jsUrl: K12WebJsURL, paramsJson: String) {
        // Passes this bridge and jsUrl so the manager can answer the page itself.
        ResourceNavigateManager.getNextResourceJsonForH5(this, jsUrl, paramsJson)
    }

    private fun navigateToNextSection(jsUrl: K12WebJsURL, paramsJson: String) {
        // The resource type is always webExam, whatever the page sends in paramsJson.
        ResourceNavigateManager.navigateToNextResource(K12ResourceType.webExam)
    }

    private fun getReportInfo(jsUrl: K12WebJsURL, paramsJson: String) {
        native2Js(jsUrl, mWebViewController.mViewModel.getReportInfo())
    }

    private fun pageStepIncrease(jsUrl: K12WebJsURL, paramsJson: String) {
        K12ReportPageStep.pageStepIncrease()
    }

    /**
     * The raw parameter string is handed on unparsed.
     */
    private fun updateReportInfo(jsUrl: K12WebJsURL, paramsJson: String) {
        K12WebViewReport.updateReportInfo(paramsJson)
    }

    private fun setStatusBarStyle(jsUrl: K12WebJsURL, paramsJson: String) {
        // A missing "style" key passes an empty string to the view model.
        mWebViewController.mViewModel.setStatusBarStyle(JSONObject(paramsJson).optString("style", ""))
    }

}
