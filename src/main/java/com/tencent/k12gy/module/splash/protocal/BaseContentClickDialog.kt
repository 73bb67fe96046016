/*
 * Turns chosen phrases of a dialog message into tappable links. The constructor copies the message
 * into a SpannableStringBuilder and lets setSpan mark each phrase with a click span that opens a
 * URL in the system browser and a colour span. It then passes the result and LinkMovementMethod to
 * BaseDialog.setContent, which replaces the plain text the base dialog set.
 */
package com.tencent.k12gy.module.splash.protocal

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.tencent.k12gy.R
import com.tencent.k12gy.appContext
import com.tencent.k12gy.common.report.module.DialogType
import com.tencent.k12gy.kernel.router.K12Router

abstract class BaseContentClickDialog(
    ctx: Context,
    title: String,
    content: String,
    leftBtnText: String,
    rightBtnText: String,
    clickText: List<String>,
    clickUrl: List<String>,
    type: DialogType
) :
    BaseDialog(ctx, title, content, leftBtnText, rightBtnText, type) {
    init {
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(content)

        // clickText and clickUrl are paired by index, so clickUrl needs at least as many entries
        // as clickText.
        for (k in clickText.indices) {
            setSpan(content, clickText[k], clickUrl[k], spannableStringBuilder)
        }

        // Without this movement method the TextView would not pass taps on to the ClickableSpan.
        val linkMovementMethod = LinkMovementMethod.getInstance()
        setContent(spannableStringBuilder, linkMovementMethod)
    }

    fun setSpan(
        content: String,
        clickText: String,
        url: String,
        spannableStringBuilder: SpannableStringBuilder
    ) {
        val myClickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                K12Router.jumpSystemBrowser(url)
            }

            // Overriding without calling super drops the default link colour and underline, so the
            // colour comes only from the ForegroundColorSpan below.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }

        // Only the last occurrence is marked, and the phrase must be in content. For a
        // 14-character title starting at index i, both spans cover i up to i + 14, end excluded.
        val startIndex = content.lastIndexOf(clickText)
        val endIndex = startIndex + clickText.length
        //click span
        spannableStringBuilder.setSpan(
            myClickSpan,
            startIndex, endIndex,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        //color span
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(
                appContext.resources.getColor(
                    R.color.color_foreground
                )
            ), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
    }
}
