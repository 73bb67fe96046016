/*
 * Declares the typed binding for the activity_cocos layout. It holds the cocos view found in the
 * inflated tree and two bindable inputs, a Cocos2NativeImpl and a K12CocosViewModel. Their setters
 * are abstract, so a subclass stores each value and schedules the rebind. Every static inflate and
 * bind method ends in ViewDataBinding.inflateInternal or bind with R.layout.activity_cocos, and
 * the shorter overloads only fill in DataBindingUtil's default component.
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
import com.tencent.k12gy.module.cocos.K12CocosViewModel;
import com.tencent.k12gy.module.cocos.cocosview.K12CocosView2;
import com.tencent.k12gy.module.cocos.subprocess.Cocos2NativeImpl;

public abstract class ActivityCocosBinding extends ViewDataBinding {
  @NonNull
  public final K12CocosView2 cocosView;

  /**
   * Held for getCocos2NativeImpl; the subclass's setter writes it and marks it dirty in the same
   * step.
   */
  @Bindable
  protected Cocos2NativeImpl cocos2NativeImpl;

  @Bindable
  protected K12CocosViewModel vm;

  /**
   * _localFieldCount is the number of observable slots the subclass will track, handed straight to
   * ViewDataBinding.
   */
  protected ActivityCocosBinding(Object _bindingComponent, View _root, int _localFieldCount,
      K12CocosView2 cocosView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cocosView = cocosView;
  }

  public abstract void setCocos2NativeImpl(@Nullable Cocos2NativeImpl cocos2NativeImpl);

  @Nullable
  public Cocos2NativeImpl getCocos2NativeImpl() {
    return cocos2NativeImpl;
  }

  public abstract void setVm(@Nullable K12CocosViewModel vm);

  @Nullable
  public K12CocosViewModel getVm() {
    return vm;
  }

  @NonNull
  public static ActivityCocosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, through the two-argument overload below.
   */
  @NonNull
  public static ActivityCocosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view inflated from activity_cocos, because the component overload casts the result
   * to this type.
   */
  public static ActivityCocosBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCocosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCocosBinding>inflateInternal(inflater, R.layout.activity_cocos, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityCocosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCocosBinding>inflateInternal(inflater, R.layout.activity_cocos, null, false, component);
  }

  @Deprecated
  public static ActivityCocosBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCocosBinding)bind(component, view, R.layout.activity_cocos);
  }
}
