/*
 * Binds one note row to a PbNoteStorage.NoteNode and a VideoViewModel. executeBindings reads the
 * note's time, knowledge name and file URL from protobuf fields, formats the time, and fills the
 * thumbnail, title text, divider visibility and time text. Three views get click listeners with
 * source ids 1 to 3 that call back into _internalCallbackOnClick. That method reads mVm and
 * mNoteInfo at click time and routes to the note view model's jump, download or delete action. No
 * observables are registered, so views change only through the setters or invalidateAll.
 */
package com.tencent.k12gy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.k12gy.R;
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel;
import com.tencent.pbnotestorage.PbNoteStorage;

/**
 * Implementing Listener lets each OnClickListener forward its click here together with its fixed
 * source id.
 */
public class LayoutNoteItemBindingImpl extends LayoutNoteItemBinding implements com.tencent.k12gy.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_note_relative_time, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public LayoutNoteItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutNoteItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local observable field count, which is why onFieldChange never has anything
        // to handle. Slots 4, 2, 7 and 1 are the thumbnail, divider text, time container and time
        // text exposed on the base class.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        this.imvNote.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.noteItemDivide.setTag(null);
        this.tvNoteTime.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new com.tencent.k12gy.generated.callback.OnClickListener(this, 3);
        mCallback10 = new com.tencent.k12gy.generated.callback.OnClickListener(this, 2);
        mCallback8 = new com.tencent.k12gy.generated.callback.OnClickListener(this, 1);
        // invalidateAll replaces the all-ones initial flags with 0x4, the bit that matches both
        // the 0x6 data block and the 0x4 listener block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 instead of OR-ing is enough because 0x4 already enables every
                // block in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 12 maps to setVm and id 7 to setNoteInfo; any other id returns false. A value of the
        // wrong type throws ClassCastException at the cast.
        if (12 == variableId) {
            setVm((VideoViewModel) variable);
        }
        else if (7 == variableId) {
            setNoteInfo((PbNoteStorage.NoteNode) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable VideoViewModel Vm) {
        // Bit 0x1 is in neither mask 0x6 nor 0x4, so a new view model changes no view in the next
        // pass. It takes effect only through clicks, which read mVm when they happen.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setNoteInfo(@Nullable PbNoteStorage.NoteNode NoteInfo) {
        // Bit 0x2 is in mask 0x6, so a new note refreshes thumbnail, title, divider and time text
        // but does not reattach the click listeners.
        this.mNoteInfo = NoteInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observables registered, every field-change report is ignored and no rebind is
        // requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setter called during this pass
        // schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.pbnotestorage.PbNoteStorage.NoteNode noteInfo = mNoteInfo;
        long noteInfoRelativeTimeGet = 0;
        java.lang.String noteInfoRelativeTimeFormatted = null;
        java.lang.String noteInfoKnowledgeNameGet = null;
        com.tencent.mobileqq.pb.PBUInt64Field noteInfoRelativeTime = null;
        com.tencent.mobileqq.pb.PBStringField noteInfoKnowledgeName = null;
        com.tencent.mobileqq.pb.PBStringField noteInfoNoteFileUrl = null;
        java.lang.String noteInfoNoteFileUrlGet = null;
        boolean noteInfoKnowledgeNameGetIsEmpty = false;
        int knowledgeNameEmptyViewGONEViewVISIBLE = 0;

        // Example: a note whose knowledge_name is "" gives isEmpty true and View.GONE for the
        // divider, while a non-empty name gives View.VISIBLE. With a null note or null name
        // isEmpty stays false, so the divider stays visible and the title text is set to null.
        if ((dirtyFlags & 0x6L) != 0) {





                // A null note leaves all three protobuf field references null, and each later read
                // falls back to its default.
                if (noteInfo != null) {
                    // read noteInfo.relative_time
                    noteInfoRelativeTime = noteInfo.relative_time;
                    // read noteInfo.knowledge_name
                    noteInfoKnowledgeName = noteInfo.knowledge_name;
                    // read noteInfo.note_file_url
                    noteInfoNoteFileUrl = noteInfo.note_file_url;
                }


                // formatTimeInHour runs on every pass through this block, so a missing time is
                // formatted from 0 rather than skipped.
                if (noteInfoRelativeTime != null) {
                    // read noteInfo.relative_time.get()
                    noteInfoRelativeTimeGet = noteInfoRelativeTime.get();
                }
                if (noteInfoKnowledgeName != null) {
                    // read noteInfo.knowledge_name.get()
                    noteInfoKnowledgeNameGet = noteInfoKnowledgeName.get();
                }
                if (noteInfoNoteFileUrl != null) {
                    // read noteInfo.note_file_url.get()
                    noteInfoNoteFileUrlGet = noteInfoNoteFileUrl.get();
                }


                // read TimeUtil.formatTimeInHour(noteInfo.relative_time.get())
                noteInfoRelativeTimeFormatted = com.tencent.k12gy.common.utils.TimeUtil.formatTimeInHour(noteInfoRelativeTimeGet);
                // The null check keeps isEmpty from throwing when the name is missing.
                if(noteInfoKnowledgeNameGet != null) {
                        // read noteInfo.knowledge_name.get().isEmpty()
                        noteInfoKnowledgeNameGetIsEmpty = noteInfoKnowledgeNameGet.isEmpty();
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(noteInfoKnowledgeNameGetIsEmpty) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                    // read noteInfo.knowledge_name.get().isEmpty() ? View.GONE : View.VISIBLE
                    knowledgeNameEmptyViewGONEViewVISIBLE = ((noteInfoKnowledgeNameGetIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Thumbnail, title, divider and time are written together whenever the note changes or
            // a full refresh is flagged.
            com.tencent.k12gy.module.video.bindingadapter.ImageViewBindingAdapter.loadImageByUrl(this.imvNote, noteInfoNoteFileUrlGet, 12);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, noteInfoKnowledgeNameGet);
            this.noteItemDivide.setVisibility(knowledgeNameEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNoteTime, noteInfoRelativeTimeFormatted);
        }
        // Listeners are attached only on a full refresh (0x4). They need no update when vm or
        // noteInfo change, because the handler reads the current fields at click time.
        if ((dirtyFlags & 0x4L) != 0) {

            // imvNote gets source id 1 (jump), mboundView5 gets id 2 (download) and mboundView6
            // gets id 3 (delete).
            this.imvNote.setOnClickListener(mCallback8);
            this.mboundView5.setOnClickListener(mCallback10);
            this.mboundView6.setOnClickListener(mCallback9);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.tencent.k12gy.module.video.viewmodel.VideoViewModel vm = mVm;
        // noteInfo
        com.tencent.pbnotestorage.PbNoteStorage.NoteNode noteInfo = mNoteInfo;
        // vm.noteViewModel
        com.tencent.k12gy.module.video.viewmodel.NoteViewModel vmNoteViewModel = null;
        // noteInfo.relative_time
        com.tencent.mobileqq.pb.PBUInt64Field noteInfoRelativeTime = null;
        // noteInfo.note_file_url
        com.tencent.mobileqq.pb.PBStringField noteInfoNoteFileUrl = null;
        // noteInfo.note_file_url.get()
        java.lang.String noteInfoNoteFileUrlGet = null;
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm.noteViewModel != null
        boolean vmNoteViewModelJavaLangObjectNull = false;
        // noteInfo.note_file_url != null
        boolean noteInfoNoteFileUrlJavaLangObjectNull = false;
        // noteInfo != null
        boolean noteInfoJavaLangObjectNull = false;
        // noteInfo.relative_time != null
        boolean noteInfoRelativeTimeJavaLangObjectNull = false;
        // vm != null
        vmJavaLangObjectNull = (vm) != (null);
        // noteInfo != null
        noteInfoJavaLangObjectNull = (noteInfo) != (null);


        // Nothing happens when vm or its noteViewModel is null; otherwise sourceId selects exactly
        // one action, and an unknown id does nothing.
        if (vmJavaLangObjectNull) {


            // read vm.noteViewModel
            vmNoteViewModel = vm.getNoteViewModel();

            // vm.noteViewModel != null
            vmNoteViewModelJavaLangObjectNull = (vmNoteViewModel) != (null);
            if (vmNoteViewModelJavaLangObjectNull) {






                switch(sourceId) {
                    // Delete passes the note as stored, including null, since this case checks
                    // neither the note nor its fields.
                    case 3: {
                        // read vm.noteViewModel.clickDeleteNote(noteInfo)
                        vmNoteViewModel.clickDeleteNote(noteInfo);
                        break;
                    }
                    // Download needs both a note and its note_file_url field, then passes on the
                    // string returned by get().
                    case 2: {
                        if (noteInfoJavaLangObjectNull) {
                            // read noteInfo.note_file_url
                            noteInfoNoteFileUrl = noteInfo.note_file_url;

                            // noteInfo.note_file_url != null
                            noteInfoNoteFileUrlJavaLangObjectNull = (noteInfoNoteFileUrl) != (null);
                            if (noteInfoNoteFileUrlJavaLangObjectNull) {

                                // read noteInfo.note_file_url.get()
                                noteInfoNoteFileUrlGet = noteInfoNoteFileUrl.get();

                                // read vm.noteViewModel.downloadNote(noteInfo.note_file_url.get())
                                vmNoteViewModel.downloadNote(noteInfoNoteFileUrlGet);
                            }
                        }
                        break;
                    }
                    // Jump needs a note and its relative_time field, and passes the raw time value
                    // that the row shows formatted.
                    case 1: {
                        if (noteInfoJavaLangObjectNull) {
                            // read noteInfo.relative_time
                            noteInfoRelativeTime = noteInfo.relative_time;

                            // noteInfo.relative_time != null
                            noteInfoRelativeTimeJavaLangObjectNull = (noteInfoRelativeTime) != (null);
                            if (noteInfoRelativeTimeJavaLangObjectNull) {
                                // read vm.noteViewModel.jumpToNoteFragment(noteInfo.relative_time.get())
                                vmNoteViewModel.jumpToNoteFragment(noteInfoRelativeTime.get());
                            }
                        }
                        break;
                    }
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): noteInfo
        flag 2 (0x4L): null
        flag 3 (0x8L): noteInfo.knowledge_name.get().isEmpty() ? View.GONE : View.VISIBLE (false)
        flag 4 (0x10L): noteInfo.knowledge_name.get().isEmpty() ? View.GONE : View.VISIBLE (true)
    flag mapping end*/
}
