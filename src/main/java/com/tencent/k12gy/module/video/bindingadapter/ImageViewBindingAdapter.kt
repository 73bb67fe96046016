/*
 * Data binding adapters for ImageViews on the video screens. They load remote or in-memory images
 * with rounded corners, pick icons from player state, lock, segment and eye-protection flags, and
 * fade views in and out. The private hide, show and beginHide helpers run AlphaAnimations and
 * return early when the view is already in the target visibility, so repeated binds do not restart
 * a fade. Adapters that declare several attributes receive all the bound values in one call, so a
 * combined check such as finished-or-visible always sees the current pair of values.
 */
package com.tencent.k12gy.module.video.bindingadapter

import android.graphics.BitmapFactory
import android.view.View
import android.view.animation.Animation
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.tencent.edu.eduvodsdk.player.PlayerState
import com.tencent.k12gy.R
import com.tencent.k12gy.common.glide.loadRoundCornerImage
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.utils.dp2px

object ImageViewBindingAdapter {
    @BindingAdapter(value = ["closeReferTipsNow"])
    @JvmStatic
    fun closeReferTipsNow(view: ImageView, closeReferTipsNow: Boolean) {
        if (closeReferTipsNow) {
            // Visibility must be VISIBLE before hide is called, because hide returns at once on a
            // GONE view. The view then fades over 2000 ms and ends GONE. A false value leaves the
            // view as it is.
            view.visibility = View.VISIBLE
            hide(view, 2000)
        }
    }

    @BindingAdapter(value = ["imageUrl", "radius"], requireAll = false)
    @JvmStatic
    fun loadImageByUrl(imageView: ImageView, url: String, radius: Int = 12) {
        imageView.loadRoundCornerImage(url, radius.dp2px())
    }

    @BindingAdapter(value = ["isAPNGVisible", "playState"])
    @JvmStatic
    fun setAPNGVisible(view: ImageView, isAPNGVisible: Boolean, playState: PlayerState) {
        // The completion animation is set only when both the flag is true and the player state is
        // State_Finished. The APNG is read from the app assets, and its loop limit is set to 1.
        if (isAPNGVisible && playState == PlayerState.State_Finished) {
            val drawable = APNGDrawable.fromAsset(view.context, "reward_apng/knowledge_completion.png")
            drawable.setLoopLimit(1)
            view.setImageDrawable(drawable)
        }
    }

    /**
     * Fades the view from opaque to transparent and marks it GONE only when the fade ends. A view
     * that is already GONE returns at once. Any running animation is cleared first, so two fades
     * never overlap on the same view.
     */
    private fun hide(view: ImageView, duration: Long = 300, startTime: Long = 0) {
        if (view.visibility == View.GONE) {
            return
        }
        view.clearAnimation()
        AlphaAnimation(1f, 0f).apply {
            this.duration = duration
            this.startTime = startTime
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    view.visibility = View.GONE
                }
            })
            view.startAnimation(this)
        }
    }

    /**
     * ImageView渐显动画
     */
    private fun show(view: ImageView) {
        // Returns early on a view that is already visible, so repeated binds with visible true do
        // not restart the fade.
        if (view.visibility == View.VISIBLE) {
            return
        }
        // Visibility switches to VISIBLE as the fade starts, so the view is drawn and the fade runs.
        AlphaAnimation(0f, 1f).apply {
            this.duration = 300
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    view.visibility = View.VISIBLE
                }
            })
            view.visibility = View.VISIBLE
            view.startAnimation(this)
        }
    }

    @BindingAdapter(value = ["animVisible", "videoPlayState"], requireAll = false)
    @JvmStatic
    fun setAnimVisible(view: ImageView, visible: Boolean, videoPlayState: PlayerState) {
        // A finished video always takes priority over the visible flag: for example, visible true
        // with State_Finished still fades the view out.
        if (videoPlayState == PlayerState.State_Finished) {
            hide(view)
        } else if (visible) {
            show(view)
        } else {
            hide(view)
        }
    }

    @BindingAdapter(value = ["dataByteArray"])
    @JvmStatic
    fun setPreviewSource(view: ImageView, data: ByteArray) {
        // The whole array is decoded into a bitmap. It is wrapped in a drawable with 12 dp
        // corners, converted to pixels, so the preview appears rounded without Glide.
        val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
        val roundedBitmap = RoundedBitmapDrawableFactory.create(view.context.resources, bitmap)
        roundedBitmap.cornerRadius = 12.dp2px().toFloat()
        view.setImageDrawable(roundedBitmap)
    }

    @BindingAdapter(value = ["segmentState"], requireAll = false)
    @JvmStatic
    fun setSegmentState(view: ImageView, isCurSegment: Boolean) {
        view.setImageResource(
            if (isCurSegment) {
                R.drawable.icon_is_cur_segment
            } else {
                R.drawable.icon_is_not_cur_segment
            }
        )
    }

    @BindingAdapter(value = ["sectionCoverUrl"], requireAll = false)
    @JvmStatic
    fun setPlayState(view: ImageView, sectionCoverUrl: String) {
        // An empty URL skips the load, so the view keeps whatever image it had before. Otherwise
        // Glide loads the URL with 8 dp rounded corners, converted to pixels.
        if (sectionCoverUrl!="" ) {
            Glide.with(view).load(sectionCoverUrl).transform(
                RoundedCorners(
                    8.dp2px()
                )
            ).into(view)
        }
    }

    @BindingAdapter(value = ["cacheImage", "cacheVisible"])
    @JvmStatic
    fun setCacheImage(view: ImageView, data: ByteArray, visible: Boolean) {
        // Empty data hides the view whatever the visible flag says, so no decode is tried on an
        // empty array.
        if (data.isEmpty()) {
            LogUtil.logI("setCacheImage", "data.isEmpty()")
            view.visibility = View.GONE
            return
        }
        if (visible) {
            LogUtil.logI("setCacheImage", "visible")
            view.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.size))
            view.visibility = View.VISIBLE
        } else {
            // When the flag is false, only the visibility changes and the previously set bitmap
            // stays on the view.
            view.visibility = View.GONE
            LogUtil.logI("setCacheImage", "Animation start")
        }
    }

    @BindingAdapter(value = ["eyeProtection"])
    @JvmStatic
    fun setEyeProtection(view: ImageView, isOpenEyeProtection: Boolean) {
        if (isOpenEyeProtection) {
            view.setImageResource(R.drawable.bg_video_eye_protection_on)
        } else {
            view.setImageResource(R.drawable.bg_video_eye_protection_off)
        }
    }

    /**
     * Waits startTime ms, fades out over 600 ms, then marks the view GONE and calls closeMethod. A
     * view that is already GONE returns without calling closeMethod. Unlike hide, it does not
     * clear a running animation first.
     */
    private fun beginHide(view: ImageView, closeMethod: () -> Unit, startTime: Long) {
        if (view.visibility == View.GONE) {
            return
        }
        AlphaAnimation(1f, 0f).apply {
            this.duration = 600
            this.startOffset = startTime
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    view.visibility = View.GONE
                    closeMethod.invoke()
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

            })
            view.startAnimation(this)
        }
    }

    @BindingAdapter(value = ["auto_hide_visibility", "guide_hide_now", "close_method"])
    @JvmStatic
    fun setGuideAutoHide(view: ImageView, autoHide: Boolean, hideNow: Boolean, closeMethod: () -> Unit) {
        // With autoHide the view is shown and then faded either at once or after 10000 ms. For
        // example, hideNow false keeps the guide on screen for 10 s before the 600 ms fade.
        // Without autoHide the view is hidden with no fade, and closeMethod is not called.
        if (autoHide) {
            view.visibility = View.VISIBLE
            if (hideNow) {
                beginHide(view, closeMethod, 0)
            } else {
                beginHide(view, closeMethod, 10000)
            }
        } else {
            view.visibility = View.GONE
        }
    }


    @BindingAdapter(value = ["isUnlock"])
    @JvmStatic
    fun setLockState(view: ImageView, isUnlock: Boolean) {
        val lockState = if (!isUnlock) {
            R.drawable.icon_lock
        } else {
            R.drawable.icon_unlock
        }
        view.setImageResource(lockState)
    }

    @BindingAdapter(value = ["playState"], requireAll = false)
    @JvmStatic
    fun setPlayState(view: ImageView, playState: PlayerState) {
        // State_Finished maps to the finished icon and State_Paused to the play icon. Every other
        // state, including buffering or idle ones, shows the pause icon.
        val resId = when (playState) {
            PlayerState.State_Finished -> R.drawable.icon_video_finished
            PlayerState.State_Paused -> R.drawable.icon_video_play
            else -> R.drawable.icon_video_pause
        }
        view.setImageResource(resId)
    }

    @BindingAdapter(value = ["video_playstate"], requireAll = false)
    @JvmStatic
    fun setPlayStateVisible(view: ImageView, videoPlayState: PlayerState) {
        // Only the finished state fades out through hide. Any other state sets VISIBLE directly
        // with no fade-in.
        if (videoPlayState == PlayerState.State_Finished) {
            hide(view)
        } else {
            view.visibility = View.VISIBLE
        }
    }

    @BindingAdapter(value = ["enableClick"], requireAll = false)
    @JvmStatic
    fun setPlayState(view: ImageView, enable: Boolean) {
        // A disabled view stays on screen at half opacity instead of being hidden.
        view.isEnabled = enable
        view.alpha = if (enable) 1.0f else 0.5f
    }
}
