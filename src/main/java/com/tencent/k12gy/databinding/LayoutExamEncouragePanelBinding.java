/*
 * Declares the view handles and the bindable view model for the exam encouragement panel layout,
 * along with static factories that inflate or bind that layout. A concrete subclass fills the
 * final view fields through the protected constructor and implements setVm. Every factory ends in
 * ViewDataBinding with R.layout.layout_exam_encourage_panel, which selects the binding for that
 * layout, and the overloads without a component pass DataBindingUtil's default component.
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
import com.tencent.k12gy.module.web.exam.ExamEncourageViewModel;

/**
 * The nine public view fields are final and set once in the constructor, so callers can use them
 * directly after inflation.
 */
public abstract class LayoutExamEncouragePanelBinding extends ViewDataBinding {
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
  public final TextView tvExamTotalCredit;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected ExamEncourageViewModel mVm;

  /**
   * _localFieldCount is the number of observables the subclass may register; the views arrive
   * already cast and are stored in parameter order.
   */
  protected LayoutExamEncouragePanelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView creditImg, ConstraintLayout encourageLayout,
      ConstraintLayout encouragePanel, ImageView totalAnimImg, ImageView totalCreditImg,
      ConstraintLayout totalLayout, TextView tvCredit, TextView tvExamTotalCredit,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.creditImg = creditImg;
    this.encourageLayout = encourageLayout;
    this.encouragePanel = encouragePanel;
    this.totalAnimImg = totalAnimImg;
    this.totalCreditImg = totalCreditImg;
    this.totalLayout = totalLayout;
    this.tvCredit = tvCredit;
    this.tvExamTotalCredit = tvExamTotalCredit;
    this.tvTitle = tvTitle;
  }

  /**
   * Left abstract because setting vm must also mark dirty state, which only the concrete binding
   * tracks.
   */
  public abstract void setVm(@Nullable ExamEncourageViewModel vm);

  @Nullable
  public ExamEncourageViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static LayoutExamEncouragePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Follows LayoutInflater rules: root supplies layout parameters when present, and attachToRoot
    // decides whether the new view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutExamEncouragePanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutExamEncouragePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutExamEncouragePanelBinding>inflateInternal(inflater, R.layout.layout_exam_encourage_panel, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutExamEncouragePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutExamEncouragePanelBinding>inflateInternal(inflater, R.layout.layout_exam_encourage_panel, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated instead of inflating a new one.
   */
  public static LayoutExamEncouragePanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutExamEncouragePanelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the base bind returning the binding registered for this layout id.
    return (LayoutExamEncouragePanelBinding)bind(component, view, R.layout.layout_exam_encourage_panel);
  }
}
