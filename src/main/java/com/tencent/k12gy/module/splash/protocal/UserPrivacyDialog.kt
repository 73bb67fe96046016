/*
 * Shows a full-screen privacy consent dialog that cannot be cancelled, and suspends the caller
 * until the user taps agree or disagree. Building the dialog inflates the layout and captures the
 * two content TextViews. The init block then fills those views with text in which the agreement
 * titles become clickable links that open the system browser. showWaitForClick reports the page
 * view, shows the dialog and installs the button listeners. On a tap it reports how many whole
 * seconds the user took, resumes with the chosen Click and dismisses the dialog.
 */
package com.tencent.k12gy.module.splash.protocal

import android.app.Dialog
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.tencent.k12gy.R
import com.tencent.k12gy.appContext
import com.tencent.k12gy.common.report.module.DialogType
import com.tencent.k12gy.common.report.module.K12UserProtocolReport
import com.tencent.k12gy.kernel.router.K12Router
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class UserPrivacyDialog(ctx: Context) {
    private val dialogType = DialogType.USER_PROTOCOL
    /**
     * The dialog is built during property initialization, which also assigns both lateinit
     * TextViews. Kotlin runs initializers and init blocks in declaration order, so this line must
     * stay above the init block that calls initContent.
     */
    private val dialog = createDialog(ctx)
    private lateinit var mSKDTextView: TextView;
    private lateinit var mContentTextView: TextView;
    private var onClickCallback: ((Click) -> Unit)? = null

    private fun createDialog(ctx: Context): Dialog {
        val dialog = Dialog(ctx, R.style.SimpleDialog).apply {
            // Neither the back key nor a touch outside can close the dialog, so the user has to
            // choose with one of the two buttons.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setContentView(R.layout.dialog_privacy_full_screen)
            val tvTitle = findViewById<TextView>(R.id.tv_title)
            val tvCancel = findViewById<TextView>(R.id.tv_cancel)
            val tvAgree = findViewById<TextView>(R.id.tv_agree)
            tvTitle.text = "用户隐私政策及权限说明"
            tvTitle.paint.isFakeBoldText = true

            tvCancel.text = "暂不使用"
            tvCancel.paint.isFakeBoldText = true

            tvAgree.text = "同意"
            tvAgree.paint.isFakeBoldText = true

            mContentTextView = findViewById<TextView>(R.id.tv_content)
            mSKDTextView = findViewById<TextView>(R.id.tv_sdk_text)

        }
        return dialog
    }


    private fun dismissDialog() {
        dialog.hide()
        dialog.dismiss()
    }

    private fun showDialog() {
        dialog.show()
    }


    /**
     * Suspends until a button is tapped and returns that Click. The elapsed time is reported in
     * whole seconds through integer division, so a tap 2500 ms after showing reports 2.
     */
    suspend fun showWaitForClick() = suspendCoroutine<Click> { continuation ->
        val showTime = System.currentTimeMillis()
        K12UserProtocolReport.pageIn(dialogType)
        showDialog()
        bindClickListeners { click ->
            when (click) {
                Click.DISAGREE -> K12UserProtocolReport.disagreeClick(
                    dialogType,
                    (System.currentTimeMillis() - showTime) / 1000
                )

                Click.AGREE -> K12UserProtocolReport.agreeClick(
                    dialogType,
                    (System.currentTimeMillis() - showTime) / 1000
                )

                else -> {

                }
            }
            // The caller gets the result first, and the dialog is dismissed afterwards within the
            // same click handler.
            continuation.resume(click)
            dismissDialog()
        }
    }

    /**
     * The buttons are looked up by id on every call, so calling this again replaces the earlier
     * callback on both of them.
     */
    private fun bindClickListeners(callback: (Click) -> Unit) {
        onClickCallback = callback
        dialog.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            onDisagreeClick(callback, it)
        }
        dialog.findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            onAgreeClick(callback, it)
        }
    }

    private fun onDisagreeClick(callback: (Click) -> Unit, view: View?) {
        callback(Click.DISAGREE)
    }

    private fun onAgreeClick(callback: (Click) -> Unit, view: View?) {

        callback(Click.AGREE)
    }

    init {
        initContent();
    }

    /**
     * Each paragraph is appended whole first, and setSpan then gets the same string so that the
     * indices it finds match positions in the builder. Each TextView needs LinkMovementMethod for
     * taps on a ClickableSpan to register.
     */
    private fun initContent() {
        val spannableContent = SpannableStringBuilder()
        spannableContent.append("欢迎您使用乐学小鹅! 乐学小鹅是由示例开发商研发和运营的在线教育平台，我们通过《乐学小鹅用户服务协议》和《乐学小鹅平台隐私保护指引》、《认证服务》帮助您了解我们收集、使用、存储和共享个人信息的情况，以及您所享有的相关权利。\n\n\n您可以通过阅读《乐学小鹅用户服务协议》和《乐学小鹅平台隐私保护指引》了解详细信息。\n")
        setSpan(
            "欢迎您使用乐学小鹅! 乐学小鹅是由示例开发商研发和运营的在线教育平台，我们通过《乐学小鹅用户服务协议》和《乐学小鹅平台隐私保护指引》、《认证服务》帮助您了解我们收集、使用、存储和共享个人信息的情况，以及您所享有的相关权利。\n\n\n您可以通过阅读《乐学小鹅用户服务协议》和《乐学小鹅平台隐私保护指引》了解详细信息。\n",
            "《乐学小鹅用户服务协议》",
            "https://service.example/docs.html?name=service_protocol",
            spannableContent
        )
        setSpan(
            "欢迎您使用乐学小鹅! 乐学小鹅是由示例开发商研发和运营的在线教育平台，我们通过《乐学小鹅用户服务协议》和《乐学小鹅平台隐私保护指引》、《认证服务》帮助您了解我们收集、使用、存储和共享个人信息的情况，以及您所享有的相关权利。\n\n\n您可以通过阅读《乐学小鹅用户服务协议》和《乐学小鹅平台隐私保护指引》了解详细信息。\n",
            "《乐学小鹅平台隐私保护指引》",
            "https://policy.example/document/preview/b098bcd31cb2416fa10a9e7c792351d5",
            spannableContent
        )
        mContentTextView.movementMethod = LinkMovementMethod.getInstance()
        mContentTextView.setText(spannableContent);

        val spannableContent2 = SpannableStringBuilder()
        spannableContent2.append("未经您的授权同意，我们不会和任何第三方共享您的个人信息。我们的产品中接入的第三方SDK类服务商的具体信息，请您查阅《乐学小鹅与第三方共享个人信息清单》了解详细信息。如您同意，请点击“同意”开始接受我们的服务。")
        setSpan(
            "未经您的授权同意，我们不会和任何第三方共享您的个人信息。我们的产品中接入的第三方SDK类服务商的具体信息，请您查阅《乐学小鹅与第三方共享个人信息清单》了解详细信息。如您同意，请点击“同意”开始接受我们的服务。",
            "《乐学小鹅与第三方共享个人信息清单》",
            "https://policy.example/document/preview/45ffa3509d8f4a5aa755a1ef495e70de",
            spannableContent2
        )
        mSKDTextView.movementMethod = LinkMovementMethod.getInstance()
        mSKDTextView.setText(spannableContent2);
    }

    /**
     * Searches content rather than the builder, so content must equal the builder's text for the
     * span to land on the right characters. If clickText is not found, nothing is styled.
     */
    fun setSpan(content: String, clickText: String, url: String, spannableStringBuilder: SpannableStringBuilder) {
        val clickableSpan = object : ClickableSpan() {

            //设置点击事件方法
            override fun onClick(widget: View) {
                // Opens the url bound to this span through the router's system-browser jump.
                K12Router.jumpSystemBrowser(url)
            }

            // Removes the default link underline. The link color comes from the separate
            // ForegroundColorSpan added below.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        // lastIndexOf marks only the final occurrence. Both agreement titles appear twice in the
        // first paragraph, so only the second mention of each becomes clickable.
        val firstTagId = content.lastIndexOf(clickText);
        val lastTagId = firstTagId + clickText.length
        if (firstTagId == -1) {
            return
        }
        // SPAN_EXCLUSIVE_INCLUSIVE extends the span over text inserted right at the end of the
        // title. Nothing is appended after the spans are set here.
        spannableStringBuilder.setSpan(clickableSpan, firstTagId, lastTagId, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        //设置前景色使其显示效果
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(appContext.getResources().getColor(R.color.color_foreground)),
            firstTagId,
            lastTagId,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
    }


}
