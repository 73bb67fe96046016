/*
 * Concrete binding for the note list title layout: it shows a title carrying the number of notes
 * and shows the empty-note block only when that number is zero. setVm stores the model, sets a
 * dirty bit and requests a rebind. executeBindings then takes and clears the dirty bits under the
 * lock, walks from vm to its note view model to its data list, and writes the title text and the
 * empty block's visibility. No observable fields are registered, so changes inside the note list
 * appear only after setVm or invalidateAll runs again.
 */
package com.tencent.k12gy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.k12gy.R;
import com.tencent.pbnotestorage.PbNoteStorage;

import java.util.List;

public class LayoutNoteListTitleBindingImpl extends LayoutNoteListTitleBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The values are slots in the bindings array that mapBindings fills. These three views are
        // found by id, while slots 0 to 2 are found through tags in the layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_empty_note_title, 3);
        sViewsWithIds.put(R.id.tv_empty_note_click, 4);
        sViewsWithIds.put(R.id.imv_empty_note, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout emptyNoteLayout;

    public LayoutNoteListTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1 the title, 2 the empty block, and 3 to 5 the views mapped by
        // id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutNoteListTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // The tags used to locate views are cleared once their views have been captured.
        this.listItemTitle.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyNoteLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.emptyNoteLayout.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the title and the empty block are set even before any vm is
        // supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with the catch-all bit 0x2. That bit lies inside the 0x3 mask,
                // so a full recompute follows.
                mDirtyFlags = 0x2L;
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
        // 12 is the id of the variable vm in this layout. Any other id is ignored and reported as
        // not set.
        if (12 == variableId) {
            setVm((com.tencent.k12gy.module.video.viewmodel.VideoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.tencent.k12gy.module.video.viewmodel.VideoViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 marks vm as changed. It is set before the rebind request, so the pending
            // pass sees it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copy and clear the flags in one locked step, so a setVm that arrives during this pass
        // leaves fresh bits for its own rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.k12gy.module.video.viewmodel.VideoViewModel vm = mVm;
        java.lang.String vmGetNoteViewModelDataSizeListItemTitleAndroidStringFormatVmGetNoteViewModelDataSizeInt0 = null;
        List<PbNoteStorage.NoteNode> vmGetNoteViewModelData = null;
        int vmGetNoteViewModelDataSizeInt0ViewGONEViewVISIBLE = 0;
        boolean vmGetNoteViewModelDataSizeInt0 = false;
        com.tencent.k12gy.module.video.viewmodel.NoteViewModel vmGetNoteViewModel = null;
        int vmGetNoteViewModelDataSize = 0;

        // Mask 0x3 covers the vm bit and the invalidate bit, and both lead to the same full
        // recompute.
        if ((dirtyFlags & 0x3L) != 0) {



                // Each step is null-guarded. If vm, its note view model or the data list is null,
                // the size stays 0 and the empty state is shown.
                if (vm != null) {
                    // read vm.getNoteViewModel()
                    vmGetNoteViewModel = vm.getNoteViewModel();
                }


                if (vmGetNoteViewModel != null) {
                    // read vm.getNoteViewModel().getData()
                    vmGetNoteViewModelData = vmGetNoteViewModel.getData();
                }


                if (vmGetNoteViewModelData != null) {
                    // read vm.getNoteViewModel().getData().size()
                    vmGetNoteViewModelDataSize = vmGetNoteViewModelData.size();
                }
            // read vm.getNoteViewModel().getData().size() == 0
            vmGetNoteViewModelDataSizeInt0 = (vmGetNoteViewModelDataSize) == (0);
            if((dirtyFlags & 0x3L) != 0) {
                if(vmGetNoteViewModelDataSizeInt0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // read (vm.getNoteViewModel().getData().size() == 0) ? View.VISIBLE : View.GONE
            vmGetNoteViewModelDataSizeInt0ViewGONEViewVISIBLE = ((vmGetNoteViewModelDataSizeInt0) ? (0) : (8));
            // title text with the number of notes
            vmGetNoteViewModelDataSizeListItemTitleAndroidStringFormatVmGetNoteViewModelDataSizeInt0 = "历史笔记 (" + vmGetNoteViewModelDataSize + ")";
        }
        // Worked example: with 3 notes the title is the fixed prefix followed by " (3)" and the
        // empty block gets 8 (View.GONE). With 0 notes, or with a null anywhere in the chain, the
        // title shows " (0)" and the block gets 0 (View.VISIBLE).
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.listItemTitle, vmGetNoteViewModelDataSizeListItemTitleAndroidStringFormatVmGetNoteViewModelDataSizeInt0);
            this.emptyNoteLayout.setVisibility(vmGetNoteViewModelDataSizeInt0ViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
        flag 2 (0x4L): vm.getNoteViewModel().getData().size() != 0
        flag 3 (0x8L): vm.getNoteViewModel().getData().size() == 0
    flag mapping end*/
}
