/*
 * Declares the typed binding for the note item layout. It holds four public views handed in by the
 * subclass constructor, plus two @Bindable variables, a note node and a VideoViewModel, with
 * abstract setters. Static factories either inflate R.layout.layout_note_item through
 * inflateInternal or wrap an existing view of that layout. The overloads without a component pass
 * DataBindingUtil's default component.
 */
package com.tencent.k12gy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.k12gy.R;
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel;
import com.tencent.pbnotestorage.PbNoteStorage;

public abstract class LayoutNoteItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imvNote;

  @NonNull
  public final TextView noteItemDivide;

  @NonNull
  public final ConstraintLayout tvNoteRelativeTime;

  @NonNull
  public final TextView tvNoteTime;

  /**
   * mNoteInfo and mVm are written by the setters of the implementing class, which also flag a
   * rebind; the getters return the stored reference, possibly null.
   */
  @Bindable
  protected PbNoteStorage.NoteNode mNoteInfo;

  @Bindable
  protected VideoViewModel mVm;

  /**
   * _localFieldCount is the number of observable slots the subclass registers; the four views
   * arrive already located in the inflated hierarchy.
   */
  protected LayoutNoteItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imvNote, TextView noteItemDivide, ConstraintLayout tvNoteRelativeTime,
      TextView tvNoteTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imvNote = imvNote;
    this.noteItemDivide = noteItemDivide;
    this.tvNoteRelativeTime = tvNoteRelativeTime;
    this.tvNoteTime = tvNoteTime;
  }

  public abstract void setNoteInfo(@Nullable PbNoteStorage.NoteNode noteInfo);

  @Nullable
  public PbNoteStorage.NoteNode getNoteInfo() {
    return mNoteInfo;
  }

  public abstract void setVm(@Nullable VideoViewModel vm);

  @Nullable
  public VideoViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static LayoutNoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutNoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutNoteItemBinding>inflateInternal(inflater, R.layout.layout_note_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutNoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout is inflated against a null root and left unattached, so no parent
    // layout params are applied.
    return ViewDataBinding.<LayoutNoteItemBinding>inflateInternal(inflater, R.layout.layout_note_item, null, false, component);
  }

  public static LayoutNoteItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutNoteItemBinding bind(@NonNull View view, @Nullable Object component) {
    // bind resolves the binding for layout_note_item against this view, and the result is cast to
    // this type.
    return (LayoutNoteItemBinding)bind(component, view, R.layout.layout_note_item);
  }
}
