/*
 * Shows a two-button dialog that cannot be cancelled and suspends the caller until a button is
 * pressed. The dialog and its message view are built lazily from dialog_privacy on first use, so
 * setContent called from a subclass constructor creates the dialog with the base texts already in
 * place. showWaitForClick reports the page view, shows the dialog and wires both buttons to a
 * callback. The callback reports the choice and the elapsed time, resumes the coroutine with that
 * Click, then dismisses the dialog.
 */
package com.tencent.k12gy.module.splash.protocal

import android.app.Dialog
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.MovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.tencent.k12gy.R
import com.tencent.k12gy.common.report.module.DialogType
import com.tencent.k12gy.common.report.module.K12UserProtocolReport
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * extend for different protocal(user, children protect, etc)
 */
abstract class BaseDialog(
    ctx: Context,
    private val title: String,
    private val content: String,
    private val leftBtnText: String,
    private val rightBtnText: String,
    internal val type: DialogType
) {

    /**
     * Created on first access; until then ctx is held by the lazy initializer.
     */
    private val mDialog by lazy { createDialog(ctx) }
    private val mContentView by lazy { getDialog().findViewById<TextView>(R.id.dialog_msg_text) }

    private var clickListener: ((Click) -> Unit)? = null

    /**
     * create Dialog
     */
    private fun createDialog(ctx: Context): Dialog {
        val dialog = Dialog(ctx, R.style.SimpleDialog)
        //out might not cancel
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        //content
        dialog.setContentView(R.layout.dialog_privacy)
        //title
        dialog.findViewById<TextView>(R.id.dialog_title).let {
            it.text = this.title
            // Fake bold draws the title heavier without needing a bold typeface.
            it.paint.isFakeBoldText = true
        }
        //msg
        dialog.findViewById<TextView>(R.id.dialog_msg_text).let {
            it.text = this.content
        }
        //buttons
        dialog.findViewById<Button>(R.id.dialog_left_btn).let {
            it.text = this.leftBtnText
            it.paint.isFakeBoldText = true
        }
        dialog.findViewById<Button>(R.id.dialog_right_btn).let {
            it.text = this.rightBtnText
            it.paint.isFakeBoldText = true
        }
        return dialog
    }

    private fun getContentView() = mContentView

    private fun getDialog() = mDialog

    /**
     * on clicked to dismiss the dialog
     */
    internal fun hideAndDismiss() {
        getDialog().hide()
        getDialog().dismiss()
    }

    private fun setClickListener(func: (Click) -> Unit) {
        clickListener = func
        // The left button maps to DISAGREE and the right button to AGREE.
        getDialog().findViewById<Button>(R.id.dialog_left_btn).setOnClickListener {
            onDisagreeClick(func, it)
        }
        getDialog().findViewById<Button>(R.id.dialog_right_btn).setOnClickListener {
            onAgreeClick(func, it)
        }
    }

    private fun onDisagreeClick(func: (Click) -> Unit, view: View) {
        func(Click.DISAGREE)
    }

    private fun onAgreeClick(func: (Click) -> Unit, view: View) {
        func(Click.AGREE)
    }

    private fun showDialog() {
        getDialog().show()
    }

    /**
     * for subclass to customize
     */
    fun setContent(str: SpannableStringBuilder, method: MovementMethod) {
        // Replaces the plain content that createDialog wrote into the same TextView.
        getContentView().movementMethod = method
        getContentView().text = str
    }

    /**
     * show dialog and wait for click action
     * return the click action and auto dismiss.
     */
    suspend fun showWaitForClick(): Click {
        return suspendCoroutine {
            //show using time calculated...
            val showTime = System.currentTimeMillis()

            K12UserProtocolReport.pageIn(type)
            showDialog()
            // click listener
            setClickListener { act ->
                val showDuration = (System.currentTimeMillis() - showTime) / 1000
                when (act) {
                    Click.DISAGREE -> {
                        K12UserProtocolReport.disagreeClick(type, showDuration)
                    }
                    Click.AGREE -> {
                        K12UserProtocolReport.agreeClick(type, showDuration)
                    }
                }
                // Hands the choice back to the suspended caller; the dialog is then hidden and
                // dismissed.
                it.resume(act)
                hideAndDismiss()
            }
        }
    }


}
