/*
 * Declares typed handles that the layout's data-binding implementation fills in. It has one final
 * field per view with an id, each set once in the constructor, plus three bindable variables.
 * Callers get an instance through inflate or bind. They then hand in the view model, close proxy
 * and web bridge through the abstract setters that the implementation overrides. The getters
 * return whatever was last stored and are null until then.
 */
package com.tencent.k12gy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.k12gy.R;
import com.tencent.k12gy.module.login.LoginActivity;
import com.tencent.k12gy.module.login.LoginViewModel;
import com.tencent.k12gy.module.login.bindingadapter.LoginWebBridge;

/**
 * Binding for R.layout.activity_login: the views with ids, and the vm, close proxy and web bridge
 * variables that the implementation reads.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final TextView btnVisitorLogin;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final ImageView imvAgreeProtocol;

  @NonNull
  public final ImageView imvDeleteCode;

  @NonNull
  public final ImageView imvDeletePhone;

  @NonNull
  public final ImageView imvShowPwd;

  @NonNull
  public final LinearLayout layoutAgreeProtocol;

  @NonNull
  public final TextView tvErrorTips;

  @NonNull
  public final TextView tvLoginProtocol;

  @NonNull
  public final TextView tvLoginRegister;

  @NonNull
  public final TextView tvPhoneErrorTips;

  @NonNull
  public final TextView tvSendCode;

  @NonNull
  public final TextView tvSwitchLogin;

  @NonNull
  public final TextView tvSwitchPwdLogin;

  @NonNull
  public final TextView tvVoiceSmsCode;

  @NonNull
  public final View viewCodeLine;

  @NonNull
  public final View viewPhoneLine;

  /**
   * Assigned only by the subclass, so getVm returns null until a view model has been handed in.
   */
  @Bindable
  protected LoginViewModel mVm;

  @Bindable
  protected LoginActivity.CloseProxy mCloseProxy;

  @Bindable
  protected LoginWebBridge mWebBridge;

  /**
   * The subclass looks up the views before calling this constructor, and the final fields fix each
   * handle for the binding's lifetime. _localFieldCount tells the base class how many observable
   * fields the implementation tracks.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnLogin, TextView btnVisitorLogin, EditText etPhoneNumber, EditText etVerifyCode,
      ImageView imvAgreeProtocol, ImageView imvDeleteCode, ImageView imvDeletePhone,
      ImageView imvShowPwd, LinearLayout layoutAgreeProtocol, TextView tvErrorTips,
      TextView tvLoginProtocol, TextView tvLoginRegister, TextView tvPhoneErrorTips,
      TextView tvSendCode, TextView tvSwitchLogin, TextView tvSwitchPwdLogin,
      TextView tvVoiceSmsCode, View viewCodeLine, View viewPhoneLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.btnVisitorLogin = btnVisitorLogin;
    this.etPhoneNumber = etPhoneNumber;
    this.etVerifyCode = etVerifyCode;
    this.imvAgreeProtocol = imvAgreeProtocol;
    this.imvDeleteCode = imvDeleteCode;
    this.imvDeletePhone = imvDeletePhone;
    this.imvShowPwd = imvShowPwd;
    this.layoutAgreeProtocol = layoutAgreeProtocol;
    this.tvErrorTips = tvErrorTips;
    this.tvLoginProtocol = tvLoginProtocol;
    this.tvLoginRegister = tvLoginRegister;
    this.tvPhoneErrorTips = tvPhoneErrorTips;
    this.tvSendCode = tvSendCode;
    this.tvSwitchLogin = tvSwitchLogin;
    this.tvSwitchPwdLogin = tvSwitchPwdLogin;
    this.tvVoiceSmsCode = tvVoiceSmsCode;
    this.viewCodeLine = viewCodeLine;
    this.viewPhoneLine = viewPhoneLine;
  }

  /**
   * Abstract here: the subclass decides how a new view model is stored and rebound, while getVm
   * only returns mVm.
   */
  public abstract void setVm(@Nullable LoginViewModel vm);

  @Nullable
  public LoginViewModel getVm() {
    return mVm;
  }

  /**
   * Like setVm, this leaves storage to the subclass, so getCloseProxy stays null until it has run.
   */
  public abstract void setCloseProxy(@Nullable LoginActivity.CloseProxy closeProxy);

  @Nullable
  public LoginActivity.CloseProxy getCloseProxy() {
    return mCloseProxy;
  }

  public abstract void setWebBridge(@Nullable LoginWebBridge webBridge);

  @Nullable
  public LoginWebBridge getWebBridge() {
    return mWebBridge;
  }

  /**
   * Inflates activity_login through the default binding component. With attachToRoot false, root
   * only supplies layout params and the caller adds the returned view itself.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from activity_login instead of inflating again, using the same
   * default component as inflate.
   */
  public static ActivityLoginBinding bind(@NonNull View view) {
    return (ActivityLoginBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_login);
  }
}
