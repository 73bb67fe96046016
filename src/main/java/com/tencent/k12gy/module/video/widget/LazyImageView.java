/*
 * Image view that drops its drawable while hidden and reloads it from a remembered resource id
 * when it becomes visible again.
 */
package com.tencent.k12gy.module.video.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.tencent.k12gy.R;

/**
 * 一个优化后的图片显示控件
 * 支持设置图片资源 xml 的id，当View不可见的时候，图片资源会被清除
 */
public class LazyImageView extends AppCompatImageView {

  /**
   * Last id passed to setImageResource or read from the layout; 0 turns off the hide-and-reload
   * behaviour.
   */
  private int resourceId;

  public LazyImageView(Context context) {
    this(context, null);
  }

  public LazyImageView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LazyImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LazyImageView);
    // Index 0 of the LazyImageView styleable, which defaults to 0 when the attribute is absent.
    resourceId = a.getResourceId(
        0,
        0
    );
    a.recycle();
  }

  @Override
  protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    if (resourceId == 0) {
      return;
    }
    // The visibility may belong to an ancestor, so hiding a parent also releases the image.
    if (visibility == VISIBLE) {
      setImageResource(resourceId);
    } else {
      setImageDrawable(null);
    }
  }

  @Override
  public void setImageResource(int resId) {
    super.setImageResource(resId);
    resourceId = resId;
  }
}
