/*
 * Declares the typed binding for the playback-speed layout: it exposes the radio group and its
 * five speed radio buttons as final fields, keeps the bound VideoViewModel, and offers static
 * entry points that either inflate layout_video_speed_group or bind an already inflated view. The
 * concrete subclass supplies setVm and the work that pushes view-model state into these views. The
 * inflate and bind overloads without a component argument delegate to the ones that take
 * DataBindingUtil's default component.
 */
package com.tencent.k12gy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.k12gy.R;
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel;

public abstract class LayoutVideoSpeedGroupBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton rbSpeed05;

  @NonNull
  public final RadioButton rbSpeed1;

  @NonNull
  public final RadioButton rbSpeed125;

  @NonNull
  public final RadioButton rbSpeed15;

  @NonNull
  public final RadioButton rbSpeed2;

  @NonNull
  public final RadioGroup rgPlaySpeed;

  /**
   * Set only through the subclass's setVm; getVm returns whatever was last set, which is null
   * until a view model is bound.
   */
  @Bindable
  protected VideoViewModel vm;

  protected LayoutVideoSpeedGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton rbSpeed05, RadioButton rbSpeed1, RadioButton rbSpeed125, RadioButton rbSpeed15,
      RadioButton rbSpeed2, RadioGroup rgPlaySpeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbSpeed05 = rbSpeed05;
    this.rbSpeed1 = rbSpeed1;
    this.rbSpeed125 = rbSpeed125;
    this.rbSpeed15 = rbSpeed15;
    this.rbSpeed2 = rbSpeed2;
    this.rgPlaySpeed = rgPlaySpeed;
  }

  public abstract void setVm(@Nullable VideoViewModel vm);

  @Nullable
  public VideoViewModel getVm() {
    return vm;
  }

  /**
   * With attachToRoot false the parent only supplies layout parameters, and the caller must add
   * the returned root view itself.
   */
  @NonNull
  public static LayoutVideoSpeedGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutVideoSpeedGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutVideoSpeedGroupBinding>inflateInternal(inflater, R.layout.layout_video_speed_group, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root view gets no layout parameters from
   * a parent.
   */
  @NonNull
  public static LayoutVideoSpeedGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutVideoSpeedGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutVideoSpeedGroupBinding>inflateInternal(inflater, R.layout.layout_video_speed_group, null, false, component);
  }

  /**
   * The view must be the root of layout_video_speed_group; the returned binding is cast to this
   * type.
   */
  public static LayoutVideoSpeedGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutVideoSpeedGroupBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutVideoSpeedGroupBinding)bind(component, view, R.layout.layout_video_speed_group);
  }
}
