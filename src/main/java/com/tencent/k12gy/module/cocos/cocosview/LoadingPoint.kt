/*
 * Animates a row of dots after a fixed label in a TextView, one cycle of three frames per second,
 * repeating until stopped. The constructor builds the animator, pins the view's width and hooks
 * updateText to each tick; start and stop only drive that animator.
 */
package com.tencent.k12gy.module.cocos.cocosview

import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView

class LoadingPoint(private val textView: TextView, private val text: String) {
    private val DOT_FRAMES =
        arrayOf(" . ", ". . ", " . . .")

    private var animator: ValueAnimator? = null

    fun getValueAnimator(): ValueAnimator? {
        return animator
    }

    fun setValueAnimator(valueAnimator: ValueAnimator?) {
        animator = valueAnimator
    }


    companion object {
        private fun updateText(e: LoadingPoint, animator: ValueAnimator?) {
            try {
                val percent = animator!!.animatedValue as Int
                e.textView!!.text = e.text + e.DOT_FRAMES[percent % e.DOT_FRAMES.size]
            } catch (ex: Exception) {
            }
        }
    }

    init {
        if (animator == null) {
            // Yields values 0 to 3, so updateText's modulo shows frame 0 at both ends of a cycle:
            // value 3 gives 3 % 3 = 0.
            animator = ValueAnimator.ofInt(0, DOT_FRAMES.size).setDuration(1000)
            animator!!.setRepeatCount(ValueAnimator.INFINITE)
            val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            // Width is fixed from the text present now, so frames of different length appended
            // later do not resize the view.
            textView.measure(w, w)
            textView.width = textView.measuredWidth
            animator!!.addUpdateListener { updateText(this, it) }
        }
    }

    fun start() {
        animator!!.start()
    }

    fun stop() {
        animator!!.cancel()
        animator!!.removeAllUpdateListeners()
    }
}
