/*
 * Declares the splash layout's binding with a single view-model variable. The implementation
 * stores the model through setVm, getVm reads it back, and instances come from inflate or bind.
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
import com.tencent.k12gy.module.splash.SplashViewModel;

/**
 * Binding for R.layout.activity_splash: the root and the SplashViewModel variable (id 12).
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
  /**
   * Null until setVm, or setVariable with the vm id, is called; only the subclass assigns it.
   */
  @Bindable
  protected SplashViewModel mVm;

  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(@Nullable SplashViewModel vm);

  @Nullable
  public SplashViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the default binding component, as bind does.
   */
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * For a view that already holds the splash layout.
   */
  public static ActivitySplashBinding bind(@NonNull View view) {
    return (ActivitySplashBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_splash);
  }
}
