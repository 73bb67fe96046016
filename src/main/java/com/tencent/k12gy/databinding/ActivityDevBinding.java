/*
 * Declares the typed binding for the activity_dev layout and gives direct access to its thirteen
 * views: seven buttons, four switches, a text view and a FrameLayout named fragmentContainer. It
 * declares no bindable variables, so nothing in the layout is filled from data through this class.
 * The static inflate and bind methods all go through ViewDataBinding with R.layout.activity_dev.
 * The overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.tencent.k12gy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.k12gy.R;

public abstract class ActivityDevBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnFetchLog;

  @NonNull
  public final Button btnFetchSmaps;

  @NonNull
  public final Button btnSoCheck;

  @NonNull
  public final Button btnSpeech;

  @NonNull
  public final Button btnUploadLog;

  @NonNull
  public final Button btnX5;

  /**
   * fragmentContainer is the layout's root view, slot 0 in the subclass's mapping.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final Switch switchBeaconReport;

  @NonNull
  public final Switch switchNohostEnvironment;

  @NonNull
  public final Switch switchVideoEnv;

  @NonNull
  public final Switch switchWebZip;

  @NonNull
  public final TextView tvTde;

  /**
   * The view parameters come in alphabetical order of their field names, not in layout order. The
   * subclass picks each one from its mapped index, so both orders must stay in step.
   */
  protected ActivityDevBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBack, Button btnFetchLog, Button btnFetchSmaps, Button btnSoCheck, Button btnSpeech,
      Button btnUploadLog, Button btnX5, FrameLayout fragmentContainer, Switch switchBeaconReport,
      Switch switchNohostEnvironment, Switch switchVideoEnv, Switch switchWebZip, TextView tvTde) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnFetchLog = btnFetchLog;
    this.btnFetchSmaps = btnFetchSmaps;
    this.btnSoCheck = btnSoCheck;
    this.btnSpeech = btnSpeech;
    this.btnUploadLog = btnUploadLog;
    this.btnX5 = btnX5;
    this.fragmentContainer = fragmentContainer;
    this.switchBeaconReport = switchBeaconReport;
    this.switchNohostEnvironment = switchNohostEnvironment;
    this.switchVideoEnv = switchVideoEnv;
    this.switchWebZip = switchWebZip;
    this.tvTde = tvTde;
  }

  @NonNull
  public static ActivityDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDevBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be one inflated from activity_dev, because the component overload casts the
   * result to this type.
   */
  public static ActivityDevBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDevBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding object created for it.
    return ViewDataBinding.<ActivityDevBinding>inflateInternal(inflater, R.layout.activity_dev, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDevBinding>inflateInternal(inflater, R.layout.activity_dev, null, false, component);
  }

  @Deprecated
  public static ActivityDevBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDevBinding)bind(component, view, R.layout.activity_dev);
  }
}
