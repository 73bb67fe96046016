/*
 * Shows a fixed layout with a title and a message, and the user closes it through its own button.
 * buildDialog fills in the text, but the caller must call show.
 */
package com.tencent.k12gy.common.permission

import android.content.Context
import android.view.View
import android.widget.TextView
import com.tencent.k12gy.R
import com.tencent.k12gy.common.view.dialog.BaseDialog

class PermissionGuideDialog(context: Context?) : BaseDialog(context) {

    private lateinit var titleTv: TextView
    private lateinit var contentTv: TextView
    private lateinit var dismissBtn: TextView

    init {
        initView(context)
    }

    private fun initView(context: Context?) {
        setContentView(View.inflate(context, R.layout.dialog_permission_guide, null))
        // 点击外部不可取消
        setCancelable(false)
        titleTv = findViewById(R.id.tv_dialog_guide_title)
        contentTv = findViewById(R.id.tv_dialog_guide_content)
        dismissBtn = findViewById(R.id.tv_dialog_guide_dismiss)
        dismissBtn.setOnClickListener {
            dismiss()
        }
    }

    private fun setContent(content: String) {
        contentTv.text = content
    }

    private fun setTitle(title: String) {
        titleTv.text = title
    }

    companion object {
        /**
         * The views already exist when the constructor returns, because init inflates them, so the
         * text can be set before show.
         */
        fun buildDialog(ctx: Context, title: String, content: String): PermissionGuideDialog {
            val dialog = PermissionGuideDialog(ctx)
            dialog.setTitle(title)
            dialog.setContent(content)
            return dialog
        }
    }
}
