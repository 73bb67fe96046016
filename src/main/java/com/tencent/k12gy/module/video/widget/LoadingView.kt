/*
 * A centred image overlay that shows a loading animation for the video. The init block adds the
 * image view and loads two APNG drawables from assets. setLoadingState then either hides the whole
 * layout or shows it with a drawable and a background.
 */
package com.tencent.k12gy.module.video.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.github.penfeizhou.animation.apng.APNGDrawable
import com.tencent.k12gy.R
import com.tencent.k12gy.common.log.LogUtil

class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Lazy, but first read in init when it is added as the centred child, so it is created
     * together with the view.
     */
    private val imageView = lazy<ImageView> { ImageView(context) }
    private val gooseDrawable: APNGDrawable
    private val ballDrawable: APNGDrawable

    init {
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER
        addView(getImageView(), layoutParams)

        gooseDrawable = APNGDrawable.fromAsset(context, "loading_apng/loading_goose.png")
        ballDrawable =
            APNGDrawable.fromAsset(context, "loading_apng/loading_ball.png")
    }

    private fun getImageView(): ImageView {
        return imageView.value
    }

    /**
     * 切换状态
     */
    fun setLoadingState(type: LoadType) {
        LogUtil.logI("LoadingView", "video loading %s", type)
        // PRE and BUFF take the same steps, both showing ballDrawable over the bg_translate
        // background. GONE only hides the layout and leaves the current drawable set on the image.
        when (type) {
            LoadType.GONE -> {
                visibility = View.GONE
            }

            LoadType.PRE -> {
                visibility = View.VISIBLE
                getImageView().setImageDrawable(ballDrawable)
                setBackgroundResource(R.drawable.bg_translate)
            }

            LoadType.BUFF -> {
                visibility = View.VISIBLE
                getImageView().setImageDrawable(ballDrawable)
                setBackgroundResource(R.drawable.bg_translate)
            }
        }
    }
}
