/*
 * Binds the note list panel to a VideoViewModel. The root ConstraintLayout slides in or out and is
 * sized from the screen width, and the ListView shows the adapter held by the model's
 * noteViewModel. The visibility flag and the width are observables registered as local fields 0
 * and 1, so their changes arrive through onFieldChange as bits 0x1 and 0x2. setVm raises bit 0x4
 * and invalidateAll sets 0x8. executeBindings clears the flags under the lock and runs only the
 * blocks whose mask hits a set bit.
 */
package com.tencent.k12gy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.k12gy.R;

public class LayoutNoteListBindingImpl extends LayoutNoteListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // view_note has no binding tag and is found by its id into slot 2. This gives 3 slots,
        // with the root in slot 0 and the ListView in slot 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_note, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ListView mboundView1;

    public LayoutNoteListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutNoteListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 local fields match updateRegistration slots 0 and 1 in executeBindings.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ListView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones initial flags with 0x8, which is in every mask (0xc,
        // 0xd, 0xe), so the first pass sets visibility, width and adapter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // Only id 12 is handled; any other id returns false.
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
            // Bit 0x4 is in all three masks, so a new vm re-reads adapter, visibility and width
            // and moves both registrations to the new observables.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the panel-visibility flag and slot 1 is the screen width.
        switch (localFieldId) {
            case 0 :
                return onNoteListPanelVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onScreenWidthDpChanged((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onNoteListPanelVisibleChanged(androidx.databinding.ObservableBoolean VmIsNoteListPanelVisible, int fieldId) {
        // ObservableBoolean.set reports field id 0, which sets bit 0x1 and reaches only the slide
        // block (mask 0xd).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onScreenWidthDpChanged(androidx.databinding.ObservableInt VmScreenWidthDp, int fieldId) {
        // Example: screenWidthDp.set sets 0x2. 0x2 & 0xe is nonzero while 0xc and 0xd give zero,
        // so only setNotePanelWidth runs.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared in one locked step, so changes during the pass
        // schedule a new one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.k12gy.module.video.viewmodel.VideoViewModel vm = mVm;
        com.tencent.k12gy.module.video.widget.NoteListViewAdapter vmNoteViewModelGetAdapter = null;
        androidx.databinding.ObservableBoolean isNoteListPanelVisible = null;
        boolean isNoteListPanelVisibleGet = false;
        com.tencent.k12gy.module.video.viewmodel.NoteViewModel vmNoteViewModel = null;
        int vmScreenWidthDpGet = 0;
        androidx.databinding.ObservableInt screenWidthDp = null;

        if ((dirtyFlags & 0xfL) != 0) {



                // The adapter needs both vm and its noteViewModel; if either is null, the ListView
                // receives a null adapter.
                if ((dirtyFlags & 0xcL) != 0) {
                    if (vm != null) {
                        // read vm.noteViewModel
                        vmNoteViewModel = vm.getNoteViewModel();
                    }

                    if (vmNoteViewModel != null) {
                        // read vm.noteViewModel.adapter
                        vmNoteViewModelGetAdapter = vmNoteViewModel.getAdapter();
                    }
                }
                if ((dirtyFlags & 0xdL) != 0) {


                    if (vm != null) {
                        // read vm.isNoteListPanelVisible
                        isNoteListPanelVisible = vm.isNoteListPanelVisible();
                    }
                    // With a null vm this registers null, which drops the listener on the old
                    // field, and visibility defaults to false.
                    updateRegistration(0, isNoteListPanelVisible);


                    if (isNoteListPanelVisible != null) {
                        // read vm.isNoteListPanelVisible.get()
                        isNoteListPanelVisibleGet = isNoteListPanelVisible.get();
                    }
                }
                if ((dirtyFlags & 0xeL) != 0) {


                    if (vm != null) {
                        // read vm.screenWidthDp
                        screenWidthDp = vm.getScreenWidthDp();
                    }
                    // The width defaults to 0 when vm or the field is null, and that 0 is still
                    // passed to setNotePanelWidth.
                    updateRegistration(1, screenWidthDp);


                    if (screenWidthDp != null) {
                        // read vm.screenWidthDp.get()
                        vmScreenWidthDpGet = screenWidthDp.get();
                    }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // setSlideVisible and setNotePanelWidth both act on the root layout, not on view_note.
            com.tencent.k12gy.module.video.bindingadapter.ConstraintLayoutBindingAdapter.setSlideVisible(this.mboundView0, isNoteListPanelVisibleGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            com.tencent.k12gy.module.video.bindingadapter.ConstraintLayoutBindingAdapter.setNotePanelWidth(this.mboundView0, vmScreenWidthDpGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The adapter is replaced only on a vm change or a full refresh; no registration
            // watches the adapter itself.
            this.mboundView1.setAdapter(vmNoteViewModelGetAdapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isNoteListPanelVisible
        flag 1 (0x2L): vm.screenWidthDp
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
