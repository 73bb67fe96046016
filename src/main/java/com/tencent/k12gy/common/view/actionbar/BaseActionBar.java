/*
 * A FrameLayout base for action bars that stores the Context passed to whichever of its three
 * constructors is used, and exposes a protected contentView that this class never assigns.
 * getContentView therefore returns null unless a subclass sets the field.
 */
package com.tencent.k12gy.common.view.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BaseActionBar extends FrameLayout {
    protected View contentView = null;
    protected Context context = null;

    public View getContentView() {
        return contentView;
    }

    public BaseActionBar(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public BaseActionBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BaseActionBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Does nothing in this class, so a title appears only if a subclass overrides this.
     */
    public void setTitle(String title) {

    }
}
