/*
 * Binding adapters that choose an ImageView's drawable from view-model state. They cover an eye
 * icon for password visibility, a read or unread icon for protocol agreement, and a volume or
 * brightness level icon for video operations. setVideoOperation is the only adapter bound to two
 * attributes. It dispatches on the operation and passes the progress level to one of two helper
 * extensions, which map each level to a drawable.
 */
package com.tencent.k12gy.module.login.bindingadapter

import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.tencent.k12gy.R
import com.tencent.k12gy.module.video.viewmodel.VideoOperation
import com.tencent.k12gy.module.video.widget.ProgressState

/**
 * @Description Data Binding Adapter 用于把 ViewModel 中的业务和 View 绑定在一起
 */
object ImageViewBindingAdapter {
    @BindingAdapter(value = ["isPlaintText"], requireAll = false)
    @JvmStatic
    fun ImageView.setIsPlaintText(isPlainText: Boolean) {
        setImageResource(
            if (isPlainText) {
                R.drawable.icon_login_psw_showing
            } else {
                R.drawable.icon_login_psw_unshow
            }
        )
    }

    @BindingAdapter(value = ["protocolAgree"], requireAll = false)
    @JvmStatic
    fun ImageView.setProtocolAgree(protocolAgree: Boolean) {
        setImageResource(
            if (protocolAgree) R.drawable.icon_read else R.drawable.icon_un_read
        )
    }

    /**
     * Only VOLUME and BRIGHTNESS change the image. Any other operation leaves the current drawable
     * in place.
     */
    @BindingAdapter(value = ["videoOperation", "progressState"], requireAll = false)
    @JvmStatic
    fun ImageView.setVideoOperation(
        videoOperation: VideoOperation,
        progressState: ProgressState
    ) {
        when (videoOperation) {
            VideoOperation.VOLUME -> setVolumeImv(progressState)
            VideoOperation.BRIGHTNESS -> setBrightnessImv(progressState)
            else -> {}
        }
    }

    /**
     * Maps High, Middle and Light to the high, mid and low volume drawables. Any other state keeps
     * the previous image instead of resetting it.
     */
    fun ImageView.setVolumeImv(progressState: ProgressState) {
        when (progressState) {
            ProgressState.High -> {
                setImageResource(R.drawable.btn_volume_high)
            }
            ProgressState.Middle -> {
                setImageResource(R.drawable.btn_volume_mid)
            }
            ProgressState.Light -> {
                setImageResource(R.drawable.btn_volume_low)
            }
            else -> {}
        }
    }

    /**
     * Mirrors setVolumeImv level for level with brightness drawables, so a new ProgressState level
     * needs a branch in both helpers.
     */
    fun ImageView.setBrightnessImv(progressState: ProgressState) {
        when (progressState) {
            ProgressState.High -> {
                setImageResource(R.drawable.btn_brightness_high)
            }
            ProgressState.Middle -> {
                setImageResource(R.drawable.btn_brightness_mid)
            }
            ProgressState.Light -> {
                setImageResource(R.drawable.btn_brightness_low)
            }
            else -> {}
        }
    }
}
