/*
 * Binding type for the error panel layout. It holds two views fixed at construction and two
 * bindable variables whose setters a subclass must supply. Static factories inflate the layout or
 * bind an existing view. The short inflate and bind overloads supply the default component and
 * delegate to the overloads that take one.
 */
package com.tencent.k12gy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutErrorPanelBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView errorImage;
    @NonNull
    public final android.widget.TextView errorText;
    /**
     * Changed only through the abstract setters; the getters return the last value stored.
     */
    @Bindable
    protected com.tencent.k12gy.module.video.VideoActivity.CloseProxy mCloseProxy;
    @Bindable
    protected com.tencent.k12gy.module.video.viewmodel.ErrorOperationPanelViewModel mVm;

    /**
     * _localFieldCount is passed straight to ViewDataBinding; the subclass sizes it to the
     * observables it tracks.
     */
    protected LayoutErrorPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView imvError, android.widget.TextView tvError) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorImage = imvError;
        this.errorText = tvError;
    }

    public abstract void setCloseProxy(@Nullable com.tencent.k12gy.module.video.VideoActivity.CloseProxy closeProxy);
    @Nullable
    public com.tencent.k12gy.module.video.VideoActivity.CloseProxy getCloseProxy() {
        return mCloseProxy;
    }

    public abstract void setVm(@Nullable com.tencent.k12gy.module.video.viewmodel.ErrorOperationPanelViewModel vm);
    @Nullable
    public com.tencent.k12gy.module.video.viewmodel.ErrorOperationPanelViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static LayoutErrorPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutErrorPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutErrorPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // to a view hierarchy.
        return (LayoutErrorPanelBinding)ViewDataBinding.inflateInternal(inflater, com.tencent.k12gy.R.layout.layout_error_panel, null, false, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static LayoutErrorPanelBinding inflate(@NonNull LayoutInflater inflater,@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (LayoutErrorPanelBinding)ViewDataBinding.inflateInternal(inflater, com.tencent.k12gy.R.layout.layout_error_panel, root, attachToRoot, bindingComponent);
    }
    public static LayoutErrorPanelBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutErrorPanelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id lets the matching binding type be created; the cast assumes the view was
        // inflated from layout_error_panel.
        return (LayoutErrorPanelBinding)bind(bindingComponent, view, com.tencent.k12gy.R.layout.layout_error_panel);
    }
}
