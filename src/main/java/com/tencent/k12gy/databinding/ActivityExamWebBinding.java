/*
 * Declares the typed binding for the activity_exam_web layout. It exposes the back button as
 * backBtn and carries two bindable inputs, an ExamViewModel and an ExamWebBridge. Their getters
 * return the protected fields, while the setters are abstract, so a subclass stores the value and
 * schedules the rebind. The static inflate and bind methods route to ViewDataBinding with
 * R.layout.activity_exam_web, using DataBindingUtil.getDefaultComponent() when no component is
 * given.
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
import com.tencent.k12gy.module.web.exam.ExamViewModel;
import com.tencent.k12gy.module.web.exam.ExamWebBridge;

public abstract class ActivityExamWebBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  /**
   * Both fields stay null until the matching setter is called, and the getters return them as they
   * are.
   */
  @Bindable
  protected ExamViewModel vm;

  @Bindable
  protected ExamWebBridge webBridge;

  /**
   * backBtn is the only view exposed, and _localFieldCount is supplied by the subclass.
   */
  protected ActivityExamWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
  }

  public abstract void setVm(@Nullable ExamViewModel vm);

  @Nullable
  public ExamViewModel getVm() {
    return vm;
  }

  public abstract void setWebBridge(@Nullable ExamWebBridge webBridge);

  @Nullable
  public ExamWebBridge getWebBridge() {
    return webBridge;
  }

  @NonNull
  public static ActivityExamWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityExamWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityExamWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityExamWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityExamWebBinding>inflateInternal(inflater, R.layout.activity_exam_web, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityExamWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no layout parameters from one and is not attached
    // anywhere.
    return ViewDataBinding.<ActivityExamWebBinding>inflateInternal(inflater, R.layout.activity_exam_web, null, false, component);
  }

  @Deprecated
  public static ActivityExamWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from activity_exam_web.
    return (ActivityExamWebBinding)bind(component, view, R.layout.activity_exam_web);
  }
}
