/*
 * Colours a divider View from a single DivideThemeState bound through the divideState attribute,
 * using a light, dark or error colour.
 */
package com.tencent.k12gy.module.login.bindingadapter

import android.graphics.Color
import android.view.View

import androidx.databinding.BindingAdapter

import com.tencent.k12gy.module.login.DivideThemeState

/**
 * @Description Data Binding Adapter 用于把 ViewModel 中的业务和 View 绑定在一起
 */
object ViewBindingAdapter {
    @BindingAdapter(value = ["divideState"], requireAll = false)
    @JvmStatic
    fun View.setLightTheme(divideState: DivideThemeState) {
        // Each state replaces the background with a solid colour, so any drawable background set
        // in the layout is discarded. ERROR_MODE uses the platform red constant instead of a
        // parsed hex value.
        when (divideState) {
            DivideThemeState.LIGHT_MODE -> {
                setBackgroundColor(Color.parseColor("#FFC94D"))
            }
            DivideThemeState.DARK_MODE -> {
                setBackgroundColor(Color.parseColor("#CCCCCC"))
            }
            DivideThemeState.ERROR_MODE -> {
                setBackgroundColor(Color.RED)
            }
        }
    }
}
