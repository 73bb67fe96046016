/*
 * Hosts an exam web page whose address comes from the router param "url". initViewModel builds the
 * view model around webChromeClient, then the controller and the JS bridge, and runs initActionBar
 * to choose overlay mode from the query string. onCreate then puts the decoded URL into the view
 * model for the bound web view to load. Back presses and action-bar taps reach the page as JS
 * events through the bridge. File-picker and avatar results come back through onActivityResult and
 * go either to the page's pending callback or to a JS event.
 */
package com.tencent.k12gy.module.web.exam

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import com.tencent.architecture.databinding.DataBindingConfig
import com.tencent.edu.framework.compat.WindowCompat
import com.tencent.edu.utils.IntentUtils
import com.tencent.k12gy.R
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.report.K12ReportSession
import com.tencent.k12gy.common.report.module.K12WebViewReport
import com.tencent.k12gy.common.utils.URLDecodeUtil
import com.tencent.k12gy.common.utils.fullScreen
import com.tencent.k12gy.common.utils.px2dp
import com.tencent.k12gy.common.view.actionbar.CommonActionBar
import com.tencent.k12gy.kernel.router.K12Router
import com.tencent.k12gy.module.base.K12BaseActivity
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import org.json.JSONObject

class ExamWebActivity : K12BaseActivity() {

    private lateinit var mExamViewModel: ExamViewModel
    private lateinit var mWebBridge: ExamWebBridge
    private lateinit var mWebViewController: WebViewController

    private var overlayMode = false
    private var overlayFlag = false
    /**
     * A query value of 2 turns on overlay mode, while 1 sets only overlayFlag.
     */
    private val overlayTwoValue = 2

    private val fileChooserRequestCode = 10000
    val INPUT_FILE_REQUEST_CODE = 1
    val REQUEST_TAKE_AVATAR = 501
    val PARAM_AVATAR_URL = "avatarUrl"

    private var uploadCallback: ValueCallback<Uri>? = null
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var pendingUrl: String? = null

    var mActionBar: CommonActionBar? = null

    override fun getPageName(): String? = null

    /**
     * mExamViewModel and mWebBridge are lateinit, so this throws if it runs before initViewModel
     * has set them.
     */
    override fun getDataBindingConfig(): DataBindingConfig =
        DataBindingConfig(R.layout.activity_exam_web, 12, mExamViewModel)
            .addBindingParam(13, mWebBridge)

    override fun initViewModel() {
        mExamViewModel = ExamViewModel(webChromeClient)
        mWebViewController = WebViewController(this, mExamViewModel)
        mWebBridge = ExamWebBridge(mWebViewController)
        initActionBar(K12Router.Params.getString(intent, "url"))
        // The status-bar height, converted from px to dp, is stored as the action-bar height only
        // when mActionBar is non-null.
        mActionBar?.let {
            mExamViewModel.mActionBarHeight.set(px2dp(WindowCompat.getStatusBarHeight(this)))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadUrlFromIntent()
        observeNeedClose()
    }

    override fun onDestroy() {
        super.onDestroy()
        mExamViewModel.examEncourageViewModel.hideEncouragePanel()
    }

    override fun onResume() {
        super.onResume()
        if (K12ReportSession.isForeground || K12ReportSession.isPassSessionTime) {
            K12WebViewReport.reportIn()
        }
    }

    override fun onPause() {
        super.onPause()
        K12WebViewReport.reportOut()
    }

    /**
     * The back key is always consumed. With interception off, the view model's webGoBack is
     * triggered. With it on, the page receives leftTitleClicked and handles the back press itself.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!mExamViewModel.mIsInterceptEnable.get()) {
                mExamViewModel.webGoBack.value = true
                return true
            }
            mWebBridge.dispatchJsEvent("leftTitleClicked")
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun observeNeedClose() {
        mExamViewModel.needClosePage.observe(this@ExamWebActivity) { shouldClose ->
            if (shouldClose) finish()
        }
    }

    private fun initActionBar(url: String) {
        // An empty URL keeps the defaults, so the page is not in overlay mode.
        if (url.isEmpty()) return
        val uri = Uri.parse(URLDecodeUtil.decode(url))
        // The substring test runs on the raw URL, but the value is read from the decoded Uri. For
        // example, overlay=2 gives overlayMode true and overlayFlag false. A value that is not a
        // number becomes null and leaves overlayMode unchanged and overlayFlag false.
        if (url.contains("overlay")) {
            val overlayValue = uri.getQueryParameter("overlay")?.toIntOrNull()
            if (overlayValue == overlayTwoValue) overlayMode = true
            overlayFlag = overlayValue == 1
        }
        // A captcha page is always shown in overlay mode, whatever the overlay parameter says.
        if (url.contains("captcha.html")) overlayMode = true

        // Overlay mode hides the native action bar and back button and starts the view model's
        // render timeout.
        if (overlayMode) {
            supportActionBar?.hide()
            mExamViewModel.backBtnVisible.set(false)
            mExamViewModel.setTimeOutTaskForWebRender()
        } else {
            // The title query parameter is read only when the raw URL contains "title"; otherwise
            // the action bar gets an empty string.
            val title = if (url.contains("title")) uri.getQueryParameter("title") else ""
            mWebViewController.initActionBar(title)
        }
    }

    private fun loadUrlFromIntent() {
        val url = K12Router.Params.getString(intent, "url")
        if (url.isEmpty()) return
        // This depends on overlayMode, which only initActionBar sets, so initActionBar must run
        // first.
        if (overlayMode) fullScreen(this)
        val decodedUrl = URLDecodeUtil.decode(url)
        LogUtil.logI("ExamWebActivity", "deCodeUrl $decodedUrl")
        mExamViewModel.webLoadUrl.set(decodedUrl)
    }


    private val webChromeClient = object : WebChromeClient() {

        // The page's callback is stored for onActivityResult to answer later. Returning true tells
        // the WebView that the chooser is being handled.
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            this@ExamWebActivity.filePathCallback = filePathCallback
            launchFilePicker()
            return true
        }
    }

    private fun launchFilePicker() {
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "*/*"
        // The chooser accepts any MIME type and answers under fileChooserRequestCode.
        startActivityForResult(
            Intent.createChooser(i, "Image Chooser"),
            fileChooserRequestCode
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when {
            requestCode == fileChooserRequestCode -> {
                // When no callback is pending, there is nothing to answer.
                if (uploadCallback == null && filePathCallback == null) return
                // This single Uri is used only on the uploadCallback path. When filePathCallback
                // is set, it takes priority and builds its own array.
                val result =
                    if (intent == null || resultCode != RESULT_OK) null else intent.data
                if (filePathCallback != null) {
                    handleFileChooserResult(requestCode, resultCode, intent)
                } else {
                    uploadCallback?.let {
                        try {
                            it.onReceiveValue(result)
                        } catch (e: java.lang.Exception) {
                            LogUtil.logE("upload receive exception: %s", e.message)
                        }
                        // The callback is cleared after one use, even if it threw.
                        uploadCallback = null
                    }
                }
                return
            }

            // The avatar result goes to super first and is then forwarded to the page.
            requestCode == REQUEST_TAKE_AVATAR -> {
                super.onActivityResult(requestCode, resultCode, intent)
                handleAvatarResult(intent)
                return
            }
        }

        // Any other request code is left to the base class.
        super.onActivityResult(requestCode, resultCode, intent)
    }

    private fun handleFileChooserResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == fileChooserRequestCode && filePathCallback != null) {
            var results: Array<Uri>? = null

            // A cancelled or failed pick sends null to the callback.
            if (resultCode == RESULT_OK) {
                intent?.let {
                    val dataString = it.dataString
                    val clipData = it.clipData
                    if (clipData != null) {
                        // For a multi-select, the array is created with Uri.EMPTY placeholders and
                        // then filled with each clip item's Uri in order.
                        results = Array(clipData.itemCount) { Uri.EMPTY }
                        for (i in results!!.indices) {
                            results!![i] = clipData.getItemAt(i).uri
                        }
                    }
                    // A single picked item overrides the clip data
                    if (dataString != null) {
                        results = arrayOf(Uri.parse(dataString))
                    }
                }
            }

            // Each chooser request is answered once, then the callback is cleared so a later
            // request starts fresh.
            filePathCallback?.onReceiveValue(results)
            filePathCallback = null
        }
    }

    private fun handleAvatarResult(data: Intent?) {
        val uri = IntentUtils.safeGetStringFromIntent(PARAM_AVATAR_URL, data)
        // A missing or empty avatar URL sends no event to the page.
        if (TextUtils.isEmpty(uri)) return
        val objData = JSONObject()
        try {
            objData.put("status", 0)
            // Characters up to and including space are trimmed from both ends. For "  a.png\n"
            // (length 8), start moves past the two spaces to 2, and end steps from 7 back to 6.
            // The value sent is subSequence(2, 7), which is "a.png". An all-whitespace string
            // yields an empty value.
            var start = 0
            var end = uri.length - 1
            var startTrim = false
            while (start <= end) {
                val char = uri[if (startTrim) end else start]
                val match = char <= ' '
                if (!startTrim) {
                    if (!match) startTrim = true else start++
                } else {
                    if (!match) break
                    end--
                }
            }
            objData.put("avatarUrl", uri.subSequence(start, end + 1).toString())
            // The page receives saveAvatarUrl with status 0 and the trimmed URL, plus an empty
            // JSON object as the third argument.
            mWebBridge.dispatchJsEvent("saveAvatarUrl", objData, JSONObject())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The action bar's left tap is forwarded to the page as leftTitleClicked, the same event the
     * back key sends when interception is on.
     */
    fun setLeftClickListener() {
        mActionBar?.setLeftClickedListener { dispatchLeftTitleClick(this,it) }
    }

    /**
     * The action bar's right tap is forwarded to the page as rightTitleClicked.
     */
    fun setRightClickListener() {
        mActionBar?.setRightClickedListener { dispatchRightTitleClick(this,it) }
    }

    private fun dispatchLeftTitleClick(activity: ExamWebActivity, view: View){
        activity.mWebBridge.dispatchJsEvent("leftTitleClicked")
    }

    private fun dispatchRightTitleClick(activity: ExamWebActivity, view: View){
        activity.mWebBridge.dispatchJsEvent("rightTitleClicked")
    }
}
