/*
 * Data binding adapters that drive an EditText from layout attributes: masking or showing its
 * text, moving the cursor, and dropping focus while dismissing the soft keyboard. Each adapter
 * runs on its own whenever its bound value changes, and none of them depends on the others.
 */
package com.tencent.k12gy.module.login.bindingadapter

import android.content.Context
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.databinding.BindingAdapter

import com.tencent.k12gy.common.log.LogUtil

/**
 * @Description Data Binding Adapter 用于把 ViewModel 中的业务和 View 绑定在一起
 */
object EditTextBindingAdapter {
    @BindingAdapter(value = ["isPlainText"], requireAll = false)
    @JvmStatic
    fun EditText.setIsPlainText(isPlainText: Boolean) {
        // HideReturnsTransformationMethod shows the characters as typed, while
        // PasswordTransformationMethod masks them, so false means the field stays masked.
        transformationMethod = if (isPlainText) {
            HideReturnsTransformationMethod.getInstance()
        } else {
            PasswordTransformationMethod.getInstance()
        }
    }

    @BindingAdapter(value = ["selectionIndex"], requireAll = false)
    @JvmStatic
    fun EditText.setSelectionIndex(index: Int) {
        LogUtil.logV("EditTextBindingAdapter", "set %s", index)
        // setSelection throws if the index falls outside 0 to the current text length, so the
        // bound value must track the text.
        setSelection(index)
    }

    @BindingAdapter(value = ["hideSoftKeyBoard"], requireAll = false)
    @JvmStatic
    fun EditText.setSoftKeyBoard(hide: Boolean) {
        LogUtil.logI("EditTextBindingAdapter", "setSoftKeyBoard " + hide)
        // False does nothing, because this adapter only ever hides the keyboard. Focus is cleared
        // first so the field gives up the caret, and flag 0 asks for no special hide behaviour.
        if (hide) {
            this.clearFocus()
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                windowToken,
                0
            )
        }
    }
}
