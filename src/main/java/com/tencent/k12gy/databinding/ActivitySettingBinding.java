/*
 * Typed access to the settings layout, which has no binding variables. inflate and bind both go
 * through the default binding component.
 */
package com.tencent.k12gy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.k12gy.R;

/**
 * Binding for R.layout.activity_setting; it has no variables (SettingActivity looks its views up itself).
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  /**
   * Passes the local observable-field count straight to the base class; the implementation
   * supplies 0.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view that was already inflated from activity_setting, without inflating it again.
   */
  public static ActivitySettingBinding bind(@NonNull View view) {
    return (ActivitySettingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_setting);
  }
}
