/*
 * Declares the typed binding for the activity_video layout. It holds seven bindable variables that
 * the layout's expressions read: the close proxy, the cocos bridge, the two touch proxies, the
 * player, the view model and the web bridge. Each getter returns the stored field, while each
 * setter is abstract, so a subclass decides how a new value is stored and how the views are
 * refreshed. The static inflate and bind methods create a binding for R.layout.activity_video or
 * attach one to an existing view, and they take DataBindingUtil's default component when none is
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

import com.tencent.edu.eduvodsdk.player.EduVodPlayer;
import com.tencent.k12gy.R;
import com.tencent.k12gy.module.cocos.subprocess.Cocos2NativeImpl;
import com.tencent.k12gy.module.video.VideoActivity;
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel;
import com.tencent.k12gy.module.video.widget.VideoWebBridge;

public abstract class ActivityVideoBinding extends ViewDataBinding {
  @Bindable
  protected VideoActivity.CloseProxy mCloseProxy;

  @Bindable
  protected Cocos2NativeImpl mCocosBridge;

  @Bindable
  protected VideoActivity.HideHomeButtonTouchProxy mHideSystemTouchProxy;

  @Bindable
  protected EduVodPlayer mPlayer;

  @Bindable
  protected VideoActivity.TouchProxy mTouchProxy;

  @Bindable
  protected VideoViewModel mVm;

  @Bindable
  protected VideoWebBridge mWebBridge;

  /**
   * The three arguments pass unchanged to ViewDataBinding, which tracks that many observable local
   * fields.
   */
  protected ActivityVideoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The setters are abstract, so storing the value is left to the subclass; every variable accepts
   * null.
   */
  public abstract void setCloseProxy(@Nullable VideoActivity.CloseProxy closeProxy);

  @Nullable
  public VideoActivity.CloseProxy getCloseProxy() {
    return mCloseProxy;
  }

  public abstract void setCocosBridge(@Nullable Cocos2NativeImpl cocosBridge);

  @Nullable
  public Cocos2NativeImpl getCocosBridge() {
    return mCocosBridge;
  }

  public abstract void setHideSystemTouchProxy(
      @Nullable VideoActivity.HideHomeButtonTouchProxy hideSystemTouchProxy);

  @Nullable
  public VideoActivity.HideHomeButtonTouchProxy getHideSystemTouchProxy() {
    return mHideSystemTouchProxy;
  }

  public abstract void setPlayer(@Nullable EduVodPlayer player);

  @Nullable
  public EduVodPlayer getPlayer() {
    return mPlayer;
  }

  public abstract void setTouchProxy(@Nullable VideoActivity.TouchProxy touchProxy);

  @Nullable
  public VideoActivity.TouchProxy getTouchProxy() {
    return mTouchProxy;
  }

  public abstract void setVm(@Nullable VideoViewModel vm);

  @Nullable
  public VideoViewModel getVm() {
    return mVm;
  }

  public abstract void setWebBridge(@Nullable VideoWebBridge webBridge);

  @Nullable
  public VideoWebBridge getWebBridge() {
    return mWebBridge;
  }

  /**
   * With attachToRoot true, the inflated layout is added to root; otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_video with the given component and types the
    // result as this binding.
    return ViewDataBinding.<ActivityVideoBinding>inflateInternal(inflater, R.layout.activity_video, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so nothing is attached and no parent layout parameters apply.
   */
  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoBinding>inflateInternal(inflater, R.layout.activity_video, null, false, component);
  }

  /**
   * Attaches a binding to a view that has already been inflated, which must come from
   * activity_video.
   */
  public static ActivityVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id matching activity_video.
    return (ActivityVideoBinding)bind(component, view, R.layout.activity_video);
  }
}
