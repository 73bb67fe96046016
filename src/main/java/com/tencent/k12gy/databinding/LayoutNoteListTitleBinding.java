/*
 * Typed handle for the note list title layout. It exposes the layout's image view and three text
 * views as final fields, and it holds the VideoViewModel bound as the variable vm. Callers get an
 * instance through bind on an existing view or through one of the inflate overloads, which all
 * resolve to the same layout resource. The concrete subclass supplies setVm and turns the view
 * model into view state.
 */
package com.tencent.k12gy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.k12gy.R;
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel;

public abstract class LayoutNoteListTitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imvEmptyNote;

  @NonNull
  public final TextView listItemTitle;

  @NonNull
  public final TextView tvEmptyNoteClick;

  @NonNull
  public final TextView tvEmptyNoteTitle;

  /**
   * The subclass reads this when it rebinds. It is set only through the abstract setVm, so each
   * change is also flagged for a rebind.
   */
  @Bindable
  protected VideoViewModel mVm;

  /**
   * The views arrive already located by the subclass, and _localFieldCount is the number of
   * observable slots the subclass can register.
   */
  protected LayoutNoteListTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imvEmptyNote, TextView listItemTitle, TextView tvEmptyNoteClick,
      TextView tvEmptyNoteTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imvEmptyNote = imvEmptyNote;
    this.listItemTitle = listItemTitle;
    this.tvEmptyNoteClick = tvEmptyNoteClick;
    this.tvEmptyNoteTitle = tvEmptyNoteTitle;
  }

  public abstract void setVm(@Nullable VideoViewModel vm);

  @Nullable
  public VideoViewModel getVm() {
    return mVm;
  }

  public static LayoutNoteListTitleBinding bind(@NonNull View view) {
    // Uses the default binding component from DataBindingUtil, which is null if none was set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutNoteListTitleBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutNoteListTitleBinding)bind(component, view, R.layout.layout_note_list_title);
  }

  @NonNull
  public static LayoutNoteListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Both short overloads pass on the default component. The three-argument form lets a parent
    // supply layout params and decide whether the view is attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutNoteListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutNoteListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LayoutNoteListTitleBinding)inflateInternal(inflater, R.layout.layout_note_list_title, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutNoteListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root view gets no parent layout params
    // until the caller adds it to a container.
    return (LayoutNoteListTitleBinding)inflateInternal(inflater, R.layout.layout_note_list_title, null, false, component);
  }
}
