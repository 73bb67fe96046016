/*
 * Binds the video ending panel layout to its views and view models. The class keeps direct
 * references to the panel's image views, text views and constraint containers. It also holds three
 * bindable view models that subclasses apply through abstract setters. Static inflate and bind
 * methods build an instance from R.layout.layout_video_ending_panel, either by inflating it or by
 * wrapping an existing view, using the default binding component unless one is passed in.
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
import com.tencent.k12gy.module.video.viewmodel.EndingPanelViewModel;
import com.tencent.k12gy.module.video.viewmodel.VideoLayerViewModel;
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel;

public abstract class LayoutVideoEndingPanelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView endingImage;

  @NonNull
  public final TextView sourceEndingTitle;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView goBackCoursesText;

  @NonNull
  public final TextView sourceJumpImmediate;

  @NonNull
  public final ConstraintLayout state;

  @NonNull
  public final ConstraintLayout finishedApng;

  @NonNull
  public final ConstraintLayout goNextPage;

  @NonNull
  public final TextView sourceSectionTips;

  @NonNull
  public final ImageView sectionFinishImage;

  @NonNull
  public final TextView sourceTimeDown;

  @NonNull
  public final ConstraintLayout state1;

  @NonNull
  public final ConstraintLayout state2;

  @NonNull
  public final ConstraintLayout state3;

  /**
   * Null until setLayervm is called; getLayervm only returns this field.
   */
  @Bindable
  protected VideoLayerViewModel mLayervm;

  @Bindable
  protected VideoViewModel mVideovm;

  @Bindable
  protected EndingPanelViewModel mVm;

  /**
   * The view arguments arrive in a different order from the field declarations and are matched by
   * parameter name. For example, tvEnding goes to sourceEndingTitle, viewEndPanel to state, and
   * viewNextPage, viewNextPanel and viewVideoCompilations to state1, state2 and state3. Reordering
   * the arguments would store the wrong view in a field.
   */
  protected LayoutVideoEndingPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imvEnding, ImageView imvImage, ImageView imvSectionFinish, TextView tvEnding,
      TextView tvGoBackCoursesyn, TextView tvJumpImmediate, TextView tvSectionName, TextView tvTime,
      ConstraintLayout viewEndPanel, ConstraintLayout viewFinishedApng, ConstraintLayout viewGoNextPage,
      ConstraintLayout viewNextPage, ConstraintLayout viewNextPanel, ConstraintLayout viewVideoCompilations) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endingImage = imvEnding;
    this.image = imvImage;
    this.sectionFinishImage = imvSectionFinish;
    this.sourceEndingTitle = tvEnding;
    this.goBackCoursesText = tvGoBackCoursesyn;
    this.sourceJumpImmediate = tvJumpImmediate;
    this.sourceSectionTips = tvSectionName;
    this.sourceTimeDown = tvTime;
    this.state = viewEndPanel;
    this.finishedApng = viewFinishedApng;
    this.goNextPage = viewGoNextPage;
    this.state1 = viewNextPage;
    this.state2 = viewNextPanel;
    this.state3 = viewVideoCompilations;
  }

  /**
   * Abstract, so the concrete subclass decides how the value reaches mLayervm and the views; the
   * matching getter only reads the field.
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

  public abstract void setVm(@Nullable EndingPanelViewModel vm);

  @Nullable
  public EndingPanelViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the default binding component, so callers need not supply one; attachToRoot has the usual
   * LayoutInflater meaning for the given parent.
   */
  @NonNull
  public static LayoutVideoEndingPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutVideoEndingPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the ending panel layout, and the return type fixes the binding type
    // it produces.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_video_ending_panel, root, attachToRoot, component);
  }

  /**
   * With no parent given, this overload always inflates detached, with root null and attachToRoot
   * false.
   */
  @NonNull
  public static LayoutVideoEndingPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutVideoEndingPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutVideoEndingPanelBinding>inflateInternal(inflater, R.layout.layout_video_ending_panel, null, false, component);
  }

  /**
   * The view must already have been inflated from the ending panel layout, since binding is
   * resolved against that layout id.
   */
  public static LayoutVideoEndingPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutVideoEndingPanelBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind returns a general binding, so the result is cast to this
    // class.
    return (LayoutVideoEndingPanelBinding)bind(component, view, R.layout.layout_video_ending_panel);
  }
}
