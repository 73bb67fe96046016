/*
 * Defines the base binding for layout_segment_panel. It exposes the segmentView container and the
 * vm variable, and provides static factories that either inflate the layout or bind an existing
 * view. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.layout_segment_panel. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent(). The subclass implements setVm and performs the view
 * updates.
 */
package com.tencent.k12gy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.k12gy.R;
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel;

public abstract class LayoutSegmentPanelBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout segmentView;
    @Bindable
    protected VideoViewModel mVm;

    protected LayoutSegmentPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout viewSegment) {
        // _localFieldCount is the number of observable slots that the subclass registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.segmentView = viewSegment;
    }
    public abstract void setVm(@Nullable VideoViewModel vm);
    @Nullable
    public VideoViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static LayoutSegmentPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutSegmentPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view is not attached and no parent layout params are
        // applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutSegmentPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (LayoutSegmentPanelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_segment_panel, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static LayoutSegmentPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (LayoutSegmentPanelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_segment_panel, root, attachToRoot, bindingComponent);
    }
    /**
     * The view must be the root of layout_segment_panel, because the result is cast to this type.
     */
    public static LayoutSegmentPanelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutSegmentPanelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (LayoutSegmentPanelBinding)bind(bindingComponent, view, R.layout.layout_segment_panel);
    }
}
