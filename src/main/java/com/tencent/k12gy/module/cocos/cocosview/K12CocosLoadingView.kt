/*
 * Full-screen cover shown while Cocos loads. Inflating it adds a root view whose empty click
 * listener stops taps from reaching the views beneath. show() looks up its text and image views,
 * sets a font, and attaches two APNG animations loaded from assets.
 */
package com.tencent.k12gy.module.cocos.cocosview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.tencent.k12gy.R
import com.tencent.k12gy.common.utils.TextViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class K12CocosLoadingView : FrameLayout {

    private var apngView: ImageView? = null
    private var loadingText: TextView? = null
    private var dotImageView: ImageView? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    private fun initView(context: Context) {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.layout_cocos_loading_cover, this)

        // 拦截遮罩层上的点击
        findViewById<RelativeLayout>(R.id.root_view).setOnClickListener {
        }
    }


    //启动加载动画
    fun show() {
        // The lookups and drawable setup run on the main thread, and each call starts a new
        // MainScope.
        MainScope().launch(Dispatchers.Main) {
            apngView = findViewById<View>(R.id.cocos_loading_cover_apng_view) as ImageView
            loadingText = findViewById<View>(R.id.cocos_loading_text) as TextView
            TextViewUtils.setTextViewFonts(loadingText!!, "FZLTYuan-Medium.ttf");
            dotImageView = findViewById<View>(R.id.cocos_loading_img) as ImageView
            val apngDrawable = APNGDrawable.fromAsset(
                context, "loading_apng/loading_dot.png"
            )
            dotImageView?.setImageDrawable(apngDrawable);
            val apngDrawableFront = APNGDrawable.fromAsset(
                context, "loading_apng/loading_progress.png"
            )
            apngView?.setImageDrawable(apngDrawableFront)
            // The progress animation is kept paused for 500 ms after being attached and then
            // resumed; delay suspends the coroutine without blocking the main thread.
            apngDrawableFront.pause()
            delay(500)
            apngDrawableFront.resume()
        }
    }

}
