/*
 * Draws a horizontal bar with fully rounded ends whose filled part and vertically centered
 * percentage label follow progress out of max. Colors and text size start from initDefaults and
 * may be replaced by layout attributes in the constructor. initPaints then copies them into three
 * Paint objects. Each setter updates both the field and its Paint and then requests a redraw.
 * setMax and setProgress keep progress within 0 to max, and onDraw renders everything through
 * drawProgress from the current size and padding.
 */
package com.tencent.k12gy.common.view.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.k12gy.R;
import com.tencent.k12gy.common.utils.PixelUtilKt;

/**
 * 支持展示进度的进度条
 */
public class TextProgressBar extends View {

    private static final String TAG = "TextProgressBar";
    private Paint textPaint;
    private Paint backgroundPaint;
    private Paint progressPaint;

    private int progressColor;
    private int textColor;
    private float textSize;
    private int progressBarBgColor;

    private int max = 100;
    private int progress = 0;

    public TextProgressBar(Context context) {
        this(context, null);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initDefaults();
        // Attributes are read by index from the styleable array, each falling back to its default
        // from initDefaults; the text dimension is truncated to whole pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextProgressBar);
        textColor = typedArray.getColor(3, textColor);
        textSize = (int) typedArray.getDimension(4, textSize);
        progressBarBgColor = typedArray.getColor(0, progressBarBgColor);
        progressColor = typedArray.getColor(1, progressColor);
        typedArray.recycle();

        // Runs after the attributes are read so the paints pick up the final values.
        initPaints();
    }

    /** 绘制进度 */
    private void drawProgress(Canvas canvas) {
        //绘制进度背景
        int radius = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2; //四个角的半径
        // The radius above is half the inner height, so the background's ends are semicircles; a
        // 20 px tall bar without padding gets radius 10.
        RectF bgRect = new RectF();
        bgRect.left = getPaddingLeft();
        bgRect.top = getPaddingTop();
        bgRect.right = getWidth() - getPaddingRight();
        bgRect.bottom = getHeight() - getPaddingBottom();
        canvas.drawRoundRect(bgRect, radius, radius, backgroundPaint);

        //绘制进度条
        float percent = (float) progress / max;
        RectF progressRect = new RectF();
        progressRect.left = getPaddingLeft();
        progressRect.top = getPaddingTop();
        // The fill scales the inner width by progress / max and starts at the left padding; 37 of
        // 100 on a 200 px inner width ends 74 px from it.
        progressRect.right = (getWidth() - getPaddingLeft() - getPaddingRight()) * percent + getPaddingLeft();
        progressRect.bottom = getHeight() - getPaddingBottom();

        RectF leftRect = new RectF(progressRect.left, progressRect.top, progressRect.left + radius * 2, progressRect.top + radius * 2);
        float realWidth = progressRect.right - progressRect.left;
        // Below one radius, the fill is the slice of the left end circle cut off by a vertical
        // chord at realWidth. For radius 10 and width 5, acos(0.5) gives 60 degrees, so the arc
        // spans 120 to 240 degrees and its chord closes it. At zero progress the sweep is 0 and
        // nothing is drawn.
        if (realWidth < radius) {
            float angle = (float) Math.toDegrees(Math.acos((radius - realWidth) / (float) radius));
            canvas.drawArc(leftRect, (180f - angle), angle * 2, false, progressPaint);
        } else if (realWidth < radius * 2) {
            // Between one and two radii, the left half-circle is drawn and a rectangle fills from
            // its center to the fill's end.
            canvas.drawArc(leftRect, 90, 180, false, progressPaint);
            canvas.drawRect(progressRect.left + radius, progressRect.top, progressRect.right, progressRect.bottom, progressPaint);
        } else {
            // From two radii on, both ends of the fill can be full semicircles.
            canvas.drawRoundRect(progressRect, radius, radius, progressPaint);
        }

        //绘制进度百分比
        String progressText = (int) (percent * 100) + "%";
        // The label truncates the fraction, so 2 of 3 shows 66%.
        Rect rect = new Rect();
        textPaint.getTextBounds(progressText, 0, progressText.length(), rect);
        float textWidth = rect.width();
        // Clamped so that the placement below never uses a width larger than the view.
        textWidth = textWidth >= getWidth() ? getWidth() : textWidth;
        // 计算baseline
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // FontMetrics top is negative and bottom is positive, so this baseline centers the text's
        // full height vertically in the view.
        float baseline = (getHeight() - fontMetrics.bottom - fontMetrics.top) / 2;
        // While the fill cannot hold the label plus a radius at each end, the label sits one
        // radius from the bar's left edge. Otherwise it ends one radius before the fill's right
        // edge and moves with it.
        if (realWidth < radius * 2 + textWidth) {
            canvas.drawText(progressText, progressRect.left + radius, baseline, textPaint);
        } else {
            canvas.drawText(progressText, progressRect.right - textWidth - radius, baseline, textPaint);
        }
    }

    private void initPaints() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(progressBarBgColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(progressColor);
    }

    private void initDefaults() {
        textColor = Color.rgb(0xFF, 0xFF, 0xFF);
        textSize = PixelUtilKt.sp2px(10.3f);
        progressBarBgColor = Color.rgb(0xF1, 0xF1, 0xF3);
        progressColor = Color.rgb(0xFF, 0xC9, 0x4D);
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public int getProgressBarBgColor() {
        return progressBarBgColor;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    @Override
    synchronized protected void onDraw(Canvas canvas) {
        drawProgress(canvas);
    }

    /**
     * Non-positive values are ignored, a smaller max pulls progress down to it, and an unchanged
     * max causes no redraw.
     */
    public void setMax(int max) {
        if (max <= 0) {
            return;
        }
        if (max != this.max) {
            this.max = max;
            if (this.progress > this.max) {
                this.progress = this.max;
            }
            postInvalidate();
        }
    }

    /**
     * Clamps to 0..max, so 150 with max 100 stores 100; postInvalidate allows calls from threads
     * other than the UI thread.
     */
    public void setProgress(int progress) {
        progress = progress < 0 ? 0 : progress;
        progress = progress > this.max ? this.max : progress;
        this.progress = progress;
        postInvalidate();
    }

    public void setProgressBarBgColor(int progressBarBgColor) {
        this.progressBarBgColor = progressBarBgColor;
        backgroundPaint.setColor(progressBarBgColor);
        postInvalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        progressPaint.setColor(progressColor);
        postInvalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
        postInvalidate();
    }

    /**
     * Non-positive sizes are ignored and leave the current size in place.
     */
    public void setTextSize(float textSize) {
        if (textSize <= 0) {
            return;
        }
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
        postInvalidate();
    }
}
