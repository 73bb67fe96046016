/*
 * A FrameLayout that hosts a Cocos2d-x GL surface and answers the engine's context callbacks:
 * surface access, posting to the GL and UI threads, and broadcasts. createCocosRenderer must run
 * before any of this is used. It sets up the engine helper, the surface and renderer, the edit
 * box, the orientation helper, and the video and web helpers. The host's onPause/onResume drive
 * the paused flag and window focus drives hasWindowFocus; the engine and surface resume only when
 * both allow it. release tears down the surface, clears engine statics and lets the framework
 * detach run only if the released flag is set.
 */
package com.tencent.k12gy.kernel.cocos.cocosview

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.tencent.k12gy.getAppContext
import com.tencent.k12gy.common.log.LogUtil
import kotlin.jvm.JvmOverloads
import org.cocos2dx.lib.CanvasRenderingContext2DImpl
import org.cocos2dx.lib.Cocos2dxAudioFocusManager
import org.cocos2dx.lib.Cocos2dxEditBox
import org.cocos2dx.lib.Cocos2dxGLSurfaceView
import org.cocos2dx.lib.Cocos2dxHelper
import org.cocos2dx.lib.Cocos2dxLocalStorage
import org.cocos2dx.lib.Cocos2dxOrientationHelper
import org.cocos2dx.lib.Cocos2dxRenderer
import org.cocos2dx.lib.Cocos2dxVideoHelper
import org.cocos2dx.lib.Cocos2dxWebViewHelper
import org.cocos2dx.lib.CocosContext
import org.cocos2dx.lib.Utils

open class Cocos2dxContainerView
@JvmOverloads constructor(
    context: Context
) : FrameLayout(context), CocosContext, Cocos2dxHelper.Cocos2dxHelperListener {
    private var glSurfaceView: Cocos2dxGLSurfaceView? = null
    private var videoHelper: Cocos2dxVideoHelper? = null
    private var webViewHelper: Cocos2dxWebViewHelper? = null

    // Starts true, so gaining focus before the first onResume does not start the engine.
    private var paused = true //是否已经暂停
    private var hasWindowFocus = false //是否获取了焦点
    private var editBox: Cocos2dxEditBox? = null //一个文本框
    // Controls whether onPause and onResume unregister and register the audio focus listener.
    private var audioFocusListening = false
    private var orientationHelper: Cocos2dxOrientationHelper? = null
    // Changed only through setRelease; onDetachedFromWindow checks it before running the framework
    // detach.
    private var released = false

    override fun Context(): Context {
        return context
    }

    override fun showDialog(title: String, message: String) {}

    private fun addDebugInfo(renderer: Cocos2dxRenderer?) {
        LogUtil.logI("Cocos2DView", "addDebugInfo")
        val relLayoutParam = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        relLayoutParam.setMargins(0x1e, 0x00, 0x00, 0x00)

        Cocos2dxHelper.setOnGameInfoUpdatedListener(
            object : Cocos2dxHelper.OnGameInfoUpdatedListener {
                override fun onOpenDebugView() {}

                override fun onDisableBatchGLCommandsToNative() {}
                override fun onGameInfoUpdated_0(gameInfo: String) {}

                override fun onGameInfoUpdated_1(gameInfo: String) {}

                override fun onGameInfoUpdated_2(gameInfo: String) {}

                override fun onFPSUpdated(gameInfo: Float) {}
                override fun onJSBInvocationCountUpdated(custom: Int) {}
            }
        )
    }

    private fun createSurfaceView(): Cocos2dxGLSurfaceView {
        LogUtil.logI("Cocos2DView", "createSurfaceView")
        val view = Cocos2dxGLSurfaceView(context)
        view.holder.setFormat(PixelFormat.RGBA_8888)
        // Sizes for red, green, blue, alpha, depth and stencil: 565 colour with no alpha, a 16-bit
        // depth buffer and an 8-bit stencil buffer.
        view.setEGLConfigChooser(5, 6, 5, 0, 16, 8)
        view.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        return view
    }

    private fun initSurfaceView(): Cocos2dxRenderer? {
        this.glSurfaceView = createSurfaceView()
        LogUtil.logI("Cocos2DView", "Cocos2DView initSurfaceView")
        val cocos2dxRenderer = Cocos2dxRenderer()
        this.glSurfaceView?.apply {
            // Asks GLSurfaceView to keep the EGL context across onPause, so GL resources can
            // survive a pause.
            preserveEGLContextOnPause = true
            setBackgroundColor(0)
            setCocos2dxRenderer(cocos2dxRenderer)
            addDebugInfo(cocos2dxRenderer)
            // Qualified this, because inside apply a bare this is the surface view.
            this@Cocos2dxContainerView.addView(this)
        }
        return cocos2dxRenderer
    }

    private fun initView() {
        initSurfaceView()
        LogUtil.logI("Cocos2DView", "initView")
        this.editBox = Cocos2dxEditBox(this, this)
        this.orientationHelper = Cocos2dxOrientationHelper(context)
    }

    private fun resetViews() {
        // Swaps in a new, unconfigured surface on the application context, so getGLSurfaceView
        // still returns non-null after release.
        this.glSurfaceView = Cocos2dxGLSurfaceView(getAppContext())
        //重置静态变量
        Cocos2dxLocalStorage.mDatabaseOpenHelper = null
        Cocos2dxLocalStorage.mDatabase = null
        Cocos2dxWebViewHelper.sLayout = null
        this.videoHelper = null
        this.webViewHelper = null
    }

    private fun resumeIfFocused() {
        LogUtil.logI("Cocos2DView", "resumeIfHasFocus")
        // Both flags are needed. For example, onResume while unfocused leaves the engine paused
        // until onWindowFocusChanged(true) calls this again.
        if (this.hasWindowFocus && !this.paused) {
            Utils.hideVirtualButton()
            Cocos2dxHelper.onResume()
            glSurfaceView?.onResume()
        }
    }

    fun createCocosRenderer() {
        LogUtil.logI("Cocos2DView", "createCocosRenderer")
        // Order: engine helper and canvas setup first, then the surface and edit box, then the
        // helpers. The null checks keep existing video and web helpers on a repeat call, but
        // initView builds a new surface each time.
        Cocos2dxHelper.init(this)
        CanvasRenderingContext2DImpl.init(context)
        this.initView()
        if (this.videoHelper == null) {
            this.videoHelper = Cocos2dxVideoHelper(this, this)
        }
        if (this.webViewHelper == null) {
            this.webViewHelper = Cocos2dxWebViewHelper(this)
        }
    }

    override fun getGLSurfaceView(): Cocos2dxGLSurfaceView {
        // Throws NullPointerException if called before createCocosRenderer has built a surface.
        return this.glSurfaceView!!
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onDetachedFromWindow() {
        // The framework detach is skipped unless released is true, so callers must call
        // setRelease(true) first for a detach to take effect.
        if (released) super.onDetachedFromWindow()
    }

    //游戏暂停
    fun onPause() {
        LogUtil.logI("Cocos2DView", "onPause")
        // Set before the engine and surface pause, so a focus change arriving mid-pause cannot
        // resume them.
        this.paused = true
        if (this.audioFocusListening) {
            Cocos2dxAudioFocusManager.unregisterAudioFocusListener(this.context)
        }
        Cocos2dxHelper.onPause()
        this.glSurfaceView?.onPause()
        this.orientationHelper?.onPause()
    }

    fun onResume() {
        LogUtil.logI("Cocos2DView", "onResume")

        this.paused = false //onPause和onResume起到了配对的作用
        this.paused = false
        if (this.audioFocusListening) {
            Cocos2dxAudioFocusManager.registerAudioFocusListener(this.context)
        }
        resumeIfFocused()
        this.orientationHelper?.onResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        this.hasWindowFocus = hasFocus
        resumeIfFocused()
    }

    override fun runOnGLThread(r: Runnable) {
        try {
            // Does nothing without a surface; exceptions from queueing are logged, not rethrown.
            this.glSurfaceView?.queueEvent(r)
        } catch (e: Exception) {
            LogUtil.logE("Cocos2DView", e.toString())
        }
    }

    override fun runOnUiThread(r: Runnable) {
        // Posting through the view's handler runs r on the UI thread.
        this.post(r)
    }

    override fun sendBroadcast(intent: Intent) {
        context.sendBroadcast(intent)
    }

    fun release(){
        LogUtil.logI("Cocos2DView", "release")
        glSurfaceView?.apply {
            release()
            resetViews()
        }
        // Called directly, so the framework detach runs here only if released was already true.
        onDetachedFromWindow()
    }

    fun getRelease(): Boolean {
        return released
    }

    fun setRelease(released: Boolean) {
        this.released = released
    }
}
