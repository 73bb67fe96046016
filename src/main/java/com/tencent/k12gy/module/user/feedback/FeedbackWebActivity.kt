/*
 * Hosts a help and feedback web page in the smtt WebView and connects it to native navigation,
 * file picking and the user's profile data. onCreate decodes the router's nativeParams, then
 * either hides the action bar for a translucent status bar or builds a custom action bar; for
 * pages on the feedback host it also stores post data in the view model. The WebView client opens
 * weixin links in another app and loads every other URL in the same view. The chrome client turns
 * a file-chooser request into a permission check, then initData, then a result in onActivityResult
 * that goes back to the page. The clients, the back key and the action bar all use the lateinit
 * feedbackViewModel and webBridge, so they only work after initViewModel has set them.
 */
package com.tencent.k12gy.module.user.feedback

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.provider.MediaStore
import android.util.Log
import android.view.KeyEvent
import android.view.View

import androidx.appcompat.app.ActionBar
import androidx.lifecycle.viewModelScope

import com.tencent.architecture.databinding.DataBindingConfig
import com.tencent.edu.framework.compat.WindowCompat
import com.tencent.k12gy.R
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.permission.K12Permission
import com.tencent.k12gy.common.utils.FileUtil
import com.tencent.k12gy.common.utils.PhotoSaveUtil
import com.tencent.k12gy.common.utils.px2dp
import com.tencent.k12gy.common.utils.URLDecodeUtil
import com.tencent.k12gy.common.view.actionbar.BaseActionBar
import com.tencent.k12gy.common.view.actionbar.CommonActionBar
import com.tencent.k12gy.kernel.router.K12Router
import com.tencent.k12gy.kernel.runtime.K12AppRunTime
import com.tencent.k12gy.kernel.webview.PostData
import com.tencent.k12gy.module.base.K12BaseActivity
import com.tencent.k12gy.module.user.UserInfoMgr
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FeedbackWebActivity : K12BaseActivity() {

    /**
     * Request code used by initData to launch the chooser; onActivityResult matches it to answer
     * filePathCallback.
     */
    val INPUT_FILE_REQUEST_CODE = 1

    private val chooserRequestCode = 2
    private var uploadMessage: ValueCallback<Uri>? = null
    /**
     * The page's pending file-chooser callback, held from initData until onActivityResult answers
     * it and clears it; only one is held at a time.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * String form of the content Uri the camera was told to write to; used when the chooser
     * returns RESULT_OK with a null intent.
     */
    private var cameraPhotoPath: String? = null

    private lateinit var feedbackViewModel: FeedbackViewModel
    private lateinit var webBridge: FeedbackWebBridge

    private var actionBar: CommonActionBar? = null

    /**
     * Both flags are set from the overlay query parameter in onCreate.
     */
    private var translucentStatusBar = false
    private var overlayEnabled = false

    /**
     * Only this URL's host is used, by isFeedbackUrl, to recognise feedback pages.
     */
    private val helpUrl = "https://support.qq.com/product/YOUR_PRODUCT_ID?title=帮助与反馈&action_bar=1"


    private val webClient: WebViewClient = object : WebViewClient() {

        override fun shouldInterceptRequest(
            view: WebView,
            request: WebResourceRequest,
        ): WebResourceResponse? {
            val requestUrl = request.url.toString()
            // POST requests are only logged; every request, POST or not, still goes to the default
            // handling.
            if (request.method.equals("POST", ignoreCase = true)) {
                Log.d("SuggestionFeedback:", "submit feedback---")
            }
            return super.shouldInterceptRequest(view, request)
        }

        // weixin links start an outside activity, tell the bridge and return true; if that start
        // or the bridge call throws, false hands the URL back to the WebView. Every other URL is
        // loaded into this same view.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            super.shouldOverrideUrlLoading(view, url)
            try {
                // 唤起微信跳转
                if (url.startsWith("weixin://")) {
                    view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    webBridge.handleOverrideUrl(url)
                    return true
                }
            } catch (e: Exception) {
                return false
            }
            view.loadUrl(url)
            return true
        }
    }

    private val chromeClient = object : WebChromeClient() {

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?,
        ): Boolean {

            // Returning true tells the WebView its callback will be answered. initData takes it
            // over, either at once or after the permission request; a refusal, or no current
            // activity to ask from, answers it with null.
            if (!K12Permission.hasPermission(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                // The request runs in a coroutine on the view model's scope on the main thread,
                // using whichever activity the runtime reports as current.
                K12AppRunTime.getRunTimeInstance().currentActivity?.let { activity ->
                    feedbackViewModel.viewModelScope.launch(Dispatchers.Main) {
                        val result = K12Permission.requestPermission(
                            activity,
                            arrayOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        )
                        if (result.allGranted) {
                            initData(filePathCallback)
                        } else {
                            filePathCallback?.onReceiveValue(null)
                        }

                    }
                } ?: filePathCallback?.onReceiveValue(null)
            } else {
                initData(filePathCallback)
            }

            return true
        }
    }

    /**
     * Goes back in web history, but closes the screen when there is no history or when the page is
     * one of those isSpecialPage lists; canGoBack returning null counts as no history.
     */
    private fun goBackOrFinish(view: View) {
        if (webBridge.canGoBack() == true && !isSpecialPage()) {
            webBridge.goBack()
        } else {
            finish()
        }
    }

    private fun closeActivity(view: View) {
        finish()
    }

    private fun observeViewModel() {
        // Closes the screen whenever the view model posts true; false is ignored.
        feedbackViewModel.needClosePage.observe(this) {
            if (it) {
                finish()
            }
        }
    }

    /**
     * Passed to the FeedbackViewModel constructor in initViewModel.
     */
    val webViewClient: WebViewClient
        get() = webClient

    /**
     * The URL is decoded before it is paired with the body, so PostData holds the readable form.
     */
    private fun setupPostData(url: String?, postData: String) {
        val deCodeUrl = URLDecodeUtil.decode(url)
        LogUtil.logI("ExamWebActivity", "deCodeUrl $deCodeUrl")
        feedbackViewModel.postData.set(PostData(deCodeUrl, postData))
    }

    /**
     * True only for https URLs whose host matches helpUrl's host, ignoring case; a null URL or a
     * missing host gives false, and an http link to the same host is also false.
     */
    private fun isFeedbackUrl(url: String?): Boolean {
        val uri = Uri.parse(url ?: return false)
        val feedbackHost = Uri.parse(helpUrl).host ?: return false
        return "https".equals(uri.scheme, ignoreCase = true) && feedbackHost.equals(uri.host, ignoreCase = true)
    }

    /**
     * True when the current URL contains "profile" or is exactly one of the two embed pages; on
     * these, the action bar's back closes the screen instead of going back.
     */
    private fun isSpecialPage(): Boolean {
        val pageUrl = webBridge.getCurrentUrl()
        return (pageUrl != null && pageUrl.contains("profile")) || pageUrl == "https://support.qq.com/embed/phone/YOUR_PRODUCT_ID/faqs-more/" || pageUrl == "https://support.qq.com/embed/phone/YOUR_PRODUCT_ID/"
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        // 12 and 13 are the binding variable ids of the view model and the web bridge
        return DataBindingConfig(
            R.layout.activity_feedback_web,
            12,
            feedbackViewModel
        ).addBindingParam(13, webBridge)
    }

    /**
     * The bridge wraps the view model, so the view model must exist first. The status bar height
     * is converted from pixels to dp for the layout.
     */
    override fun initViewModel() {
        feedbackViewModel = FeedbackViewModel(webViewClient, chromeClient)
        webBridge = FeedbackWebBridge(feedbackViewModel)

        feedbackViewModel.mActionBarHeight.set(px2dp(WindowCompat.getStatusBarHeight(this)))

        // Copied only if initActionBar has already built the bar; otherwise mActionBar is left
        // unset here.
        actionBar?.let {
            feedbackViewModel.mActionBar = it
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    fun initData(callback: ValueCallback<Array<Uri>>?) {
        // Installs a VM policy with no detections, replacing any policy that is active.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val builder = StrictMode.VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())
        }
        // An earlier unanswered callback gets null, so that page is not left waiting when a new
        // request takes its place.
        if (filePathCallback != null) {
            filePathCallback!!.onReceiveValue(null)
        }
        filePathCallback = callback
        var takePictureIntent: Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // the capture intent is dropped when no app can handle it; otherwise the camera writes the
        // photo to a new file, whose uri cameraPhotoPath keeps for onActivityResult
        if (takePictureIntent?.resolveActivity(packageManager) == null) {
            takePictureIntent = null
        } else {
            // If createImageFile returns null, photoUri and cameraPhotoPath are both null and the
            // camera gets no output location.
            val photoUri = PhotoSaveUtil.createImageFile()?.let { FileUtil.getUriForFile("feedback", it) }
            cameraPhotoPath = photoUri?.toString()
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        }
        val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
        contentSelectionIntent.type = "image/*"

        var intentArray: Array<Intent>
        // The camera intent, when present, is the chooser's only extra entry beside the gallery
        // picker; without it the array is empty.
        intentArray = takePictureIntent?.let { arrayOf(it) } ?: emptyArray()
        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser")
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)

        startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == chooserRequestCode) {
            var result: Uri? = null
            if (null != intent && resultCode == Activity.RESULT_OK) {
                result = intent.data
            }
            uploadMessage?.onReceiveValue(result)
            uploadMessage = null
        } else if (requestCode == INPUT_FILE_REQUEST_CODE && filePathCallback != null) {
            var results: Array<Uri>? = null
            if (resultCode == Activity.RESULT_OK) {
                if (intent == null) {
                    if (cameraPhotoPath != null) {
                        LogUtil.logD("camera_photo_path", cameraPhotoPath!!)
                        results = arrayOf(Uri.parse(cameraPhotoPath))
                    }
                } else {
                    val dataString = intent.dataString
                    LogUtil.logD("camera_dataString", dataString)
                    if (dataString != null) {
                        results = arrayOf(Uri.parse(dataString))
                    }
                }
            }
            filePathCallback?.onReceiveValue(results)
            filePathCallback = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val nativeParamsStr = K12Router.Params.getString(intent, "nativeParams")
        // With empty nativeParams the screen gets no action bar, no post data and no close
        // observer.
        if (nativeParamsStr.isEmpty()) {
            return
        }

        // The decoded string is parsed for query values, but the contains checks below test the
        // raw string.
        val nativeParams =  URLDecodeUtil.decode(nativeParamsStr)
        val nativeParamsUri = Uri.parse(nativeParams)
        // The raw string is checked; a missing or non-numeric overlay query parameter counts as
        // neither value. A value of 2 hides the action bar and returns early,
        // skipping post data and the observer. A value of 1 turns on the overlay.
        if (nativeParamsStr.contains("overlay")) {
            val overlay = nativeParamsUri.getQueryParameter("overlay")?.toIntOrNull()
            if (overlay == 2) {
                translucentStatusBar = true
            }
            overlayEnabled = overlay == 1
        }
        if (translucentStatusBar) {
            supportActionBar?.hide()
            WindowCompat.setStatusBarTranslucent(this)
            WindowCompat.setStatusBarDarkMode(this, true)
            return
        } else {
            // The title is read only when the raw string contains "title"; otherwise the bar gets
            // an empty title.
            val title = if (nativeParamsStr.contains("title")) nativeParamsUri.getQueryParameter("title")!! else ""
            initActionBar(title)
        }

        if (isFeedbackUrl(nativeParams)) {
            // The post body is built by Tucao.getPostData from UserInfoMgr's headUrl, name and
            // uin.
            UserInfoMgr.let {
                setupPostData(nativeParams, Tucao.getPostData(it.headUrl, it.name, it.uin.toString()))
            }
        }

        observeViewModel()
    }

    /**
     * The bar starts with a listener that calls closeActivity. After the bar is installed a second
     * listener is set that goes through goBackOrFinish.
     */
    fun initActionBar(title: String) {
        this.actionBar = CommonActionBar(this).also {
            it.setTitle(title)
            it.setLeftImageView(R.drawable.commonactionbar_back)
            it.setLeftClickedListener(View.OnClickListener { v ->
                closeActivity(v)
            })
        }
        setActionBar(actionBar)
        actionBar?.setLeftClickedListener(View.OnClickListener { v ->
            goBackOrFinish(v)
        })
    }

    /**
     * The back key is always consumed. With interception off it asks the view model to go back
     * through webGoBack. With interception on it sends a leftTitleClicked JS event so the page
     * decides. Other keys get the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!feedbackViewModel.mIsInterceptEnable.get()) {
                feedbackViewModel.webGoBack.value = true
                return true
            } else {
                webBridge.dispatchJsEvent("leftTitleClicked")
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * No page name is reported for this screen.
     */
    override fun getPageName(): String? {
        return null
    }

    /**
     * A null bar changes nothing. Otherwise a support action bar must exist, because of the !!.
     * The bar's content view fills it as the only displayed element, with no elevation or icon.
     */
    fun setActionBar(actionBar: BaseActionBar?) {
        val supportActionBar = supportActionBar
        if (actionBar == null) {
            return
        }
        supportActionBar!!.setCustomView(actionBar.contentView, ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT))
        supportActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar.setDisplayShowCustomEnabled(true)
        supportActionBar.elevation = 0f
        supportActionBar.setIcon(null)
        setSupportActionBar(true)
        supportActionBar.show()
    }

}
