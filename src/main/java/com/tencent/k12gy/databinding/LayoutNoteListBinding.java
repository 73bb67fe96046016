/*
 * Declares the typed binding for the note list layout. It exposes the view_note container as a
 * public view and holds a @Bindable VideoViewModel with an abstract setter. Static factories
 * inflate layout_note_list or bind an existing view of it. Overloads without a component fall back
 * to DataBindingUtil's default component before reaching the deprecated forms.
 */
package com.tencent.k12gy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.k12gy.R;
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel;

public abstract class LayoutNoteListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout viewNote;

  /**
   * mVm is set by the implementing class's setVm, which also flags a rebind; getVm returns it as
   * stored and it may be null.
   */
  @Bindable
  protected VideoViewModel mVm;

  protected LayoutNoteListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout viewNote) {
    super(_bindingComponent, _root, _localFieldCount);
    // The container comes from the subclass, which finds it by id rather than by tag.
    this.viewNote = viewNote;
  }

  public abstract void setVm(@Nullable VideoViewModel vm);

  @Nullable
  public VideoViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static LayoutNoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutNoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutNoteListBinding>inflateInternal(inflater, R.layout.layout_note_list, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNoteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutNoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout is inflated against a null root and left unattached.
    return ViewDataBinding.<LayoutNoteListBinding>inflateInternal(inflater, R.layout.layout_note_list, null, false, component);
  }

  public static LayoutNoteListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutNoteListBinding bind(@NonNull View view, @Nullable Object component) {
    // bind resolves the binding for layout_note_list against this view, and the result is cast to
    // this type.
    return (LayoutNoteListBinding)bind(component, view, R.layout.layout_note_list);
  }
}
