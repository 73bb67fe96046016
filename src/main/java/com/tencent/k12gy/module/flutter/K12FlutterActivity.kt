/*
 * Hosts Flutter pages on an engine shared through MJFlutterManager, so the embedding neither
 * attaches nor destroys the engine itself. onCreate pushes the requested route, finds the
 * FlutterView in the decor view, detaches it and reconfigures the activity with the shared engine.
 * onResume detaches whichever other live instance K12FlutterManager records as current, attaches
 * this one and registers it as current. The attached flag makes attachEngine and detachEngine safe
 * to repeat. addScreenShot overlays a still copy of the last rendered frame, and the next onResume
 * removes it.
 */
package com.tencent.k12gy.module.flutter

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.widget.ImageView
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.permission.PermissionsDispatcher
import com.tencent.k12gy.common.utils.setActionBarDarkMode
import com.tencent.k12gy.common.utils.setActionBarTransTranslucent
import com.tencent.k12gy.kernel.channel.K12Channel
import com.tencent.k12gy.kernel.router.K12Router
import com.tencent.k12gy.kernel.runtime.K12AppRunTime
import com.tencent.k12gy.kernel.webview.K12OfflineWebMgr
import com.tencent.mjflutter.MJFlutterManager
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.android.FlutterView
import io.flutter.embedding.android.RenderMode
import io.flutter.plugin.platform.PlatformPlugin

class K12FlutterActivity : FlutterActivity() {
    companion object {
        private const val TAG = "K12FlutterActivity"
    }

    /**
     * Set in onCreate; attachEngine, detachEngine and addScreenShot dereference it with !!, so
     * they must not run before onCreate.
     */
    private var flutterView: FlutterView? = null
    /**
     * Created on attach only when absent and destroyed on each detach, so every attach binds a
     * fresh plugin to this activity.
     */
    private var platformPlugin: PlatformPlugin? = null
    // 是否绑定FlutterEngine
    private var attached = false
    /**
     * A single ImageView, created on first use and reused by addScreenShot and removeScreenShot.
     */
    private val screenShotImageViewLazy: Lazy<ImageView> = lazy { ImageView(this) }

    private fun checkChannelValid() {
        if (!K12Channel.channelValid()) {
            LogUtil.logE(TAG, "checkChannelValid false")

            K12Router.page(this, "splash", true).open()
        }
    }

    private fun getScreenShotImageView(): ImageView {
        return screenShotImageViewLazy.value
    }

    private fun attachEngine() {
        // Binds the activity control surface, then the platform plugin, then the view; the engine
        // must be non-null here because it is dereferenced with !!.
        if (!attached) {
            getFlutterEngine()!!.activityControlSurface.attachToActivity(getActivity(), lifecycle)
            if (platformPlugin == null) {
                platformPlugin = PlatformPlugin(getActivity(), getFlutterEngine()!!.platformChannel)
            }
            flutterView!!.attachToFlutterEngine(getFlutterEngine()!!)
            attached = true
        }
    }

    private fun detachEngine() {
        if (attached) {
            getFlutterEngine()?.activityControlSurface?.detachFromActivity()
            destroyPlatformPlugin()
            flutterView!!.detachFromFlutterEngine()
            attached = false
        }
    }

    private fun destroyPlatformPlugin() {
        if (platformPlugin != null) {
            platformPlugin!!.destroy()
            platformPlugin = null
        }
    }

    private fun removeScreenShot() {
        flutterView?.removeView(getScreenShotImageView())
    }

    fun addScreenShot() {
        // getRenderMode returns texture, so the Flutter surface is a texture view whose current
        // frame can be copied as a bitmap; if no such view is found, nothing is added.
        val surfaceView = K12FlutterManager.getInstance().findFlutterTextTureView(flutterView!!)
        if (surfaceView != null) {
            val bitmap = surfaceView.bitmap
            getScreenShotImageView().setImageBitmap(bitmap)
            flutterView?.addView(getScreenShotImageView())
        }
    }

    override fun getRenderMode(): RenderMode {
        return RenderMode.texture
    }

    /**
     * Together with shouldDestroyEngineWithHost, this leaves attaching to attachEngine and
     * detachEngine and lets the shared engine outlive this activity.
     */
    override fun shouldAttachEngineToActivity(): Boolean {
        return false
    }

    override fun shouldDestroyEngineWithHost(): Boolean {
        return false
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setActionBarTransTranslucent(this)
        setActionBarDarkMode(this, true)

        K12AppRunTime.getRunTimeInstance().onActivityCreate(this)
        checkChannelValid()

        val route = K12Router.Params.getString(intent, "route")
        val argument = K12Router.Params.getString(intent, "argument")

        // A route is pushed only when it is non-empty; if both argument_map and argument are
        // present, the map is sent.
        if (route.isNotEmpty()) {
            val argumentMap = K12Router.Params.getMap(intent, "argument_map")
            if (argumentMap != null) {
                MJFlutterManager.getInstance().pushRoute(route, argumentMap, true)
            } else {
                MJFlutterManager.getInstance().pushRoute(route, argument, true)
            }
        }
        K12OfflineWebMgr.checkUpdate()
        // super.onCreate already built this view; it is detached here, and the real attach waits
        // until onResume.
        flutterView = K12FlutterManager.getInstance().findFlutterView(window.decorView)
        flutterView!!.detachFromFlutterEngine()
        configureFlutterEngine(MJFlutterManager.getInstance().getFlutterEngine(this))
    }

    override fun onDestroy() {
        // Read before detachEngine and super.onDestroy so that the shared engine's lifecycle
        // channel can still be reached afterwards.
        val flutterEngine = getFlutterEngine()
        detachEngine()
        super.onDestroy()
        flutterEngine?.let {
            it.lifecycleChannel?.appIsResumed()
        }
        K12AppRunTime.getRunTimeInstance().onActivityDestroy(this)
    }

    override fun onPause() {
        super.onPause()
        // The lifecycle channel is sent appIsResumed even here; Flutter learns of the pause
        // through the flutterPause method call below.
        if (getFlutterEngine() == null) {
            LogUtil.logV(TAG, "flutterEngine is null")
        } else {
            getFlutterEngine()?.let { flutterEngine ->
                flutterEngine.lifecycleChannel?.let {
                    it.appIsResumed()
                }
            }
        }

        K12AppRunTime.getRunTimeInstance().onActivityPause(this)
        K12FlutterManager.getInstance().invokeFlutterMethod("lifeCycle", "flutterPause", "", null)
    }

    override fun onResume() {
        super.onResume()
        // 当前显示的Activity不是自己
        val currentFlutterActivityRef = K12FlutterManager.getInstance().currentFlutterActivity
        val currentFlutterActivity = currentFlutterActivityRef.get()
        // A destroyed instance has already detached in onDestroy, so only a live, different
        // instance is detached before this one takes the engine.
        if (currentFlutterActivity != null
            && currentFlutterActivity != this
            && !currentFlutterActivity.isDestroyed
        ) {
            currentFlutterActivity.detachEngine()
        }
        attachEngine()
        // Drops any frame copy left by addScreenShot now that the live view is attached again.
        removeScreenShot()

        K12AppRunTime.getRunTimeInstance().onActivityResume(this)
        // Recorded after attaching, so the next instance to resume can find and detach this one.
        K12FlutterManager.getInstance().setCurrentFlutterActivity(this)

        if (getFlutterEngine() == null) {
            LogUtil.logV(TAG, "flutterEngine is null")
        } else {
            getFlutterEngine()?.let { flutterEngine ->
                flutterEngine.lifecycleChannel?.let {
                    it.appIsResumed()
                }
            }
        }

        // Resume is announced twice: lifeCycle/flutterResume through K12FlutterManager and
        // life/onResume through MJFlutterManager.
        K12FlutterManager.getInstance().invokeFlutterMethod("lifeCycle", "flutterResume", "", null)

        MJFlutterManager.getInstance().invokeFlutterMethod("life", "onResume", null, null)
    }

    override fun onStart() {
        super.onStart()
        K12AppRunTime.getRunTimeInstance().onActivityStart(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PermissionsDispatcher.getInstance().handleSettingsActivityResult(this, requestCode, resultCode, data)
    }

    override fun onStop() {
        super.onStop()
        if (getFlutterEngine() == null) {
            LogUtil.logV(TAG, "flutterEngine is null")
        } else {
            getFlutterEngine()?.let { flutterEngine ->
                flutterEngine.lifecycleChannel?.let {
                    it.appIsResumed()
                }
            }
        }

        K12AppRunTime.getRunTimeInstance().onActivityStop(this)
    }
}
