/*
 * Defines the base binding for layout_segment_title. It has no variables and exposes no views,
 * only static factories that inflate the layout or bind an existing root view. Overloads that take
 * no component pass DataBindingUtil.getDefaultComponent(), and every path ends in inflateInternal
 * or bind with R.layout.layout_segment_title.
 */
package com.tencent.k12gy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.k12gy.R;

public abstract class LayoutSegmentTitleBinding extends ViewDataBinding {

    /**
     * Only forwards its arguments. The subclass passes 0 local fields because nothing here is
     * observed.
     */
    protected LayoutSegmentTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static LayoutSegmentTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutSegmentTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned view is not attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutSegmentTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (LayoutSegmentTitleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_segment_title, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static LayoutSegmentTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (LayoutSegmentTitleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_segment_title, root, attachToRoot, bindingComponent);
    }
    /**
     * The view must be the root of layout_segment_title, because the result is cast to this type.
     */
    public static LayoutSegmentTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutSegmentTitleBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (LayoutSegmentTitleBinding)bind(bindingComponent, view, R.layout.layout_segment_title);
    }
}
