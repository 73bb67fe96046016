/*
 * Draws small white dots over a seek bar at given progress values. setPoints stores the array as
 * given and invalidates; onDraw first draws the normal seek bar, then keeps only non-null values
 * within 0..max and places each at its share of max along the view's full width, centred
 * vertically.
 */
package com.tencent.k12gy.module.video.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatSeekBar

import com.tencent.k12gy.common.utils.dp2px

/**
 * 具有点的拖拽条
 */
class AppCompatPointSeekBar @JvmOverloads constructor(ctx: Context,
                                                      attr: AttributeSet? = null,
                                                      defStyleAttr: Int = 0) :
    AppCompatSeekBar(ctx, attr, defStyleAttr) {

    /**
     * Built on the first onDraw and reused for every dot after that.
     */
    private val paintLazy = lazy<Paint> { createPaint() }

    private fun createPaint(): Paint {
        val paint = Paint()
        paint.strokeWidth = 2.dp2px().toFloat()
        paint.style = Paint.Style.FILL
        paint.color = Color.parseColor("#FFFFFF")
        paint.isAntiAlias = true
        return paint
    }

    private var points: Array<out Int?> = arrayOf()
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // progress
        val progressList = points.filter { it != null && it in 0..max }

        // percent
        val fractionList = progressList.map { it!! / max.toFloat() }

        // Example: max 200, a point of 50 and width 400 give fraction 0.25 and a dot at x 100.
        fractionList.forEach { itFraction ->
            // 绘制点
            canvas?.drawCircle(itFraction * width, height / 2f, 2.dp2px().toFloat(), paintLazy.value)
        }
    }

    fun setPoints(points: Array<out Int?>) {
        this.points = points
        invalidate()
    }

}
