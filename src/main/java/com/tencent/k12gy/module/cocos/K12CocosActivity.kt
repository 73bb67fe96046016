/*
 * Hosts a Cocos view in landscape fullscreen and lets only one instance drive it at a time. A
 * shared cocosLaunched flag and COCOS_RELEASE_EVENT coordinate this. An instance opened without an
 * entrance while no other instance is live sets viewModel.binding at once, which makes the binding
 * adapter register the bridge and open the view. Any other instance waits for the release event,
 * which the live instance sends from onDestroy. App background and foreground events are forwarded
 * to Native2CocosBridge while the activity exists.
 */
package com.tencent.k12gy.module.cocos

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.tencent.architecture.databinding.DataBindingConfig
import com.tencent.k12gy.BR
import com.tencent.k12gy.R
import com.tencent.k12gy.common.event.EventMgr
import com.tencent.k12gy.common.event.EventObserver
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.kernel.router.K12Router
import com.tencent.k12gy.module.base.K12BaseActivity
import com.tencent.k12gy.module.cocos.monitor.K12CocosMonitor
import com.tencent.k12gy.module.cocos.subprocess.Cocos2NativeBridge
import com.tencent.k12gy.module.cocos.subprocess.DefaultCocos2NativeImpl
import com.tencent.k12gy.module.cocos.subprocess.Native2CocosBridge
import org.json.JSONObject
import java.lang.ref.WeakReference

internal class K12CocosActivity : K12BaseActivity() {

    private val TAG = "K12CocosActivity"

    /**
     * Lazy, so the same observer is handed to addEventObserver in onCreate and to delEventObserver
     * in onDestroy.
     */
    private val _initCocosObserver = lazy { InitCocosObserver() }

    private fun initCocosObserver(): InitCocosObserver {
        return _initCocosObserver.value
    }

    private val goBackgroundObserver = object : EventObserver() {
        override fun onEvent(eventName: String?, data: Any?) {
            Native2CocosBridge.backgroundHide()
        }
    }

    private val goInForegroundObserver = object : EventObserver() {
        override fun onEvent(eventName: String?, data: Any?) {
            Native2CocosBridge.foregroundShow()
        }
    }

    private lateinit var viewModel: K12CocosViewModel

    /**
     * Native side of the bridge, passed to the Cocos view through data binding; it holds the
     * activity only through a WeakReference.
     */
    private val cocos2NativeImpl = object : DefaultCocos2NativeImpl(
        WeakReference(this)
    ) {
        // Lets the Cocos page close its host; finishing leads to onDestroy, which frees the launch
        // flag and sends the release event.
        override fun closeWindow(): String {
            finish()
            return ""
        }

        /**
         * cocos初始化上下文
         */
        override fun getExamContext(): String {
            return Cocos2NativeBridge.resultBuilder(0, "", "1", null)
        }

        // Packs the three ids read in onCreate into a JSON string, for example
        // {"examId":"0","sectionId":"0",...} when the intent carried neither id. A null id is left
        // out, because JSONObject.put with a null value removes the key.
        override fun getClassInfo(): String {
            val classInfoObject = JSONObject()
            classInfoObject.put("examId", examId)
            classInfoObject.put("sectionId", sectionId)
            classInfoObject.put("lessonId", lessonId)
            return Cocos2NativeBridge.resultBuilder(
                0,
                "",
                classInfoObject.toString(),
                null
            )
        }

        override fun getExamExtData(): String {
            LogUtil.logV("cocos2NativeImpl", "getExamExtData")
            return ""
        }
    }

    /**
     * Hides the status and navigation bars and allows either landscape direction;
     * onWindowFocusChanged calls it again because the system can bring the bars back.
     */
    private fun lockLandscapeFullscreen() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    /**
     * Reads viewModel, so initViewModel must have run first or the lateinit access throws; the
     * layout receives both vm and the bridge, which the binding adapter needs together.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_cocos, BR.vm, viewModel).addBindingParam(
            BR.cocos2NativeImpl, cocos2NativeImpl)
    }

    override fun initViewModel() {
        this.viewModel = getActivityScopeViewModel(K12CocosViewModel::class.java)
    }

    /**
     * 返回键抬起时关闭页面，返回键事件不再向下传递
     */
    @Override
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Back is consumed on both key down and key up so it never reaches super; finish runs only
        // on up, so one press finishes once.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                finish()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }


    private var sectionId: String? = null
    private var examId: String? = null
    private var lessonId:String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lockLandscapeFullscreen()
        K12CocosMonitor.setCocosBgTime(System.currentTimeMillis())
        examId = K12Router.Params.getString(intent, "exam_id", "0")
        sectionId = K12Router.Params.getString(intent, "section_id", "0")
        lessonId = K12Router.Params.getString(intent,"lesson_id")
        // Binds only when no entrance is given and no other instance holds the Cocos view;
        // otherwise it waits for the release event from the live instance.
        if (K12Router.Params.getString(intent, "entrance", "") == "" && !cocosLaunched) {
            viewModel.binding.set(true)
        } else {
            EventMgr.getInstance()
                .addEventObserver(COCOS_RELEASE_EVENT, initCocosObserver())
        }

        // Set in both branches, so any later instance waits behind this one.
        cocosLaunched = true
        EventMgr.getInstance().addEventObserver("ev_InBackground", goBackgroundObserver)
        EventMgr.getInstance().addEventObserver("ev_InForeground", goInForegroundObserver)

    }

    override fun onDestroy() {
        super.onDestroy()
        // This instance's observer is removed before notify so it does not react to its own
        // release; the flag is cleared first so that the waiting instance can take it.
        EventMgr.getInstance().delEventObserver(COCOS_RELEASE_EVENT, initCocosObserver())
        EventMgr.getInstance().delEventObserver("ev_InBackground", goBackgroundObserver)
        EventMgr.getInstance().delEventObserver("ev_InForeground", goInForegroundObserver)
        cocosLaunched = false
        EventMgr.getInstance().notify(COCOS_RELEASE_EVENT, null)

        // Portrait is requested back only on API 27 (O_MR1) and above.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // 重新获得焦点时恢复横屏全屏
        if (hasFocus) {
            lockLandscapeFullscreen()
        }
    }

    override fun getPageName(): String? {
        return null
    }

    /**
     * Handles the release sent by a destroyed instance: it takes the launch flag and starts
     * binding this instance's Cocos view.
     */
    inner class InitCocosObserver : EventObserver() {
        override fun onEvent(eventName: String?, data: Any?) {
            if (COCOS_RELEASE_EVENT == eventName) {
                cocosLaunched = true
                viewModel.binding.set(true)
            }
        }
    }
}
