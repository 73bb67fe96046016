/*
 * Declares the feedback web screen's binding type, which holds a FeedbackViewModel and a
 * FeedbackWebBridge as bindable fields with abstract setters. Its static inflate and bind helpers
 * resolve the activity_feedback_web layout into a concrete binding. The non-deprecated overloads
 * pass DataBindingUtil's default component, and the deprecated ones take an explicit component.
 */
package com.tencent.k12gy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.k12gy.R;
import com.tencent.k12gy.module.user.feedback.FeedbackViewModel;
import com.tencent.k12gy.module.user.feedback.FeedbackWebBridge;

public abstract class ActivityFeedbackWebBinding extends ViewDataBinding {
  @Bindable
  protected FeedbackViewModel mVm;

  @Bindable
  protected FeedbackWebBridge mWebBridge;

  /**
   * _localFieldCount sizes the base class's table of observed fields, which subclasses register
   * into by slot number.
   */
  protected ActivityFeedbackWebBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(@Nullable FeedbackViewModel vm);

  @Nullable
  public FeedbackViewModel getVm() {
    return mVm;
  }

  public abstract void setWebBridge(@Nullable FeedbackWebBridge webBridge);

  @Nullable
  public FeedbackWebBridge getWebBridge() {
    return mWebBridge;
  }

  @NonNull
  public static ActivityFeedbackWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The result is attached to root only when attachToRoot is true; root can still supply layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFeedbackWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFeedbackWebBinding>inflateInternal(inflater, R.layout.activity_feedback_web, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFeedbackWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFeedbackWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated root is never attached, so the caller
    // must add getRoot() to a container itself.
    return ViewDataBinding.<ActivityFeedbackWebBinding>inflateInternal(inflater, R.layout.activity_feedback_web, null, false, component);
  }

  public static ActivityFeedbackWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFeedbackWebBinding bind(@NonNull View view, @Nullable Object component) {
    // bind looks up the binding by the activity_feedback_web layout id and casts the result to
    // this type.
    return (ActivityFeedbackWebBinding)bind(component, view, R.layout.activity_feedback_web);
  }
}
