/*
 * Declares the typed view handles and bound variables for the video controller layout, and offers
 * static factories that inflate or bind that layout through androidx data binding. The constructor
 * receives each view already located by a subclass and stores it in a public final field, so
 * callers reach views directly instead of looking them up by id. Two bindable variables, a close
 * proxy and a video view model, sit in protected fields. Subclasses implement their setters, while
 * the getters here return whatever was last stored. Every factory ends in ViewDataBinding with
 * R.layout.layout_video_controller, and the default binding component is used when none is passed.
 */
package com.tencent.k12gy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.tencent.k12gy.module.video.widget.AppCompatPointSeekBar;

public abstract class LayoutVideoControllerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnPlayVideo;

  @NonNull
  public final ImageView btnSeekBackward;

  @NonNull
  public final ImageView btnSeekForward;

  @NonNull
  public final ImageView btnVideoBack;

  @NonNull
  public final ImageView btnVideoSetting;

  @NonNull
  public final ImageView imvAddNoteBtn;

  @NonNull
  public final ImageView imvNoteGuide;

  @NonNull
  public final ImageView imvNoteGuideBtn;

  @NonNull
  public final ImageButton ivRefresh;

  @NonNull
  public final TextView tvCompilationEntrance;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFeedbackTipLeft;

  @NonNull
  public final TextView tvFeedbackTipMid;

  @NonNull
  public final TextView tvFeedbackTipRight;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvNoteGuide;

  @NonNull
  public final TextView tvNoteGuideSuccess;

  @NonNull
  public final TextView tvNoteGuideTips;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvSegmentEntrance;

  @NonNull
  public final TextView tvVideoTitle;

  /**
   * Kept with its own seek bar type rather than a plain View, so callers can use its methods
   * without a cast.
   */
  @NonNull
  public final AppCompatPointSeekBar videoSeekBar;

  @NonNull
  public final View viewBottomRightPlaceholder;

  @NonNull
  public final ConstraintLayout viewNoteGuide;

  /**
   * Backing field for the closeProxy variable, which getCloseProxy returns. It stays null until a
   * setter assigns it.
   */
  @Bindable
  protected VideoActivity.CloseProxy mCloseProxy;

  /**
   * Backing field for the vm variable. It is null until setVm stores a model, so readers of getVm
   * must handle null.
   */
  @Bindable
  protected VideoViewModel mVm;

  /**
   * _localFieldCount goes straight to ViewDataBinding, where it sizes the table of observed-field
   * listeners. Each view argument must be the matching non-null view from the inflated layout,
   * because the fields are marked NonNull and are not checked again.
   */
  protected LayoutVideoControllerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnPlayVideo, ImageView btnSeekBackward, ImageView btnSeekForward,
      ImageView btnVideoBack, ImageView btnVideoSetting, ImageView imvAddNoteBtn,
      ImageView imvNoteGuide, ImageView imvNoteGuideBtn, ImageButton ivRefresh,
      TextView tvCompilationEntrance, TextView tvDuration, TextView tvFeedbackTipLeft,
      TextView tvFeedbackTipMid, TextView tvFeedbackTipRight, TextView tvNote, TextView tvNoteGuide,
      TextView tvNoteGuideSuccess, TextView tvNoteGuideTips, TextView tvPlayTime,
      TextView tvSegmentEntrance, TextView tvVideoTitle, AppCompatPointSeekBar videoSeekBar,
      View viewBottomRightPlaceholder, ConstraintLayout viewNoteGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPlayVideo = btnPlayVideo;
    this.btnSeekBackward = btnSeekBackward;
    this.btnSeekForward = btnSeekForward;
    this.btnVideoBack = btnVideoBack;
    this.btnVideoSetting = btnVideoSetting;
    this.imvAddNoteBtn = imvAddNoteBtn;
    this.imvNoteGuide = imvNoteGuide;
    this.imvNoteGuideBtn = imvNoteGuideBtn;
    this.ivRefresh = ivRefresh;
    this.tvCompilationEntrance = tvCompilationEntrance;
    this.tvDuration = tvDuration;
    this.tvFeedbackTipLeft = tvFeedbackTipLeft;
    this.tvFeedbackTipMid = tvFeedbackTipMid;
    this.tvFeedbackTipRight = tvFeedbackTipRight;
    this.tvNote = tvNote;
    this.tvNoteGuide = tvNoteGuide;
    this.tvNoteGuideSuccess = tvNoteGuideSuccess;
    this.tvNoteGuideTips = tvNoteGuideTips;
    this.tvPlayTime = tvPlayTime;
    this.tvSegmentEntrance = tvSegmentEntrance;
    this.tvVideoTitle = tvVideoTitle;
    this.videoSeekBar = videoSeekBar;
    this.viewBottomRightPlaceholder = viewBottomRightPlaceholder;
    this.viewNoteGuide = viewNoteGuide;
  }

  /**
   * Implemented by the subclass, which decides whether storing a proxy also schedules a rebind.
   * Null is accepted.
   */
  public abstract void setCloseProxy(@Nullable VideoActivity.CloseProxy closeProxy);

  @Nullable
  public VideoActivity.CloseProxy getCloseProxy() {
    return mCloseProxy;
  }

  public abstract void setVm(@Nullable VideoViewModel vm);

  @Nullable
  public VideoViewModel getVm() {
    return mVm;
  }

  /**
   * Attaches a binding to a view that was already inflated from this layout. It uses the component
   * registered through DataBindingUtil, which is null when none has been set.
   */
  public static LayoutVideoControllerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutVideoControllerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from layout_video_controller; the layout id is what
    // selects this binding class.
    return (LayoutVideoControllerBinding)bind(component, view, R.layout.layout_video_controller);
  }

  @NonNull
  public static LayoutVideoControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the deprecated overload, with the default component filled in, so the result has no
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutVideoControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the root comes back detached and its layout
    // params are not resolved against any container.
    return ViewDataBinding.<LayoutVideoControllerBinding>inflateInternal(inflater, R.layout.layout_video_controller, null, false, component);
  }

  @Deprecated
  @NonNull
  public static LayoutVideoControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutVideoControllerBinding>inflateInternal(inflater, R.layout.layout_video_controller, root, attachToRoot, component);
  }

  /**
   * The preferred overload when a parent is known. The parent's layout params apply to the root,
   * and it is added to root only when attachToRoot is true.
   */
  @NonNull
  public static LayoutVideoControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, adding only the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
