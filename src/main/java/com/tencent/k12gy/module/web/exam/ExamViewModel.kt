/*
 * Backs a web-hosted exam page: the view binds to its observable fields and one-shot live data for
 * the load URL, close and go-back events, back-button visibility and load state. Web page calls
 * reach it as JSON parameter strings, which it turns into action-bar title styling, status-bar
 * styling and page navigation. pageLoaded is shared state: the page side sets it, and the render
 * timeout reads it after a delay. getReportInfo and getUserAppInfo build JSON objects of session
 * and device data, and closePage both fires the close event and hides the encourage panel.
 */
package com.tencent.k12gy.module.web.exam

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.WindowManager

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.viewModelScope

import com.tencent.architecture.livedata.ProtectedUnPeekLiveData
import com.tencent.architecture.livedata.UnPeekLiveData
import com.tencent.k12gy.appContext
import com.tencent.k12gy.common.glide.loadImage
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.report.K12AppEnv
import com.tencent.k12gy.common.report.K12Report
import com.tencent.k12gy.common.report.K12ReportPageStep
import com.tencent.k12gy.common.report.K12ReportRefer
import com.tencent.k12gy.common.report.K12ReportSession
import com.tencent.k12gy.common.utils.AESUtil
import com.tencent.k12gy.common.utils.DeviceInfo
import com.tencent.k12gy.common.utils.VersionUtil
import com.tencent.k12gy.common.utils.getStringFromJson
import com.tencent.k12gy.common.view.actionbar.CommonActionBar
import com.tencent.k12gy.kernel.router.K12Router
import com.tencent.k12gy.kernel.runtime.K12AppRunTime
import com.tencent.k12gy.kernel.webview.K12WebJsURL
import com.tencent.k12gy.module.album.AlbumActivity
import com.tencent.k12gy.module.base.K12BaseViewModel
import com.tencent.mjflutter.src.FlutterChannelManager
import com.tencent.reportsdk.field.CommonField
import com.tencent.smtt.sdk.WebChromeClient

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

class ExamViewModel(val webChromeClient: WebChromeClient) : K12BaseViewModel() {
    val webLoadUrl = ObservableField("")
    val webJsCallUrl = UnPeekLiveData<String>()
    /**
     * Host strings ordered from most to least specific, ending with the bare parent domain.
     */
    val webDomains = arrayOf(
        "gy.fudao.qq.com",
        "fudao.qq.com",
        "qq.com"
    )

    private val closePageEvent = UnPeekLiveData<Boolean>()
    /**
     * Exposes closePageEvent through a read-only type, so observers cannot post to it and only
     * closePage raises the close event.
     */
    val needClosePage: ProtectedUnPeekLiveData<Boolean> = closePageEvent
    val webGoBack = UnPeekLiveData<Boolean>()
    val backBtnVisible = ObservableBoolean()
    val pageLoaded = ObservableBoolean(false)
    val mIsInterceptEnable = ObservableBoolean(false)
    val mActionBarHeight = ObservableInt(0)

    val reportRefer by lazy {
        K12ReportRefer()
    }

    /**
     * Built lazily with this view model as its argument; the first access, which may be the call
     * in closePage, creates the instance.
     */
    val examEncourageViewModel by lazy {
        ExamEncourageViewModel(this)
    }

    /**
     * UI事件
     */
    fun setLeftTitle() {
    }

    fun updateUserInfo(jsUrl: K12WebJsURL, paramsJson: String) {
        FlutterChannelManager.getInstance().invokeFlutterMethod("user", "updateUserInfo", "", null)
    }

    fun openAppPage(jsUrl: K12WebJsURL, paramsJson: String) {
        // A malformed parameter string throws JSONException out of this method to its caller.
        val json = JSONObject(paramsJson)
        val hybrid = getStringFromJson(json, "url")

        //到指定页面
        if (hybrid != null) {
            K12Router.openPage(hybrid)
        }
    }

    fun setCenterTitle(paramsJson: String, actionBar: CommonActionBar?) {
        try {
            val json = JSONObject(paramsJson)

            //优先加载图片
            val logoUrl = getStringFromJson(json, "imageIcon")
            // An image takes precedence: when imageIcon is present the logo is shown and the
            // method returns, so no title text, color, font or weight is applied.
            if (logoUrl != null) {
                val centerLogo = actionBar?.getCenterLogo()
                if (centerLogo != null) {
                    centerLogo.visibility = View.VISIBLE
                }
                if (centerLogo != null) {
                    centerLogo.loadImage(logoUrl)
                }
                return
            }

            //然后再加载文字
            val centerTitle = getStringFromJson(json, "centerTitle")
            // Without an action bar or a title view the method returns without changing anything.
            val curCenterTitle = actionBar?.getCenterTitleView() ?: return
            curCenterTitle.visibility = View.VISIBLE
            // Falls back to the "text" key when centerTitle is missing or empty.
            curCenterTitle.text =
                if (TextUtils.isEmpty(centerTitle)) getStringFromJson(json, "text") else centerTitle

            val color = getStringFromJson(json, "color")
            if (!TextUtils.isEmpty(color) && null != color) {
                try {
                    // "#FF0000" is parsed by Color.parseColor, while "-16777216" is read as a
                    // decimal ARGB int. Either parse error is an IllegalArgumentException
                    // (NumberFormatException is one), which the catch absorbs, leaving the current
                    // color.
                    curCenterTitle.setTextColor(
                        if (color.startsWith("#")) Color.parseColor(color) else color.toInt()
                    )
                } catch (e: IllegalArgumentException) {
                }
            }

            val enable = getStringFromJson(json, "enable")
            if (!TextUtils.isEmpty(enable)) {
                // Only the exact string "0" disables the title; values such as "1" or "false"
                // enable it.
                curCenterTitle.isEnabled = (!TextUtils.equals(enable, "0"))
            }

            val font = getStringFromJson(json, "font")
            if (!TextUtils.isEmpty(font)) {
                // TextView.setTextSize(float) takes scaled pixels, so a font value of "16" gives
                // 16sp.
                curCenterTitle.textSize = font?.toFloat() ?: 18f
            }

            val fontWeight = getStringFromJson(json, "bold")
            if (!TextUtils.isEmpty(fontWeight)) {
                // Fake bold thickens the stroke of the existing typeface instead of switching to a
                // bold font.
                curCenterTitle.paint.isFakeBoldText = (!TextUtils.equals(fontWeight, "0"))
            }
        } catch (e: JSONException) {
        }
    }

    fun setRightTitle(paramsJson: String, actionBar: CommonActionBar?) {
        try {
            val json = JSONObject(paramsJson)

            // Returns silently when there is no right title view to update.
            val curRightTitle = actionBar?.getRightTitleView() ?: return
            curRightTitle.visibility = View.VISIBLE
            curRightTitle.text = getStringFromJson(json, "text")

            val enable = getStringFromJson(json, "enable")
            if (!TextUtils.isEmpty(enable)) {
                curRightTitle.isEnabled = (!TextUtils.equals(enable, "0"))
            }
        } catch (e: JSONException) {
        }
    }

    fun setStatusBarStyle(style: String) {
        try {
            val activity: Activity? =
                K12AppRunTime.getRunTimeInstance().currentActivity
            val window = activity?.window
            val decorView = window?.getDecorView()
            // "white" leaves out SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, so status-bar icons stay light;
            // any other style requests dark icons. Both options lay content out behind the status
            // bar.
            val option = if (style == "white") {
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            } else {
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            decorView?.setSystemUiVisibility(option)
            // The window must draw the system bar backgrounds for the status-bar styling to take
            // effect.
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        } catch (e: Exception) {
            LogUtil.logE("setStatusBarStyle", e.toString())
        }
    }

    //设置定时器逻辑，主要用于兜底处理Web页面长时间无响应的问题
    fun setTimeOutTaskForWebRender() {
        // The coroutine runs in viewModelScope, so it is cancelled if the view model is cleared
        // before the 3000 ms pass.
        viewModelScope.launch {
            delay(3000)
            if (pageLoaded.get()) {
                return@launch
            }
            // If the page has not reported a load within 3 seconds, the back button is shown so
            // the user can still leave.
            backBtnVisible.set(true)
        }
    }

    fun takeAvatarPhoto() {
        AlbumActivity.startActivity()
    }

    fun closePage() {
        closePageEvent.value = true
        examEncourageViewModel.hideEncouragePanel()
    }

    fun getReportInfo(): JSONObject {
        // The step counter is increased before it is read, so each call reports a step one higher
        // than the previous call.
        K12ReportPageStep.pageStepIncrease()
        val jsonObject = JSONObject()
        jsonObject.put("session_id", K12ReportSession.id)
        jsonObject.put("page_step", K12ReportPageStep.pageStep)
        jsonObject.put("page", K12ReportRefer.mReferPage)
        jsonObject.put("module", K12ReportRefer.mReferModule)
        jsonObject.put("position", K12ReportRefer.mReferPosition)
        jsonObject.put("app_env", K12AppEnv.getAppEnv())
        jsonObject.put(
            "a153",
            K12Report.devQiMeiId.replace(":", "-")
        )
        jsonObject.put("a23", VersionUtil.getChannelId())

        return jsonObject
    }

    fun getUserAppInfo(): JSONObject {

        val jsonObject = JSONObject()
        jsonObject.put("app_version", VersionUtil.getVersionCode())
        jsonObject.put("os_version", DeviceInfo.getOSVersion())
        jsonObject.put("uid_type", "mobile")
        jsonObject.put("app_version_name", VersionUtil.getVersionName())

        val qimei = DeviceInfo.getQIMEI()
        val model = CommonField.getModel()
        val androidId = DeviceInfo.getAndroidID(appContext)

        // The device identifiers are passed through AESUtil.encrypt before they are put into the
        // JSON, rather than stored as raw values.
        jsonObject.put("device_id", AESUtil.encrypt(qimei))
        jsonObject.put("device_type", AESUtil.encrypt(model))
        jsonObject.put("android_id", AESUtil.encrypt(androidId))
        return jsonObject
    }

    fun initWebViewClient() {
    }
}
