/*
 * Displays images clipped to a circle or a rounded rectangle. Each image set through
 * setImageDrawable, setImageResource or their border variants goes to applyRoundBitmap. For bitmap
 * drawables only, that method builds a clipped copy in generateRoundBitmap and installs it through
 * the superclass setter. The output size comes from widthSize and heightSize when they are
 * positive and from the source bitmap otherwise. The radius is computed once from that size and
 * then kept. The size setters only store values, so they must be called before the image is set.
 */
package com.tencent.k12gy.common.view.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.k12gy.R;

@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {
    public static final int SHAPE_CIRCLE = 1;
    public static final int SHAPE_ROUND_RECT = 2;
    /**
     * Width of the white ring left around the image in circle mode; rounded rectangles ignore it.
     */
    private int borderThinckness = 0;
    /**
     * Output height in pixels; zero or negative means the source bitmap's height is used.
     * widthSize follows the same rule for width.
     */
    private int heightSize = -1;
    private int widthSize = -1;
    private int shadowRadius = 0;
    /**
     * Zero or negative means not yet computed; generateRoundBitmap sets it on first use and reuses
     * it for every later bitmap.
     */
    private float radius = 0.0f;
    private int shadowColor = 0x26000000;
    private float shadowDy = 0;
    private boolean isRoundRect = false;
    /**
     * Divisor for the rounded-rectangle corner radius: the shorter side divided by this value, in
     * integer arithmetic.
     */
    private int radiusRate = 15;

    public RoundImageView(Context context, boolean roundRect) {
        super(context);
        isRoundRect = roundRect;
        initAttributes(null);
    }

    public RoundImageView(Context context, boolean roundRect, int rate) {
        super(context);
        isRoundRect = roundRect;
        radiusRate = rate;
        initAttributes(null);
    }

    public RoundImageView(Context context, int heightSize, int widthSize) {
        super(context);
        initAttributes(null);
        this.heightSize = heightSize;
        this.widthSize = widthSize;
    }

    public RoundImageView(Context context, int borderThinckness, int heightSize, int widthSize) {
        super(context);
        this.borderThinckness = borderThinckness;
        this.heightSize = heightSize;
        this.widthSize = widthSize;
        initAttributes(null);
    }

    @Deprecated
    public RoundImageView(Context context) {
        super(context);
        initAttributes(null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    @Deprecated
    public RoundImageView(Context context, int borderThinckness) {
        super(context);
        this.borderThinckness = borderThinckness;
        initAttributes(null);
    }

    private void initAttributes(AttributeSet attrs) {

    }

    /**
     * Drawables that are not BitmapDrawable, and null, empty or recycled bitmaps, are left as set.
     * The result goes through super.setImageDrawable so that the overridden setter does not
     * process it a second time.
     */
    private void applyRoundBitmap() {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap == null) {
                return;
            }

            if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                return;
            }

            if(bitmap.isRecycled())
                return;

            bitmap = generateRoundBitmap(getResources(), bitmap);
            super.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
        }
    }

    /**
     * Scales the source to the used size, draws the shape as an opaque mask, then draws the scaled
     * bitmap with SRC_IN so that it shows only inside the mask. Example: a 200x150 bitmap with no
     * sizes set and radius 0 gets radius 75 as a circle, or 150 / 15 = 10 as a rounded rectangle
     * at the default rate.
     */
    public Bitmap generateRoundBitmap(Resources res, Bitmap bitmap) {
        int usedWidth = (widthSize > 0) ? widthSize : bitmap.getWidth();
        int usedHeight = (heightSize > 0) ? heightSize : bitmap.getHeight();
        // Only direct calls can reach this, since applyRoundBitmap rejects empty bitmaps; the
        // default image is returned in place of a zero-size bitmap.
        if (usedWidth == 0 || usedHeight == 0) {
            return BitmapFactory.decodeResource(res, R.drawable.icon_teacher_default_image);
        }
        if(radius <= 0)
            radius = isRoundRect ? Math.min(usedWidth, usedHeight) / radiusRate : Math.min(usedWidth, usedHeight) / 2;

        Matrix matrix = new Matrix();
        // Separate x and y factors stretch the bitmap to fill the output exactly, without keeping
        // its aspect ratio.
        float scale = usedWidth * 1.0f / bitmap.getWidth();
        float scale2 = usedHeight * 1.0f / bitmap.getHeight();// 求出缩放比例
        matrix.preScale(scale, scale2);

        Bitmap mapforScale = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        Bitmap rounded = Bitmap.createBitmap(usedWidth, usedHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(rounded);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        final Rect rect = new Rect(0, 0, usedWidth, usedHeight);
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        if (isRoundRect) {
            canvas.drawRoundRect(rectF, radius, radius, paint);
        } else {
            // The mask circle is smaller by borderThinckness than the white circle drawn later.
            // With a border of 4 and radius 75, the image fills radius 71 and the band from 71 to
            // 75 becomes white.
            canvas.drawCircle(usedWidth / 2, usedHeight / 2, radius - borderThinckness,paint);
        }
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // If the scaled copy is already recycled, the unclipped default image is returned in place
        // of the rounded one.
        if(!mapforScale.isRecycled()) {
            canvas.drawBitmap(mapforScale, rect, rect, paint);
            // Inside the shape, existing pixels stay on top and transparent gaps are backed with
            // white.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
            paint.setColor(Color.parseColor("#FFFFFF"));
            if (isRoundRect) {
                canvas.drawRoundRect(rectF, radius, radius, paint);
            } else {
                canvas.drawCircle(usedWidth / 2, usedHeight / 2, radius, paint);
            }
            return rounded;

        } else
            return BitmapFactory.decodeResource(res, R.drawable.icon_teacher_default_image);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    /**
     * Only stores the value; the current image is not rebuilt until the next image is set.
     */
    public void setHeightSize(int heightSize) {
        this.heightSize = heightSize;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyRoundBitmap();
    }

    /**
     * The border is stored after the superclass call but before rounding, so the new width applies
     * to this image.
     */
    public void setImageDrawableWithBorder(Drawable drawable, int BorderThinckness) {
        super.setImageDrawable(drawable);
        this.borderThinckness = BorderThinckness;
        applyRoundBitmap();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        applyRoundBitmap();
    }

    public void setImageResourceWithBorder(int resId, int th) {
        super.setImageResource(resId);
        this.borderThinckness = th;
        applyRoundBitmap();
    }

    /**
     * Like setHeightSize, this takes effect only on the next image set.
     */
    public void setWidthSize(int widthSize) {
        this.widthSize = widthSize;
    }

}
