/*
 * Holds the state of the feedback web page: the web view and chrome clients it was built with,
 * data-binding observables for layout flags, and live data used as page events. closePage sends
 * the close event through a private source, which outside code sees read-only as needClosePage.
 * setTimeOutTaskForWebRender shows the back button if pageLoaded is still false three seconds
 * later.
 */
package com.tencent.k12gy.module.user.feedback

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.viewModelScope
import com.tencent.architecture.livedata.ProtectedUnPeekLiveData
import com.tencent.architecture.livedata.UnPeekLiveData
import com.tencent.k12gy.common.view.actionbar.CommonActionBar
import com.tencent.k12gy.kernel.webview.PostData
import com.tencent.k12gy.module.base.K12BaseViewModel
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 意见反馈ViewModel
 *
 */
class FeedbackViewModel(
    val webViewClient: WebViewClient,
    val webChromeClient: WebChromeClient
) : K12BaseViewModel() {

    /**
     * This must be assigned before its first read, otherwise lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mActionBar: CommonActionBar


    val postData: ObservableField<PostData> = ObservableField(PostData("", ""))
    /**
     *  js call url
     */
    val webJsCallUrl = UnPeekLiveData<String>()

    /**
     * h5 domains
     */
    val webDomains = arrayOf("app.tutor.vendor.example","tutor.vendor.example", "vendor.example")

    /**
     * close page event
     */
    private val closePageLiveData = UnPeekLiveData<Boolean>()
    /**
     * Callers get the same object typed as ProtectedUnPeekLiveData, while its value is written
     * only through closePageLiveData in closePage.
     */
    val needClosePage: ProtectedUnPeekLiveData<Boolean>
        get() = closePageLiveData

    val webGoBack = UnPeekLiveData<Boolean>()

    /**
     * back button visible
     */
    val backBtnVisible = ObservableBoolean()

    /**
     * page loaded
     */
    val pageLoaded = ObservableBoolean(false)

    /**
     * intercept wait dialog
     */
    val mIsInterceptEnable = ObservableBoolean(false)

    val mActionBarHeight = ObservableInt(0)

    fun closePage() {
        closePageLiveData.value = true
    }

    /**
     * The wait runs in viewModelScope, so it is cancelled when the ViewModel is cleared. If
     * pageLoaded turns true within 3000 ms nothing changes, otherwise backBtnVisible becomes true.
     * Each call starts its own independent timer.
     */
    fun setTimeOutTaskForWebRender() {
        viewModelScope.launch {
            delay(3000)
            if(!pageLoaded.get()) {
                backBtnVisible.set(true)
            }
        }
    }
}
