/*
 * Typed handle for the definition picker layout. It exposes its three radio buttons as final
 * fields and holds the VideoViewModel bound as the variable vm. bind attaches to an already
 * inflated view, and each inflate overload inflates the same layout resource, optionally into a
 * parent. The concrete subclass implements setVm and keeps the buttons' visibility, selection and
 * clicks in step with the view model.
 */
package com.tencent.k12gy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.k12gy.R;
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel;

public abstract class LayoutRgDefinitionBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton rbHd;

  @NonNull
  public final RadioButton rbSd;

  @NonNull
  public final RadioButton rbShd;

  /**
   * Set only through setVm in the subclass, which also flags the rebind; getVm simply returns it.
   */
  @Bindable
  protected VideoViewModel mVm;

  /**
   * _localFieldCount sizes the slots for the observable fields that the subclass watches.
   */
  protected LayoutRgDefinitionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton rbHd, RadioButton rbSd, RadioButton rbShd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbHd = rbHd;
    this.rbSd = rbSd;
    this.rbShd = rbShd;
  }

  public abstract void setVm(@Nullable VideoViewModel vm);

  @Nullable
  public VideoViewModel getVm() {
    return mVm;
  }

  public static LayoutRgDefinitionBinding bind(@NonNull View view) {
    // Passes on the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRgDefinitionBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutRgDefinitionBinding)bind(component, view, R.layout.layout_rg_definition);
  }

  @NonNull
  public static LayoutRgDefinitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutRgDefinitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutRgDefinitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null parent only supplies layout params to the inflated root.
    return (LayoutRgDefinitionBinding)inflateInternal(inflater, R.layout.layout_rg_definition, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutRgDefinitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (LayoutRgDefinitionBinding)inflateInternal(inflater, R.layout.layout_rg_definition, null, false, component);
  }
}
