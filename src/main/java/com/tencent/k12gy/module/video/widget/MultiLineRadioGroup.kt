/*
 * A vertical LinearLayout that keeps a single RadioButton checked among buttons nested at any
 * depth. After inflation it walks its subtree and sets one shared listener on every RadioButton it
 * finds. When a button becomes checked, that listener unchecks the previously checked button by
 * id, records the new id and notifies the group listener. Buttons added after inflation get no
 * listener and take no part.
 */
package com.tencent.k12gy.module.video.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton

/**
 * 可多行排布的单选组：子布局里的 RadioButton（任意层级）同一时间只选中一个
 */
class MultiLineRadioGroup(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    fun interface OnCheckedChangeListener {
        fun onCheckedChanged(group: MultiLineRadioGroup, checkedId: Int)
    }

    private var listener: OnCheckedChangeListener? = null
    private var checkedId = View.NO_ID
    private var protectFromCheckedChange = false

    /**
     * Tap B while A is checked: the listener gets (B, true), sets the guard and unchecks A. That
     * fires (A, false), which returns at once. The guard is then cleared and checkedId becomes B's
     * id. Unchecks never change checkedId.
     */
    private val childCheckedListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        if (protectFromCheckedChange || !isChecked) return@OnCheckedChangeListener
        protectFromCheckedChange = true
        if (checkedId != View.NO_ID) {
            // findViewById searches the whole subtree, so nested buttons are found, provided each
            // button has its own id.
            findViewById<RadioButton>(checkedId)?.isChecked = false
        }
        protectFromCheckedChange = false
        setCheckedId(button.id)
    }

    init {
        orientation = VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        attachRadioButtons(this)
    }

    private fun attachRadioButtons(group: ViewGroup) {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is RadioButton) {
                child.setOnCheckedChangeListener(childCheckedListener)
            } else if (child is ViewGroup) {
                attachRadioButtons(child)
            }
        }
    }

    private fun setCheckedId(id: Int) {
        checkedId = id
        listener?.onCheckedChanged(this, id)
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    fun clearCheck() {
        if (checkedId != View.NO_ID) {
            protectFromCheckedChange = true
            findViewById<RadioButton>(checkedId)?.isChecked = false
            protectFromCheckedChange = false
        }
        // The listener hears NO_ID even when nothing was checked before.
        setCheckedId(View.NO_ID)
    }
}
