/*
 * Declares the typed binding for layout_video_layer, exposing seven views as final fields that the
 * constructor fills once. It holds three bindable variables (a close proxy, a touch proxy and the
 * VideoViewModel) in protected fields, and their setters are left to the concrete subclass. Every
 * static inflate and bind overload ends in inflateInternal or bind with the same layout id,
 * substituting the default binding component when none is given, and the caller receives this
 * type.
 */
package com.tencent.k12gy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.k12gy.R;
import com.tencent.k12gy.module.video.VideoActivity;
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel;

public abstract class LayoutVideoLayerBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar brightnessProgressBar;

  @NonNull
  public final ImageView imvCacheImage;

  @NonNull
  public final ImageView imvOperation;

  @NonNull
  public final ConstraintLayout operationVolumeBrightness;

  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final TextView tvCurTime;

  @NonNull
  public final ProgressBar volumeProgressBar;

  /**
   * The two proxies and the model follow one pattern: a protected bindable field, an abstract
   * setter and a getter that only returns the field, which is null until set.
   */
  @Bindable
  protected VideoActivity.CloseProxy mCloseProxy;

  @Bindable
  protected VideoActivity.TouchProxy mTouchProxy;

  @Bindable
  protected VideoViewModel mVm;

  /**
   * _localFieldCount goes straight to the base class and sets how many observables the subclass
   * can register.
   */
  protected LayoutVideoLayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar brightnessProgressBar, ImageView imvCacheImage, ImageView imvOperation,
      ConstraintLayout operationVolumeBrightness, LinearLayout timeContainer, TextView tvCurTime,
      ProgressBar volumeProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brightnessProgressBar = brightnessProgressBar;
    this.imvCacheImage = imvCacheImage;
    this.imvOperation = imvOperation;
    this.operationVolumeBrightness = operationVolumeBrightness;
    this.timeContainer = timeContainer;
    this.tvCurTime = tvCurTime;
    this.volumeProgressBar = volumeProgressBar;
  }

  /**
   * Only the subclass can store a close proxy, since the setter is abstract.
   */
  public abstract void setCloseProxy(@Nullable VideoActivity.CloseProxy closeProxy);

  @Nullable
  public VideoActivity.CloseProxy getCloseProxy() {
    return mCloseProxy;
  }

  public abstract void setTouchProxy(@Nullable VideoActivity.TouchProxy touchProxy);

  @Nullable
  public VideoActivity.TouchProxy getTouchProxy() {
    return mTouchProxy;
  }

  public abstract void setVm(@Nullable VideoViewModel vm);

  @Nullable
  public VideoViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static LayoutVideoLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutVideoLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Defers to the overload that passes a null root and false, so the returned view is not
    // attached to any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutVideoLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutVideoLayerBinding>inflateInternal(inflater, R.layout.layout_video_layer, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LayoutVideoLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutVideoLayerBinding>inflateInternal(inflater, R.layout.layout_video_layer, root, attachToRoot, component);
  }

  /**
   * Maps an already inflated layout_video_layer view using the default component, and the result
   * is cast to this type.
   */
  public static LayoutVideoLayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutVideoLayerBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutVideoLayerBinding)bind(component, view, R.layout.layout_video_layer);
  }
}
