/*
 * Typed handle for the segment item layout. It exposes its round-point image view and holds two
 * bound variables: a VideoSegmentInfo for one segment and a VideoViewModel. bind wraps an already
 * inflated view, and the inflate overloads create the same layout resource. The concrete subclass
 * implements both setters and turns these variables into view state.
 */
package com.tencent.k12gy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.k12gy.R;
import com.tencent.k12gy.module.video.repository.VideoSegmentInfo;
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel;

public abstract class LayoutSegmentItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imvRoundPoint;

  /**
   * Both variables may be null until they are set. The getters return whatever the subclass's
   * setters last stored.
   */
  @Bindable
  protected VideoSegmentInfo mSegmentInfo;

  @Bindable
  protected VideoViewModel mVm;

  /**
   * The image view arrives already located, and _localFieldCount sizes the subclass's observable
   * slots.
   */
  protected LayoutSegmentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imvRoundPoint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imvRoundPoint = imvRoundPoint;
  }

  public abstract void setSegmentInfo(@Nullable VideoSegmentInfo segmentInfo);

  @Nullable
  public VideoSegmentInfo getSegmentInfo() {
    return mSegmentInfo;
  }

  public abstract void setVm(@Nullable VideoViewModel vm);

  @Nullable
  public VideoViewModel getVm() {
    return mVm;
  }

  public static LayoutSegmentItemBinding bind(@NonNull View view) {
    // Uses the default binding component from DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSegmentItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutSegmentItemBinding)bind(component, view, R.layout.layout_segment_item);
  }

  @NonNull
  public static LayoutSegmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes on the default component. A non-null root supplies layout params, and attachToRoot
    // decides whether the view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutSegmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSegmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LayoutSegmentItemBinding)inflateInternal(inflater, R.layout.layout_segment_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutSegmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must add the root view to a container itself.
    return (LayoutSegmentItemBinding)inflateInternal(inflater, R.layout.layout_segment_item, null, false, component);
  }
}
