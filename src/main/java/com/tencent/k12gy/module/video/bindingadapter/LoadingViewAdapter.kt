/*
 * Data binding adapter that forwards the bound LoadType to the LoadingView's setLoadingState each
 * time the loadType attribute changes.
 */
package com.tencent.k12gy.module.video.bindingadapter

import androidx.databinding.BindingAdapter
import com.tencent.k12gy.module.video.widget.LoadType
import com.tencent.k12gy.module.video.widget.LoadingView

object LoadingViewAdapter {

    @BindingAdapter(value = ["loadType"], requireAll = false)
    @JvmStatic
    fun setLoadingVisible(view: LoadingView, type: LoadType) {
        view.setLoadingState(type)
    }
}
