/*
 * Exposes native handlers that the exercise web page inside the video screen calls by name, each
 * receiving the calling URL and a JSON parameter string. Handlers read or change the
 * VideoViewModel's exam, encourage-panel and player sub-models or the shared report singletons,
 * and some answer the page through native2Js. The updateReportInfo flag is the only state kept
 * here: an updateReportInfo call sets it, and a later closeExercise reads it to decide whether to
 * send the exit report, then clears it.
 */
package com.tencent.k12gy.module.video.widget

import com.tencent.k12gy.appContext
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.report.K12AppEnv
import com.tencent.k12gy.common.report.K12Report
import com.tencent.k12gy.common.report.K12ReportPageStep
import com.tencent.k12gy.common.report.K12ReportRefer
import com.tencent.k12gy.common.report.K12ReportSession
import com.tencent.k12gy.common.report.module.K12WebViewReport
import com.tencent.k12gy.common.utils.AESUtil
import com.tencent.k12gy.common.utils.DeviceInfo
import com.tencent.k12gy.common.utils.VersionUtil
import com.tencent.k12gy.kernel.webview.BaseWebBridge
import com.tencent.k12gy.kernel.webview.K12WebJsURL
import com.tencent.k12gy.module.video.controller.PlayEvent
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel
import com.tencent.reportsdk.field.CommonField
import org.json.JSONObject

class VideoWebBridge(private val vm: VideoViewModel) : BaseWebBridge() {
    /**
     * True once the page has pushed its own report parameters; closeExercise sends the exit report
     * only while it is true.
     */
    private var updateReportInfo = false

    fun isUpdateReportInfo(): Boolean {
        return updateReportInfo
    }

    fun setUpdateReportInfo(isUpdateReportInfo:Boolean) {
        this.updateReportInfo = isUpdateReportInfo
    }

    /**
     * Keys are the names the page uses to call in, so renaming a key breaks the matching page call
     * even though the Kotlin method keeps working.
     */
    override fun registerFunction(): HashMap<String, (K12WebJsURL, String) -> Unit> {
        return hashMapOf<String, (K12WebJsURL, String) -> Unit> (
            "writeLog" to this::writeLog,
            "getExamExtData" to this::getExamExtData,
            "showEncouragePanel" to this::showEncouragePanel,
            "hideEncouragePanel" to this::hideEncouragePanel,
            "getReportInfo" to this::getReportInfo,
            "pageStepIncrease" to this::pageStepIncrease,
            "updateReportInfo" to this::updateReportInfo,
            "closeExercise" to this::closeExercise,
            "getAppInfo" to this::getAppInfo
        )
    }


    /**
     * 写日志
     */
    private fun writeLog(jsURL: K12WebJsURL, jsonParams: String) {
        LogUtil.logI("VideoWebPlugin", "writeLog: %s", jsonParams)
    }

     /**
     * 获取习题数据
     */
    private fun getExamExtData(jsURL: K12WebJsURL, jsonParams: String) {
        LogUtil.logI("VideoWebPlugin", "getExamExtData")

        // When no exam info is loaded, the handler returns without calling native2Js, so the page
        // receives no reply.
        val examInfo = vm.examViewModel.examInfo ?: return
        native2Js(jsURL, examInfo.data)

    }

    /**
     * 展示激励面板
     */
    private fun showEncouragePanel(jsUrl: K12WebJsURL, paramsJson: String) {
        // A malformed parameter string makes the JSONObject constructor throw; missing keys fall
        // back to the defaults below.
        val encouragePanel = JSONObject(paramsJson)
        val isPortrait = encouragePanel.optBoolean("isPortrait", true)
        val totalCredit = encouragePanel.optInt("totalCredit", 0)
        val examCredit = encouragePanel.optInt("examCredit", 0)
        val limitCredit = encouragePanel.optInt("limitCredit", 0)
        val isLimit = encouragePanel.optBoolean("isLimit", true)
        // The arguments go in the order total, exam, isLimit, limit, not the order they are read.
        vm.encouragePanelViewModel.showWebExamEncouragePanel(totalCredit, examCredit, isLimit, limitCredit)
    }


    /**
     * 隐藏激励面板
     */
    private fun hideEncouragePanel(jsUrl: K12WebJsURL, paramsJson: String) {
        vm.encouragePanelViewModel.hideEncouragePanel()
    }


    /**
     * 获取上报参数
     */
    private fun getReportInfo(jsUrl: K12WebJsURL, paramsJson: String) {
        // The step is raised before it is read, so a page step of 3 is sent to the page as 4.
        K12ReportPageStep.pageStepIncrease()
        val reportInfo = JSONObject()
        reportInfo.put("session_id", K12ReportSession.id)
        reportInfo.put("page_step", K12ReportPageStep.pageStep)
        reportInfo.put("page", K12ReportRefer.mReferPage)
        reportInfo.put("module", K12ReportRefer.mReferModule)
        reportInfo.put("position", K12ReportRefer.mReferPosition)
        reportInfo.put("app_env", K12AppEnv.appEnv)
        // Every colon becomes a hyphen, so "ab:cd" is sent as "ab-cd".
        reportInfo.put("a153", K12Report.devQiMeiId.replace(":", "-"))
        reportInfo.put("a23", VersionUtil.getChannelId())
        native2Js(jsUrl, reportInfo)
    }

    /**
     * 页面步数统计
     */
    private fun pageStepIncrease(jsUrl: K12WebJsURL, paramsJson: String) {
        K12ReportPageStep.pageStepIncrease()
    }

    /**
     * 更新上报参数
     */
    private fun updateReportInfo(jsUrl: K12WebJsURL, paramsJson: String) {
        // The raw parameter string is passed on unparsed; the flag is set first so a later close
        // will report out.
        updateReportInfo = true
        K12WebViewReport.updateReportInfo(paramsJson)
    }



    /**
     * 关闭习题页面
     */
    private fun closeExercise(jsURL: K12WebJsURL, jsonParams: String) {
        LogUtil.logI("VideoWebPlugin", "closeExercise: %s", jsonParams)
        vm.examViewModel.isWebVisible.set(false)

        // Resetting the flag means a second close with no new update sends no further exit report.
        if(updateReportInfo) {
            K12WebViewReport.reportOut()
            updateReportInfo = false
        }

        // Playback resumes only after the web view is marked hidden, and the exam is then marked
        // closed.
        vm.playerStateVM.postPlayOperation(PlayEvent.RESUME)
        vm.examViewModel.examHasClosed()
        vm.encouragePanelViewModel.hideEncouragePanel()
    }

    /**
     * 获取应用信息
     */
    private fun getAppInfo(jsUrl: K12WebJsURL, paramsJson: String) {
        val appInfo = JSONObject()
        appInfo.put("app_version", VersionUtil.getVersionCode())
        appInfo.put("os_version", DeviceInfo.getOSVersion())
        appInfo.put("uid_type", "mobile")
        appInfo.put("app_version_name", VersionUtil.getVersionName())
        val qimei = DeviceInfo.getQIMEI()
        val device = CommonField.getModel()
        val androidId = DeviceInfo.getAndroidID(appContext)
        // All three device identifiers go to the page only in their AESUtil-encrypted form, never
        // as plain values.
        appInfo.put("device_id", AESUtil.encrypt(qimei))
        appInfo.put("device_type", AESUtil.encrypt(device))
        appInfo.put("android_id", AESUtil.encrypt(androidId))
        native2Js(jsUrl, appInfo)
    }
}
