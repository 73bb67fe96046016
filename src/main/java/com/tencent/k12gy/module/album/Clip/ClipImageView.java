/*
 * Shows an image under a dimmed mask with a clear clip window, lets the user pan and pinch-zoom it
 * while the window stays covered, and cuts the covered region out as a bitmap. One Matrix holds
 * the image's scale and translation. Setting an image fits it so it covers the window, and each
 * layout recomputes the window from the padding and aspect ratio. Touch events go to both the
 * scale detector and a drag handler; each edits the matrix and then pulls it back with
 * constrainMatrix. clip() inverts the matrix to map the window into source-bitmap pixels. Fitting
 * needs the view's size, so it is deferred with post() while the width is still zero.
 */
package com.tencent.k12gy.module.album.Clip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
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
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.tencent.edu.utils.PixelUtil;
import com.tencent.k12gy.R;
import com.tencent.k12gy.common.log.LogUtil;

@SuppressLint("AppCompatCustomView")
/**
 * @class ClipImageView
 * @brief 剪裁图片View 集成了缩放和手势
 */
public class ClipImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {
    private static final String logTag = "ClipImageView";

    /**
     * Zoom limits as absolute matrix scale. fitImageToView resets them to 1x and 4x the fitted
     * scale, so the user can zoom in fourfold but never below the covering fit.
     */
    private float maxScale = 4F;
    private float midScale = 2F;
    private float minScale = 1F;
    /**
     * Becomes true once movement since the reference point passes the touch slop, and is reset
     * whenever the pointer count changes.
     */
    private boolean dragging;

    /**
     * Pointer centroid at the last drag step, used as the reference for each move delta.
     */
    private float lastTouchX;
    private float lastTouchY;

    /**
     * A change in pointer count re-seeds the reference point, so the centroid jump when a finger
     * is added or lifted is not taken as a drag. It is set to 0 on up or cancel, so the next
     * gesture always re-seeds.
     */
    private int lastPointerCount;
    /**
     * Reused by getScale so reading the zoom level allocates nothing.
     */
    private final float matrixValues[] = new float[9];
    private ScaleGestureDetector scaleDetector = null;

    /**
     * The only source of the image transform; each edit here is followed by setImageMatrix to
     * apply it.
     */
    private final Matrix imageMatrix = new Matrix();

    /**
     * Clip window in view coordinates, rebuilt on every layout pass.
     */
    private Rect clipBorder = new Rect();
    /**
     * aspectX is the divisor in updateClipBorder, so it must be nonzero.
     */
    private int aspectX;
    private int aspectY;
    /**
     * Zero or less means clip() never downscales its output.
     */
    private int maxOutputWidth = 0;
    private final int borderPadding;
    private String tip;
    /**
     * Shared by the mask fill and the tip text; onDraw sets its color before each use.
     */
    private final Paint paint;
    private final int maskColor;
    private boolean circle;
    private float cornerRadius;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(this);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClipImageView);

        // 属性下标对应 R.styleable.ClipImageView 中的顺序
        aspectX = a.getInteger(7, 1);
        aspectY = a.getInteger(3, 1);
        borderPadding = a.getDimensionPixelSize(1, 0);
        tip = a.getString(5);
        maskColor = a.getColor(4, 0xB2000000);
        circle = a.getBoolean(0, false);
        cornerRadius = a.getDimension(2, 0);

        // Falls back to 16 pixels when the attribute is absent.
        paint.setTextSize(a.getDimensionPixelSize(6, 16));
        a.recycle();
        paint.setDither(true);
    }

    // 控制图片不要超出剪裁区域
    private void constrainMatrix() {
        // Shifts the image only on an axis where it is at least as large as the window, closing
        // any gap between an image edge and a window edge. Example: window left 40 and image left
        // 60 give deltaX = -20. A smaller axis is left free.
        RectF rect = getMatrixRectF();
        float deltaX = 0;
        float deltaY = 0;
        if (rect.width() >= clipBorder.width()) {
            if (rect.left > clipBorder.left) {
                deltaX = -rect.left + clipBorder.left;
            }
            if (rect.right < clipBorder.right) {
                deltaX = clipBorder.right - rect.right;
            }
        }
        if (rect.height() >= clipBorder.height()) {
            if (rect.top > clipBorder.top) {
                deltaY = -rect.top + clipBorder.top;
            }
            if (rect.bottom < clipBorder.bottom) {
                deltaY = clipBorder.bottom - rect.bottom;
            }
        }
        imageMatrix.postTranslate(deltaX, deltaY);
    }

    // 绘制剪裁遮罩层
    private void drawClipMask(Canvas canvas) {
        // Draws on an offscreen layer because CLEAR on the view's own canvas would erase the image
        // too. If that full-size bitmap cannot be allocated, the mask is skipped for this frame.
        Bitmap mBitmap = null;
        try {
            mBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            LogUtil.logE(logTag, "drawRectangleOrCircle" , e);
        }
        if (null == mBitmap) return;
        Canvas canvas1 = new Canvas(mBitmap);
        // At this point paint carries maskColor, set by onDraw.
        canvas1.drawRect(0, 0, canvas1.getWidth(), canvas1.getHeight(), paint);

        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        PorterDuffXfermode porterDuffXfermodeOut = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        maskPaint.setColor(Color.TRANSPARENT);
        maskPaint.setXfermode(porterDuffXfermodeOut);

        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.parseColor("#CDFFFFFF"));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(PixelUtil.dp2px(0.5f, getContext()));

        if (circle) {
            float x = clipBorder.left + (float) clipBorder.width() / 2;
            float y = clipBorder.top + (float) clipBorder.height() / 2;
            // The radius uses the height; for circles updateClipBorder makes the window square.
            float radius = (float) clipBorder.height() / 2;

            canvas1.drawCircle(x, y, radius, maskPaint);
            canvas1.drawCircle(x, y, radius, strokePaint);
        } else {
            RectF rectF = new RectF(clipBorder.left, clipBorder.top, clipBorder.right, clipBorder.bottom);
            canvas1.drawRoundRect(rectF, cornerRadius, cornerRadius, maskPaint);
            canvas1.drawRoundRect(rectF, cornerRadius, cornerRadius, strokePaint);
        }
        canvas.drawBitmap(mBitmap, 0, 0, null);
    }

    // 绘制剪贴说明文本
    private void drawTip(Canvas canvas, int width) {
        if (tip != null) {
            float tipWidth = paint.measureText(tip);
            // Centers the text horizontally. Example for the baseline: top 300, bottom 780 and
            // text height 40 give 780 + 150 - 20 = 910.
            float x = (width - tipWidth) / 2;

            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float tipHeight = fontMetrics.descent - fontMetrics.ascent;
            float y = clipBorder.bottom + clipBorder.top / 2 - tipHeight / 2;
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(tip, x, y, paint);
        }
    }

    private boolean exceedsTouchSlop(float deltaX, float deltaY) {
        // Euclidean distance against the system slop; a delta of (6, 8) measures 10.
        return Math.sqrt(deltaX * deltaX + deltaY * deltaY) >= ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private void initWhenLaidOut() {
        // A zero width means the view is not laid out yet and clipBorder is empty. Posting runs
        // the fit after the pending layout pass has set both.
        if (getWidth() != 0) {
            fitImageToView();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    fitImageToView();
                }
            });
        }
    }

    // 初始化图片，图片要居中并填充满剪裁框
    private void fitImageToView() {
        Drawable drawable = getDrawable();
        if (drawable == null) return;
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();

        int borderWidth = clipBorder.width();
        int borderHeight = clipBorder.height();

        float scale;
        int vw = getWidth();
        int vh = getHeight();

        // Takes the larger scale so the image covers the window on both axes; the cross-multiplied
        // compare needs no division. Example: image 1000x500 and window 600x600 give 600000 >
        // 300000, so scale = 600/500 = 1.2 and the image becomes 1200x600.
        if (dw * borderHeight > borderWidth * dh) {
            scale = (float) borderHeight / dh;
        } else {
            scale = (float) borderWidth / dw;
        }
        // Centers in the view, which also centers on the window, since the window is inset equally
        // and centered vertically; the translation is rounded to whole pixels.
        float deltaX = (vw - drawable.getIntrinsicWidth() * scale) * 0.5f;
        float deltaY = (vh - drawable.getIntrinsicHeight() * scale) * 0.5f;

        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate((int) (deltaX + 0.5f), (int) (deltaY + 0.5f));
        setImageMatrix(imageMatrix);

        minScale = scale;
        midScale = 2 * scale;
        maxScale = 4 * scale;
    }

    // 根据matrix获取相应的矩形
    private RectF getMatrixRectF() {
        Matrix matrix = imageMatrix;
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (null != d) {
            // Maps the drawable's intrinsic bounds through the matrix to get its on-screen
            // rectangle; the rectangle stays empty when there is no drawable.
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        return rect;
    }

    // 获取当前的缩放level
    private final float getScale() {
        imageMatrix.getValues(matrixValues);
        // Only uniform scale and translation are applied here, so MSCALE_X alone gives the zoom
        // level.
        return matrixValues[Matrix.MSCALE_X];
    }

    private void updateClipBorder() {
        int layoutWidth = getWidth();
        int layoutHeight = getHeight();

        clipBorder.left = borderPadding;
        clipBorder.right = layoutWidth - borderPadding;

        // Example: view 1080x1920, padding 40 and aspect 4:3 give width 1000, height 750 and top
        // (1920 - 750) / 2 = 585.
        int height = (clipBorder.width() * aspectY) / aspectX;
        if (circle) {
            // A circle ignores the aspect ratio and uses a square as wide as the window.
            int cliperWidth = clipBorder.width();
            clipBorder.top = (layoutHeight - cliperWidth) / 2;
            clipBorder.bottom = clipBorder.top + cliperWidth;
        } else {
            clipBorder.top = (layoutHeight - height) / 2;
            clipBorder.bottom = clipBorder.top + height;
        }
    }

    public Bitmap clip() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            LogUtil.logE("ClipImage", "drawable is null ");
            return null;
        }

        // Requires a BitmapDrawable; any other drawable makes this cast throw.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (bitmap == null || bitmap.getWidth() == 0) {
            LogUtil.logE("ClipImage", "originalBitmap is null ");
            return null;
        }

        float[] values = new float[9];
        imageMatrix.getValues(values);

        // Converts the matrix scale from intrinsic units to source-bitmap pixels, which can differ
        // through density scaling. Example: matrix scale 1.5, intrinsic width 500 and bitmap width
        // 1000 give 0.75 screen pixels per bitmap pixel.
        float scale = values[Matrix.MSCALE_X] * drawable.getIntrinsicWidth() / bitmap.getWidth();
        if (0 == scale) {
            LogUtil.logE("ClipImage", "scale is null ");
            return null;
        }
        float x = values[Matrix.MTRANS_X];
        float y = values[Matrix.MTRANS_Y];

        // Inverts the translation. Example: window left 40, MTRANS_X -200 and scale 0.75 give (200
        // + 40) / 0.75 = 320.
        float left = (-x + clipBorder.left) / scale;
        float top = (-y + clipBorder.top) / scale;
        float width = clipBorder.width() / scale;
        float height = clipBorder.height() / scale;

        Matrix matrix = null;
        // Example: a source region 2000 wide with a limit of 1000 is scaled by 0.5 while it is
        // cut.
        if (maxOutputWidth > 0 && width > maxOutputWidth) {
            float outputScale = maxOutputWidth / width;
            matrix = new Matrix();
            matrix.setScale(outputScale, outputScale);
        }

        // Left and top are clamped at 0 and the size is truncated. A region reaching past the
        // bitmap makes createBitmap throw, and the method then returns null.
        try {
            return Bitmap.createBitmap(
                    bitmap,
                    (int) Math.max(0, left),
                    (int) Math.max(0, top),
                    (int) width,
                    (int) height,
                    matrix,
                    false);
        } catch (Exception ex) {
            LogUtil.logE("ClipImage", "fail to clip image, message: " + ex.getMessage());
            return null;
        }
    }

    public Rect getClipBorder() {
        // Returns the live field, so a caller's edits change the view's window.
        return clipBorder;
    }

    public float[] getClipMatrixValues() {
        // Returns a fresh copy of the current matrix values.
        float[] values = new float[9];
        imageMatrix.getValues(values);
        return values;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        paint.setColor(maskColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(PixelUtil.dp2px(0.5f, getContext()));

        drawClipMask(canvas);
        // The tip reuses the paint, so it is switched back to white before drawing.
        paint.setColor(Color.WHITE);
        drawTip(canvas, width);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputed on every layout so size changes move the window; the image matrix is not
        // refitted here.
        updateClipBorder();
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();

        Drawable drawable = getDrawable();
        if (drawable == null) return true;

        // Scales only toward a limit not yet reached, and clamps the factor so the result lands
        // exactly on it. Example: scale 3.8, max 4 and factor 1.1 give 4.18, so the factor becomes
        // 4 / 3.8 ≈ 1.053. Scaling is around the gesture focus and is then constrained.
        if ((scale < maxScale && scaleFactor > 1.0f) || (scale > minScale && scaleFactor < 1.0f)) {
            if (scaleFactor * scale < minScale) {
                scaleFactor = minScale / scale;
            }
            if (scaleFactor * scale > maxScale) {
                scaleFactor = maxScale / scale;
            }
            imageMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            constrainMatrix();
            setImageMatrix(imageMatrix);
        }
        // Returning true marks the event as handled, so the next factor is measured from this
        // event.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on reporting this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // The scale detector sees every event first; the same event then drives the drag below.
        scaleDetector.onTouchEvent(ev);
        float x = 0, y = 0;
        int pointerCount = ev.getPointerCount();
        // Uses the centroid of all pointers, so a two-finger pinch can also pan.
        for (int i = 0; i < pointerCount; i++) {
            x += ev.getX(i);
            y += ev.getY(i);
        }
        x = x / pointerCount;
        y = y / pointerCount;

        if (pointerCount != lastPointerCount) {
            dragging = false;
            lastTouchX = x;
            lastTouchY = y;
        }
        lastPointerCount = pointerCount;

        // The action is not masked, so secondary pointer down and up events match no case; the
        // pointer-count check above handles them.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - lastTouchX;
                float deltaY = y - lastTouchY;
                if (!dragging) {
                    dragging = exceedsTouchSlop(deltaX, deltaY);
                }
                if (dragging) {
                    if (getDrawable() != null) {
                        RectF mDisplayRect = getMatrixRectF();

                        float dx = 0;
                        float dy = 0;

                        // Moves only along axes where the image is larger than the window; at
                        // equal size that axis stays locked.
                        if (mDisplayRect.width() > clipBorder.width()) {
                            dx = deltaX;
                        }

                        if (mDisplayRect.height() > clipBorder.height()) {
                            dy = deltaY;
                        }

                        imageMatrix.postTranslate(dx, dy);
                        constrainMatrix();
                        setImageMatrix(imageMatrix);
                    }
                    // The reference moves only while dragging, so motion under the slop builds up
                    // until it passes the threshold.
                    lastTouchX = x;
                    lastTouchY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastPointerCount = 0;
                break;
        }
        return true;
    }

    /**
     * Stored only; the window picks it up at the next layout pass.
     */
    public void setAspect(int x, int y) {
        aspectX = x;
        aspectY = y;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Every way of setting an image refits it and resets the zoom limits.
        initWhenLaidOut();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        initWhenLaidOut();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        initWhenLaidOut();
    }

    /**
     * Read only when clip() runs.
     */
    public void setMaxOutputWidth(int width) {
        maxOutputWidth = width;
    }

    public void setTip(String v) {
        // Nothing redraws here; the text appears on the next draw.
        tip = v;
    }
}
