/*
 * Abstract binding for the find-password layout that holds the vm and webBridge values a subclass
 * binds into views. Its static inflate and bind methods create an instance through ViewDataBinding
 * for R.layout.layout_find_pwd. They use the default DataBindingComponent unless a component is
 * passed.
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

public abstract class LayoutFindPwdBinding extends ViewDataBinding {
  @Bindable
  protected LoginViewModel vm;

  @Bindable
  protected LoginWebBridge webBridge;

  /**
   * _localFieldCount is how many observable fields the subclass may watch.
   */
  protected LayoutFindPwdBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract so the subclass decides how a new value is stored and rebound; getVm only returns the
   * stored field.
   */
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
  public static LayoutFindPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, which inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutFindPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFindPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast expects inflateInternal to return the binding class for this layout.
    return (LayoutFindPwdBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_find_pwd, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutFindPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (LayoutFindPwdBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_find_pwd, null, false, component);
  }

  public static LayoutFindPwdBinding bind(@NonNull View view) {
    // Attaches a binding to an already inflated view of this layout instead of inflating a new
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFindPwdBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutFindPwdBinding)ViewDataBinding.bind(component, view, R.layout.layout_find_pwd);
  }
}
