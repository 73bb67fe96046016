/*
 * Declares the typed view handles and three bindable view models for the video encourage panel
 * layout, with static factories that inflate or bind it through androidx data binding. Views
 * arrive already located through the constructor and are kept in public final fields for direct
 * access. Setters are abstract, so the subclass decides how a change to each variable affects
 * rebinding. Getters return the last stored reference, or null before any setter runs. All
 * factories route to ViewDataBinding with R.layout.layout_video_encourage_panel and fall back to
 * the default component.
 */
package com.tencent.k12gy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.k12gy.R;
import com.tencent.k12gy.module.video.viewmodel.EncouragePanelViewModel;
import com.tencent.k12gy.module.video.viewmodel.VideoLayerViewModel;
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel;

public abstract class LayoutVideoEncouragePanelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addCreditImg;

  @NonNull
  public final ConstraintLayout addCreditLayout;

  @NonNull
  public final ImageView creditImg;

  @NonNull
  public final ConstraintLayout encourageLayout;

  @NonNull
  public final ConstraintLayout encouragePanel;

  @NonNull
  public final ImageView totalAnimImg;

  @NonNull
  public final ImageView totalCreditImg;

  @NonNull
  public final ConstraintLayout totalLayout;

  @NonNull
  public final TextView tvCredit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVideoTotalCredit;

  /**
   * The three bindable variables are independent. Each can be null, and each getter simply returns
   * its field.
   */
  @Bindable
  protected VideoLayerViewModel mLayervm;

  @Bindable
  protected VideoViewModel mVideovm;

  @Bindable
  protected EncouragePanelViewModel mVm;

  /**
   * _localFieldCount sizes the listener table that ViewDataBinding keeps for observed fields. Each
   * view parameter must be the non-null view from this layout in the stated order, since the
   * fields are NonNull and unchecked.
   */
  protected LayoutVideoEncouragePanelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView addCreditImg, ConstraintLayout addCreditLayout,
      ImageView creditImg, ConstraintLayout encourageLayout, ConstraintLayout encouragePanel,
      ImageView totalAnimImg, ImageView totalCreditImg, ConstraintLayout totalLayout,
      TextView tvCredit, TextView tvTitle, TextView tvVideoTotalCredit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addCreditImg = addCreditImg;
    this.addCreditLayout = addCreditLayout;
    this.creditImg = creditImg;
    this.encourageLayout = encourageLayout;
    this.encouragePanel = encouragePanel;
    this.totalAnimImg = totalAnimImg;
    this.totalCreditImg = totalCreditImg;
    this.totalLayout = totalLayout;
    this.tvCredit = tvCredit;
    this.tvTitle = tvTitle;
    this.tvVideoTotalCredit = tvVideoTotalCredit;
  }

  /**
   * Abstract, so the subclass chooses whether storing this model marks anything dirty.
   */
  public abstract void setLayervm(@Nullable VideoLayerViewModel layervm);

  @Nullable
  public VideoLayerViewModel getLayervm() {
    return mLayervm;
  }

  public abstract void setVideovm(@Nullable VideoViewModel videovm);

  @Nullable
  public VideoViewModel getVideovm() {
    return mVideovm;
  }

  /**
   * Implemented by the subclass. Passing null is allowed and clears the model the expressions read
   * from.
   */
  public abstract void setVm(@Nullable EncouragePanelViewModel vm);

  @Nullable
  public EncouragePanelViewModel getVm() {
    return mVm;
  }

  public static LayoutVideoEncouragePanelBinding bind(@NonNull View view) {
    // Binds an existing view of this layout using the globally registered component, which is null
    // when none was set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutVideoEncouragePanelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only for a view inflated from layout_video_encourage_panel, since that
    // layout id selects the binding class.
    return (LayoutVideoEncouragePanelBinding)bind(component, view, R.layout.layout_video_encourage_panel);
  }

  @NonNull
  public static LayoutVideoEncouragePanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutVideoEncouragePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root whose layout params are not
    // resolved against any container.
    return ViewDataBinding.<LayoutVideoEncouragePanelBinding>inflateInternal(inflater, R.layout.layout_video_encourage_panel, null, false, component);
  }

  @Deprecated
  @NonNull
  public static LayoutVideoEncouragePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutVideoEncouragePanelBinding>inflateInternal(inflater, R.layout.layout_video_encourage_panel, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutVideoEncouragePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the four-argument form. The root joins root
    // only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
