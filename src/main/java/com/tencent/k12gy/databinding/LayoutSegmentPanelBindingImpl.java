/*
 * Drives the segment panel from a VideoViewModel. It slides the root in or out according to
 * segmentPanelVisible, sizes it from screenWidthDp, and gives the ListView the adapter of the view
 * model's SegmentViewModel. The two observables sit in local slots 0 and 1 and set bits 0x1 and
 * 0x2 when they change; setVm sets 0x4 and invalidateAll sets 0x8. executeBindings takes and
 * clears these bits, re-reads only the values they cover, and pushes the results through binding
 * adapters.
 */
package com.tencent.k12gy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.k12gy.R;

public class LayoutSegmentPanelBindingImpl extends LayoutSegmentPanelBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // view_segment has no expression, so it is found by id at index 2 and passed to the
        // superclass as segmentView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_segment, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ListView mboundView1;

    public LayoutSegmentPanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutSegmentPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves the observable slots: 0 for segmentPanelVisible and 1 for screenWidthDp.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ListView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 by itself falls inside the masks 0xf, 0xd, 0xe and 0xc, so every output is
                // written again.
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
            // 0x4 lies in 0xc, 0xd and 0xe, so a new vm refreshes the visibility, the width and
            // the adapter.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The slot numbers here must match the updateRegistration indices in
                // executeBindings.
                return onChangeVmSegmentPanelVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmScreenWidthDp((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmSegmentPanelVisible(androidx.databinding.ObservableBoolean VmSegmentPanelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmScreenWidthDp(androidx.databinding.ObservableInt VmScreenWidthDp, int fieldId) {
        // ObservableInt reports changes with field id 0. The change sets only 0x2, so the next
        // pass only recomputes the width.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmScreenWidthDpGet = 0;
        com.tencent.k12gy.module.video.widget.SegmentListViewAdapter vmSegmentViewModelAdapter = null;
        boolean vmSegmentPanelVisibleGet = false;
        com.tencent.k12gy.module.video.viewmodel.VideoViewModel vm = mVm;
        androidx.databinding.ObservableBoolean vmSegmentPanelVisible = null;
        com.tencent.k12gy.module.video.viewmodel.SegmentViewModel vmSegmentViewModel = null;
        androidx.databinding.ObservableInt vmScreenWidthDp = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // The adapter depends only on vm. Changes inside the SegmentViewModel are not
            // observed, so a different adapter shows up only after vm is set again.
            if ((dirtyFlags & 0xcL) != 0) {

                // read vm != null ? vm.getSegmentViewModel() : null
                vmSegmentViewModel = ((vm) != (null)) ? vm.getSegmentViewModel() : null;


                // read vmSegmentViewModel != null ? vmSegmentViewModel.getAdapter() : null
                vmSegmentViewModelAdapter = ((vmSegmentViewModel) != (null)) ? vmSegmentViewModel.getAdapter() : null;
            }
            // For example, if visibility flips, the flags are 0x1: 0x1&0xd reads the new value,
            // while 0x1&0xe and 0x1&0xc are 0, so the width and the adapter are left alone.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (vm != null) {
                        // read vm.isSegmentPanelVisible()
                        vmSegmentPanelVisible = vm.isSegmentPanelVisible();
                    }
                // Registering null when vm is null drops the observable of the previous view
                // model.
                updateRegistration(0, vmSegmentPanelVisible);


                if (vmSegmentPanelVisible != null) {
                    // A missing observable yields false, which is passed to setSlideVisible.
                    vmSegmentPanelVisibleGet = vmSegmentPanelVisible.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (vm != null) {
                        // read vm.getScreenWidthDp()
                        vmScreenWidthDp = vm.getScreenWidthDp();
                    }
                // Replaces the slot 1 registration, dropping the old vm's width observable.
                updateRegistration(1, vmScreenWidthDp);


                if (vmScreenWidthDp != null) {
                    // A missing observable yields 0, which is passed to setSegmentPanelWidth.
                    vmScreenWidthDpGet = vmScreenWidthDp.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.tencent.k12gy.module.video.bindingadapter.ConstraintLayoutBindingAdapter.setSlideVisible(this.mboundView0, vmSegmentPanelVisibleGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            com.tencent.k12gy.module.video.bindingadapter.ConstraintLayoutBindingAdapter.setSegmentPanelWidth(this.mboundView0, vmScreenWidthDpGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The adapter is null when vm or its SegmentViewModel is null, which clears the list.
            this.mboundView1.setAdapter(vmSegmentViewModelAdapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.segmentPanelVisible
        flag 1 (0x2L): vm.screenWidthDp
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
