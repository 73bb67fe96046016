/*
 * Adds two-way data binding support for the checked button of a MultiLineRadioGroup. Because the
 * group holds a single change listener, the adapter installs one listener. That listener both
 * forwards to the listener set in the layout and tells data binding that the checked value
 * changed, so both jobs share one slot.
 */
package com.tencent.k12gy.module.video.bindingadapter

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingListener
import com.tencent.k12gy.module.video.widget.MultiLineRadioGroup

object MultiLineRadioGroupAdapter {
    /**
     * The layout's listener runs before onChange, so it sees the new id before data binding reads
     * the checked value back.
     */
    private fun notifyCheckedChanged(
        listener: MultiLineRadioGroup.OnCheckedChangeListener?,
        attrChange: InverseBindingListener,
        group: MultiLineRadioGroup,
        checkedId: Int
    ) {
        listener?.onCheckedChanged(group, checkedId)
        attrChange.onChange()
    }

    @BindingAdapter(
        value = ["android:onCheckedChanged", "android:checkedButtonAttrChanged"], requireAll = false
    )
    @JvmStatic
    fun setListeners(
        view: MultiLineRadioGroup,
        listener: MultiLineRadioGroup.OnCheckedChangeListener?,
        attrChange: InverseBindingListener?
    ) {
        // Without two-way binding, the layout's listener, which may be null, is set directly with
        // no wrapper.
        if (attrChange == null) {
            view.setOnCheckedChangeListener(listener)
        } else {
            view.setOnCheckedChangeListener(
                MultiLineRadioGroup.OnCheckedChangeListener { group: MultiLineRadioGroup, checkedId: Int ->
                    notifyCheckedChanged(
                        listener,
                        attrChange,
                        group,
                        checkedId
                    )
                })
        }
    }
}
