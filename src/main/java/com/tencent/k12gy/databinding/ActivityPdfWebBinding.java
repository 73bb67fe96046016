/*
 * Typed entry point for the PDF web page layout. The layout declares no variables, so the class
 * offers only inflate and bind, both through the default binding component.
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
 * Binding for R.layout.activity_pdf_web; it has no variables (PdfWebActivity looks its views up itself).
 */
public abstract class ActivityPdfWebBinding extends ViewDataBinding {
  /**
   * Only the base state is set up here; the subclass passes 0 local fields because nothing
   * observable is tracked.
   */
  protected ActivityPdfWebBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityPdfWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityPdfWebBinding>inflateInternal(inflater, R.layout.activity_pdf_web, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityPdfWebBinding bind(@NonNull View view) {
    return (ActivityPdfWebBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_pdf_web);
  }
}
