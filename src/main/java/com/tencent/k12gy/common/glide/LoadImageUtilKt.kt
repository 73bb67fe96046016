/*
 * Extension functions on ImageView that each build one Glide request from a URL or drawable id and
 * load it into the view. Every function starts from the view's context and applies only the
 * options its flags or sizes ask for. Each can add a cross-fade and ends with into(this), which
 * starts the load. The JvmName lets Java callers reach them as static methods of LoadImageUtilKt,
 * with the ImageView as the first argument. Without JvmOverloads, Java callers must pass every
 * parameter.
 */
@file:JvmName("LoadImageUtilKt")

package com.tencent.k12gy.common.glide

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

/**
 * @description 使用了glide圆形加载图片
 * @param url 图片url
 */
fun ImageView.loadCircleImage(url: String, isCrossFade: Boolean = true) {
    // circleCrop() crops the decoded image to a circle before it is shown.
    val requestBuilder: RequestBuilder<Drawable> = Glide.with(context).load(url)
        .circleCrop()

    // setCrossFadeEnabled(true) fades out whatever the view was showing while the new image fades
    // in, rather than only fading the new image over it.
    if (isCrossFade) {
        requestBuilder.transition(
            DrawableTransitionOptions.withCrossFade(
                DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
            )
        )
    }
    // into(this) binds the request to this view, so a later load into the same view replaces this
    // one.
    requestBuilder.into(this)
}

/**
 * @description 使用了glide圆形加载本地图片
 * @param drawableId 图片本地id
 */
fun ImageView.loadCircleImage(
    @DrawableRes @RawRes drawableId: Int,
    isCrossFade: Boolean = true
) {
    // Same as the URL overload, but the source is a local drawable or raw resource id.
    val requestBuilder: RequestBuilder<Drawable> = Glide.with(context).load(drawableId)
        .circleCrop()

    if (isCrossFade) {
        requestBuilder.transition(

            DrawableTransitionOptions.withCrossFade(
                DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
            )
        )
    }
    requestBuilder.into(this)
}

/**
 * 加载本地图片
 */
fun ImageView.loadImage(
    @DrawableRes @RawRes drawableId: Int,
    isCenterCrop: Boolean = false,
    isFitCenter: Boolean = false,
    isCrossFade: Boolean = true
) {
    // With both flags false, no crop or fit is requested here.
    val requestBuilder = Glide.with(context).load(drawableId)
    if (isCenterCrop) {
        requestBuilder.centerCrop()
    }
    if (isFitCenter) {
        requestBuilder.fitCenter()
    }
    if (isCrossFade) {
        requestBuilder.transition(
            DrawableTransitionOptions.withCrossFade(
                DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
            )
        )
    }
    requestBuilder.into(this)
}

/**
 * 加载网络图片
 */
fun ImageView.loadImage(
    url: String,
    isCenterCrop: Boolean = false,
    isFitCenter: Boolean = false,
    isCrossFade: Boolean = true,
) {
    // Same option chain as the resource overload, with a URL as the source.
    val requestBuilder = Glide.with(context).load(url)
    if (isCenterCrop) {
        requestBuilder.centerCrop()
    }
    if (isFitCenter) {
        requestBuilder.fitCenter()
    }

    if (isCrossFade) {
        requestBuilder.transition(
            DrawableTransitionOptions.withCrossFade(
                DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
            )
        )
    }
    requestBuilder.into(this)
}

/**
 * 加载网络图片，可设置宽高，圆角
 */
fun ImageView.loadResizeImage(
    url: String,
    width: Int,
    height: Int,
    radius: Int = 0,
    isCenterCrop: Boolean = false,
    isFitCenter: Boolean = false,
    isCrossFade: Boolean = true,
) {
    val requestBuilder = Glide.with(context).load(url)
    // The decode size is fixed only when both sides are positive. For example, width 200 with
    // height 0 skips override, and the size then comes from the view.
    if (width > 0 && height > 0) {
        requestBuilder.override(width, height)
    }

    // A radius of 0 or less adds no rounding. For example, radius 16 rounds each corner by 16
    // pixels.
    if (radius > 0) {
        requestBuilder.transform(RoundedCorners(radius))
    }

    if (isCenterCrop) {
        requestBuilder.centerCrop()
    }
    if (isFitCenter) {
        requestBuilder.fitCenter()
    }

    if (isCrossFade) {
        requestBuilder.transition(
            DrawableTransitionOptions.withCrossFade(
                DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
            )
        )
    }
    requestBuilder.into(this)
}

/**
 * 加载网络图片，可设置圆角
 */
fun ImageView.loadRoundCornerImage(
    url: String,
    radius: Int,
    isCenterCrop: Boolean = false,
    isFitCenter: Boolean = false,
    isCrossFade: Boolean = true,
) {
    // Same chain as loadResizeImage, without the size override.
    val requestBuilder = Glide.with(context).load(url)
    if (radius > 0) {
        requestBuilder.transform(RoundedCorners(radius))
    }
    if (isCenterCrop) {
        requestBuilder.centerCrop()
    }
    if (isFitCenter) {
        requestBuilder.fitCenter()
    }

    if (isCrossFade) {
        requestBuilder.transition(
            DrawableTransitionOptions.withCrossFade(
                DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
            )
        )
    }
    requestBuilder.into(this)
}

/**
 * 加载本地图片，可设置圆角
 */
fun ImageView.loadRoundCornerImage(
    @DrawableRes @RawRes drawableId: Int,
    radius: Int,
    isCenterCrop: Boolean = false,
    isFitCenter: Boolean = false,
    isCrossFade: Boolean = true,
) {
    // Resource-id form of the rounded-corner loader, with the same radius rule.
    val requestBuilder = Glide.with(context).load(drawableId)
    if (radius > 0) {
        requestBuilder.transform(RoundedCorners(radius))
    }
    if (isCenterCrop) {
        requestBuilder.centerCrop()
    }
    if (isFitCenter) {
        requestBuilder.fitCenter()
    }

    if (isCrossFade) {
        requestBuilder.transition(
            DrawableTransitionOptions.withCrossFade(
                DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
            )
        )
    }
    requestBuilder.into(this)
}

/**
 * 加载本地图片，可设置宽高，圆角
 */
fun ImageView.loadResizeImage(
    @DrawableRes @RawRes drawableId: Int,
    width: Int,
    height: Int,
    radius: Int = 0,
    isCenterCrop: Boolean = false,
    isFitCenter: Boolean = false,
    isCrossFade: Boolean = true,
) {
    // Resource-id form of the URL loadResizeImage, following the same size and radius rules.
    val requestBuilder = Glide.with(context).load(drawableId)

    if (width > 0 && height > 0) {
        requestBuilder.override(width, height)
    }

    if (radius > 0) {
        requestBuilder.transform(RoundedCorners(radius))
    }

    if (isCenterCrop) {
        requestBuilder.centerCrop()
    }
    if (isFitCenter) {
        requestBuilder.fitCenter()
    }
    if (isCrossFade) {
        requestBuilder.transition(
            DrawableTransitionOptions.withCrossFade(
                DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
            )
        )
    }
    // Nothing loads until into(this) runs, so every option must be set before this line.
    requestBuilder.into(this)
}
