/*
 * Binding adapters that style TextViews on the login screen: the protocol text, scrolling, the
 * verification-code button and the voice-code hint. setVerifyState turns each VerifyState into an
 * enabled flag, a text colour and a background. setVoiceSmsText toggles the hint's visibility and
 * builds a partly coloured hint string each time it runs.
 */
package com.tencent.k12gy.module.login.bindingadapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.ScrollingMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.tencent.k12gy.R
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.module.login.LoginProtocol
import com.tencent.k12gy.module.login.VerifyState

/**
 * @Description Data Binding Adapter 用于把 ViewModel 中的业务和 View 绑定在一起
 */
object TextViewBindingAdapter {
    private const val TAG = "TextViewBindingAdapter"

    @BindingAdapter(value = ["protocolText"], requireAll = false)
    @JvmStatic
    fun TextView.setLoginProtocol(value: Boolean) {
        LoginProtocol.getProtocolText(this)
    }

    /**
     * 设置 TextView 的 MovementMethod
     */
    @BindingAdapter(value = ["movementMethod"], requireAll = false)
    @JvmStatic
    fun TextView.setMovementMethod(movementMethod: ScrollingMovementMethod) {
        this.movementMethod = movementMethod
    }

    /**
     * verify 的状态
     */
    @BindingAdapter(value = ["verifyState"], requireAll = false)
    @JvmStatic
    fun TextView.setVerifyState(verifyState: VerifyState) {
        LogUtil.logV(TAG, "setVerifyState %s", verifyState)
        // While a code is being sent by text or by voice, the button is disabled and shows white
        // text on the disabled background. DISABLE_VERIFY keeps the normal background and shows
        // grey text, so the two disabled cases still look different.
        when (verifyState) {
            VerifyState.ENABLE_VERIFY -> {
                isEnabled = true
                setTextColor(Color.parseColor("#000000"))
                setBackgroundResource(R.drawable.bg_login_verify)
            }
            VerifyState.DOING_TEXT_VERIFY, VerifyState.DOING_VOICE_VERIFY -> {
                isEnabled = false
                setTextColor(Color.parseColor("#FFFFFF"))
                setBackgroundResource(R.drawable.bg_login_verify_disable)
            }
            VerifyState.DISABLE_VERIFY -> {
                isEnabled = false
                setTextColor(Color.parseColor("#CCCCCC"))
                setBackgroundResource(R.drawable.bg_login_verify)
            }
        }
    }

    @BindingAdapter(value = ["voiceSmsVisible"], requireAll = false)
    @JvmStatic
    fun TextView.setVoiceSmsText(voiceSmsVisible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden hint takes no layout space. The text is assigned
        // even when the view is hidden.
        this.visibility = if (voiceSmsVisible) View.VISIBLE else View.GONE
        this.text = buildVoiceSmsText()
    }

    /**
     * The hint is 13 characters long. The span from 6 to 13 colours the last seven characters and
     * leaves the first six, which end with a full-width question mark, uncoloured. Changing the
     * string means updating both indices. SPAN_EXCLUSIVE_INCLUSIVE extends the colour to text
     * appended at the end but not to text inserted at index 6.
     */
    private fun buildVoiceSmsText(): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        builder.append("收不到短信？获取语音验证码")
        val colorSpan = ForegroundColorSpan(Color.parseColor("#FFC94D"))
        builder.setSpan(colorSpan, 6, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return builder
    }
}
