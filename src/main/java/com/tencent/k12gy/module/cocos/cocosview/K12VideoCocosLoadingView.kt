/*
 * Full-screen overlay that plays a bundled animated PNG once and then removes itself.
 * executeLoading adds the view to the given parent, loads the image from assets and starts it. The
 * end callback hides the view, detaches it from that parent and unregisters itself, so each call
 * adds the overlay once and a single playback takes it away.
 */
package com.tencent.k12gy.module.cocos.cocosview

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.tencent.k12gy.R
import com.tencent.k12gy.common.log.LogUtil

class K12VideoCocosLoadingView (context: Context) : FrameLayout(context) {

    private var apngView: ImageView? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_video_cocos_loading, this)
        apngView = findViewById(R.id.imv_cocos_loading_apng_view)
        val rootView = findViewById<ConstraintLayout>(R.id.root_view)
        // Setting a click listener makes the root clickable, so touches on the overlay are
        // consumed instead of reaching the views below; the handler only logs.
        rootView.setOnClickListener(this::onRootClick)
    }

    private fun onRootClick(view: View) {
        LogUtil.logI("init", "LayoutInflater")
    }

    /**
     * Replacing this changes which image view executeLoading draws into.
     */
    var loadingView
        get() = apngView
        set(value) {
            apngView = value
        }

    fun executeLoading(parent: ViewGroup, layoutParams: WindowManager.LayoutParams){
       // Throws if this view still has a parent, so it must not be called again before the
       // previous playback has ended.
       parent.addView(this@K12VideoCocosLoadingView,layoutParams)

        LogUtil.logI("K12VideoCocosLoadingView","executeLoading")
        this@K12VideoCocosLoadingView.visibility = VISIBLE
        val drawable: APNGDrawable = APNGDrawable.fromAsset(context, "loading_apng/video_cocos_loading.png")
        drawable.reset()
        // With a loop limit of 1 the animation plays a single pass, after which the end callback
        // runs and removes the overlay.
        drawable.setLoopLimit(1)
        drawable.jumpToCurrentState()
        apngView?.setImageDrawable(drawable)
        drawable.registerAnimationCallback(object :Animatable2Compat.AnimationCallback() {
            override fun onAnimationStart(drawable: Drawable?) {
                super.onAnimationStart(drawable)
            }

            override fun onAnimationEnd(animDrawable: Drawable?) {
                super.onAnimationEnd(animDrawable)
                drawable.unregisterAnimationCallback(this);
                this@K12VideoCocosLoadingView.visibility = GONE
                parent.removeView(this@K12VideoCocosLoadingView)
            }
        })
        drawable.start()
    }

}
