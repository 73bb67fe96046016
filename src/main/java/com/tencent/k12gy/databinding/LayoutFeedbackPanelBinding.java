/*
 * Declares the view handles for the feedback panel layout: an edit box, six radio buttons with
 * their MultiLineRadioGroup, and a title. It also declares two bindable variables, a
 * VideoViewModel and a VideoActivity.HideHomeButtonTouchProxy, with getters here and setters left
 * to the concrete binding. The static inflate and bind methods resolve the binding through
 * ViewDataBinding with R.layout.layout_feedback_panel, and the overloads without a component use
 * DataBindingUtil's default.
 */
package com.tencent.k12gy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.k12gy.R;
import com.tencent.k12gy.module.video.VideoActivity;
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel;
import com.tencent.k12gy.module.video.widget.MultiLineRadioGroup;

public abstract class LayoutFeedbackPanelBinding extends ViewDataBinding {
  @NonNull
  public final EditText feedbackEditText;

  @NonNull
  public final RadioButton rbExamMismatch;

  @NonNull
  public final RadioButton rbFunctionInconvenient;

  @NonNull
  public final RadioButton rbOther;

  @NonNull
  public final RadioButton rbVideoBlack;

  @NonNull
  public final RadioButton rbVideoKa;

  @NonNull
  public final RadioButton rbVideoMismatch;

  @NonNull
  public final MultiLineRadioGroup radioGroup;

  @NonNull
  public final TextView tvFeedbackTitle;

  /**
   * These bindable fields carry no m prefix; the getters below return them as they are.
   */
  @Bindable
  protected VideoActivity.HideHomeButtonTouchProxy hideSystemTouchProxy;

  /**
   * Holds the bound VideoViewModel; only the concrete setVm assigns it.
   */
  @Bindable
  protected VideoViewModel vm;

  /**
   * The parameter names differ from the fields: editFeedback is stored as feedbackEditText and
   * rgFeedback as radioGroup, so subclasses must pass the views in this order.
   */
  protected LayoutFeedbackPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editFeedback, RadioButton rbExamMismatch, RadioButton rbFunctionInconvenient,
      RadioButton rbOther, RadioButton rbVideoBlack, RadioButton rbVideoKa,
      RadioButton rbVideoMismatch, MultiLineRadioGroup rgFeedback, TextView tvFeedbackTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedbackEditText = editFeedback;
    this.rbExamMismatch = rbExamMismatch;
    this.rbFunctionInconvenient = rbFunctionInconvenient;
    this.rbOther = rbOther;
    this.rbVideoBlack = rbVideoBlack;
    this.rbVideoKa = rbVideoKa;
    this.rbVideoMismatch = rbVideoMismatch;
    this.radioGroup = rgFeedback;
    this.tvFeedbackTitle = tvFeedbackTitle;
  }

  /**
   * Abstract so the concrete binding can both store the proxy and mark its own dirty state.
   */
  public abstract void setHideSystemTouchProxy(
      @Nullable VideoActivity.HideHomeButtonTouchProxy hideSystemTouchProxy);

  @Nullable
  public VideoActivity.HideHomeButtonTouchProxy getHideSystemTouchProxy() {
    return hideSystemTouchProxy;
  }

  /**
   * Abstract for the same reason as the proxy setter; getVm reads the protected field directly.
   */
  public abstract void setVm(@Nullable VideoViewModel vm);

  @Nullable
  public VideoViewModel getVm() {
    return vm;
  }

  @NonNull
  public static LayoutFeedbackPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters when present, and attachToRoot decides whether the inflated
    // view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutFeedbackPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent view and does not attach the result.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFeedbackPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutFeedbackPanelBinding>inflateInternal(inflater, R.layout.layout_feedback_panel, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutFeedbackPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the new view is never attached here.
    return ViewDataBinding.<LayoutFeedbackPanelBinding>inflateInternal(inflater, R.layout.layout_feedback_panel, null, false, component);
  }

  public static LayoutFeedbackPanelBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFeedbackPanelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base bind returning the binding registered for the feedback layout
    // id.
    return (LayoutFeedbackPanelBinding)bind(component, view, R.layout.layout_feedback_panel);
  }
}
