/*
 * Bridges JavaScript calls from a web page to native handlers. Each handler takes the calling
 * K12WebJsURL and the raw params JSON string. closePage goes to the view model, pdfDownload saves
 * a file on a background coroutine, and the report handlers read or advance shared state held in
 * the K12Report singletons.
 */
package com.tencent.k12gy.module.web.pdf

import androidx.lifecycle.viewModelScope
import com.tencent.k12gy.common.report.K12AppEnv
import com.tencent.k12gy.common.report.K12Report
import com.tencent.k12gy.common.report.K12ReportPageStep
import com.tencent.k12gy.common.report.K12ReportRefer
import com.tencent.k12gy.common.report.K12ReportSession
import com.tencent.k12gy.common.report.module.K12WebViewReport
import com.tencent.k12gy.common.utils.StorageUtil
import com.tencent.k12gy.common.utils.VersionUtil
import com.tencent.k12gy.kernel.webview.BaseWebBridge
import com.tencent.k12gy.kernel.webview.K12WebJsURL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class PdfWebBridge(private val viewModel: PdfViewModel) : BaseWebBridge() {

    /**
     * The keys are the names the page calls; ::pdfDownload refers to the same bound method as
     * this::pdfDownload.
     */
    override fun registerFunction(): HashMap<String, (jsUrl: K12WebJsURL, paramsJson: String) -> Unit> {
        return hashMapOf(
            "closePage" to this::closePage,
            "pdfDownload" to ::pdfDownload,
            "getReportInfo" to this::getReportInfo,
            "pageStepIncrease" to this::pageStepIncrease,
            "updateReportInfo" to this::updateReportInfo,
        )
    }

    private fun closePage(jsUrl: K12WebJsURL, paramsJson: String) {
        viewModel.closePage()
    }

    private fun pdfDownload(jsUrl: K12WebJsURL, paramsJson: String) {
        // A malformed params string, or one without "url", throws a JSONException here.
        JSONObject(paramsJson).apply {
            getString("url").let {
                // The name is taken after the last '/', so ".../docs/a.pdf" gives "a.pdf"; with no
                // '/', lastIndexOf returns -1 and the whole string is used.
                val fileName = it.substring(it.lastIndexOf('/') + 1)
                // Runs on Dispatchers.IO in viewModelScope, so the download stays off the main
                // thread and is cancelled when the view model is cleared.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    StorageUtil.downLoadFileToLocal(
                        it,
                        StorageUtil.getStoragePath() + "lecture/",
                        fileName
                    )
                }
            }
        }
    }

    private fun getReportInfo(jsUrl: K12WebJsURL, paramsJson: String) {
        // The step is advanced before the payload is built, so the page_step it reports already
        // includes this call.
        K12ReportPageStep.pageStepIncrease()

        JSONObject().apply {
            put("session_id", K12ReportSession.id)
            put("page_step", K12ReportPageStep.pageStep)
            put("page", K12ReportRefer.mReferPage)
            put("module", K12ReportRefer.mReferModule)
            put("position", K12ReportRefer.mReferPosition)
            put("app_env", K12AppEnv.appEnv)
            // Colons in the device id are replaced with hyphens, so "ab:cd" becomes "ab-cd".
            put("a153", K12Report.devQiMeiId.replace(":", "-"))
            put("a23", VersionUtil.getChannelId())
        }.run {
            // The JSON is handed to native2Js along with the calling jsUrl.
            native2Js(jsUrl, this)
        }
    }

    private fun pageStepIncrease(jsUrl: K12WebJsURL, paramsJson: String) {
        K12ReportPageStep.pageStepIncrease()
    }

    private fun updateReportInfo(jsUrl: K12WebJsURL, paramsJson: String) {
        // The params string is passed on unparsed.
        K12WebViewReport.updateReportInfo(paramsJson)
    }
}
