/*
 * Declares the typed binding for layout_video_guide_without_controller, which exposes the inflated
 * LinearLayout and holds a VideoViewModel variable. Every static inflate and bind overload ends in
 * inflateInternal or bind with that same layout id. Overloads that take no component substitute
 * the default binding component, so callers get this type back whichever entry point they use.
 * Setting the model is left to the concrete subclass, which stores it in mVm for getVm to return.
 */
package com.tencent.k12gy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.k12gy.R;
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel;

public abstract class LayoutVideoGuideWithoutControllerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout imgsVideoGuide;

  @Bindable
  protected VideoViewModel mVm;

  protected LayoutVideoGuideWithoutControllerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout imgsVideoGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgsVideoGuide = imgsVideoGuide;
  }

  public abstract void setVm(@Nullable VideoViewModel vm);

  @Nullable
  public VideoViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static LayoutVideoGuideWithoutControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and defers to the four-argument overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutVideoGuideWithoutControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutVideoGuideWithoutControllerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the caller must add the returned root
    // view itself.
    return ViewDataBinding.<LayoutVideoGuideWithoutControllerBinding>inflateInternal(inflater, R.layout.layout_video_guide_without_controller, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LayoutVideoGuideWithoutControllerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutVideoGuideWithoutControllerBinding>inflateInternal(inflater, R.layout.layout_video_guide_without_controller, root, attachToRoot, component);
  }

  public static LayoutVideoGuideWithoutControllerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutVideoGuideWithoutControllerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind maps the given view by the layout id, and the result is cast back to this
    // type.
    return (LayoutVideoGuideWithoutControllerBinding)bind(component, view, R.layout.layout_video_guide_without_controller);
  }
}
