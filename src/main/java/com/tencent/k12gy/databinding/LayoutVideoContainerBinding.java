/*
 * Declares the binding for the video-container layout. It exposes the render view, holds the
 * bindable player and vm that a concrete subclass stores through the abstract setters, and offers
 * static inflate and bind factories. Every inflate overload ends in inflateInternal with
 * layout_video_container, and the bind overloads resolve to the same layout, so callers get the
 * subclass cast to this type.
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

import com.tencent.edu.eduvodsdk.player.EduVodPlayer;
import com.tencent.edu.eduvodsdk.player.renderview.EduVodRenderView;
import com.tencent.k12gy.R;
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel;

/**
 * Callers use this type; the abstract setters require a concrete subclass to store each value and
 * schedule a rebind.
 */
public abstract class LayoutVideoContainerBinding extends ViewDataBinding {
    @NonNull
    public final EduVodRenderView renderView;

    /**
     * Read back through getPlayer; the value is written only by a subclass implementing setPlayer.
     */
    @Bindable
    protected EduVodPlayer mPlayer;

    @Bindable
    protected VideoViewModel mVm;

    /**
     * _localFieldCount tells the base class how many observable registration slots the subclass
     * will use.
     */
    protected LayoutVideoContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EduVodRenderView renderView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.renderView = renderView;
    }

    public abstract void setPlayer(@Nullable EduVodPlayer player);

    @Nullable
    public EduVodPlayer getPlayer() {
        return mPlayer;
    }

    public abstract void setVm(@Nullable VideoViewModel vm);

    @Nullable
    public VideoViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static LayoutVideoContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Falls back to the process-wide default binding component when the caller supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutVideoContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutVideoContainerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a hierarchy itself.
        return (LayoutVideoContainerBinding) ViewDataBinding.<LayoutVideoContainerBinding>inflateInternal(inflater, R.layout.layout_video_container, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static LayoutVideoContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object bindingComponent) {
        // Passes the caller's parent and attach flag straight through to inflateInternal.
        return (LayoutVideoContainerBinding) ViewDataBinding.<LayoutVideoContainerBinding>inflateInternal(inflater, R.layout.layout_video_container, root, attachToRoot, bindingComponent);
    }

    public static LayoutVideoContainerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutVideoContainerBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // Binds an existing view inflated from layout_video_container and casts the result to this
        // type.
        return (LayoutVideoContainerBinding)bind(bindingComponent, view, R.layout.layout_video_container);
    }
}
