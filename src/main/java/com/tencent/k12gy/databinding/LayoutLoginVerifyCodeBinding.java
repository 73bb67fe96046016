/*
 * Abstract binding for the login verify-code layout, carrying a LoginViewModel and a
 * LoginWebBridge as bindable fields. Its static inflate and bind methods build or attach an
 * instance through ViewDataBinding with R.layout.layout_login_verify_code, using the default
 * DataBindingComponent when none is given. The setters are abstract, so a subclass decides how a
 * new value reaches the views, while the getters only return the stored fields.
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
import com.tencent.k12gy.module.login.LoginViewModel;
import com.tencent.k12gy.module.login.bindingadapter.LoginWebBridge;

public abstract class LayoutLoginVerifyCodeBinding extends ViewDataBinding {
  @Bindable
  protected LoginViewModel vm;

  @Bindable
  protected LoginWebBridge webBridge;

  /**
   * _localFieldCount tells ViewDataBinding how many observables the subclass may register.
   */
  protected LayoutLoginVerifyCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(@Nullable LoginViewModel vm);

  @Nullable
  public LoginViewModel getVm() {
    return vm;
  }

  public abstract void setWebBridge(@Nullable LoginWebBridge webBridge);

  @Nullable
  public LoginWebBridge getWebBridge() {
    return webBridge;
  }

  @NonNull
  public static LayoutLoginVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: there is no parent and attachToRoot is false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutLoginVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the component overload, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLoginVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast expects inflateInternal to return the binding class for this layout.
    return (LayoutLoginVerifyCodeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_login_verify_code, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutLoginVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (LayoutLoginVerifyCodeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_login_verify_code, null, false, component);
  }

  public static LayoutLoginVerifyCodeBinding bind(@NonNull View view) {
    // Wraps an existing inflated view of this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLoginVerifyCodeBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutLoginVerifyCodeBinding)ViewDataBinding.bind(component, view, R.layout.layout_login_verify_code);
  }
}
