/*
 * Defines the typed binding for the activity_common_action_bar layout. It exposes that layout's
 * LinearLayout as mainLayout and declares no bindable variables. Each static factory resolves to
 * ViewDataBinding.inflateInternal or bind with this layout's id. The overloads without a component
 * supply DataBindingUtil.getDefaultComponent(), and the two-argument inflate passes a null parent
 * with attachToRoot false.
 */
package com.tencent.k12gy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.k12gy.R;

public abstract class ActivityCommonActionBarBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout mainLayout;

  /**
   * The subclass passes 0 for _localFieldCount, since nothing in this layout is observed.
   */
  protected ActivityCommonActionBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout mainLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainLayout = mainLayout;
  }

  @NonNull
  public static ActivityCommonActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCommonActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view is expected to come from activity_common_action_bar, because the overload below casts the
   * result to this type.
   */
  public static ActivityCommonActionBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCommonActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters for the inflated view even when attachToRoot is false.
    return ViewDataBinding.<ActivityCommonActionBarBinding>inflateInternal(inflater, R.layout.activity_common_action_bar, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityCommonActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCommonActionBarBinding>inflateInternal(inflater, R.layout.activity_common_action_bar, null, false, component);
  }

  @Deprecated
  public static ActivityCommonActionBarBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCommonActionBarBinding)bind(component, view, R.layout.activity_common_action_bar);
  }
}
