/*
 * Concrete binding for the definition picker: it shows or hides three radio buttons and marks the
 * selected one using observables from the view model's definition view model, and it sends each
 * button's click back to that view model. Four observable fields are registered in slots 0 to 3,
 * and a change in any of them sets its own dirty bit through onFieldChange. setVm sets bit 0x10
 * and invalidateAll sets bit 0x20. executeBindings takes and clears these bits, recomputes only
 * the groups whose masks they touch, re-registers the observables it reads, and then writes the
 * views.
 */
package com.tencent.k12gy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutRgDefinitionBindingImpl extends LayoutRgDefinitionBinding implements com.tencent.k12gy.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both are null because every bound view is located through tags in the layout, and none
        // by id alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener rbShdClickListener;
    /**
     * The three listeners are final and built once in the constructor. Each carries a source id
     * that _internalCallbackOnClick switches on.
     */
    @Nullable
    private final android.view.View.OnClickListener rbSdClickListener;
    @Nullable
    private final android.view.View.OnClickListener rbHdClickListener;

    public LayoutRgDefinitionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, 1 is rbSd, 2 is rbHd and 3 is rbShd.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutRgDefinitionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The four local fields match the four updateRegistration slots used in executeBindings.
        super(bindingComponent, root, 4
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.RadioButton) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rbHd.setTag(null);
        this.rbSd.setTag(null);
        this.rbShd.setTag(null);
        setRootTag(root);
        // listeners
        rbShdClickListener = new com.tencent.k12gy.generated.callback.OnClickListener(this, 3);
        rbSdClickListener = new com.tencent.k12gy.generated.callback.OnClickListener(this, 1);
        rbHdClickListener = new com.tencent.k12gy.generated.callback.OnClickListener(this, 2);
        // This runs after the listeners exist, because the first bind attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies inside every group mask (0x31, 0x32, 0x34, 0x38) and is the only bit
                // that attaches the click listeners, so one invalidation redoes everything.
                mDirtyFlags = 0x20L;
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
        // 12 is the variable id of vm here. Other ids are refused by returning false.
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
            // 0x10 is also in every group mask, so a new vm recomputes all four observables but
            // does not reattach the listeners.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 is sd visibility, 1 the
        // selected id, 2 hd visibility and 3 shd visibility. Returning true tells the base class
        // that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onSdBtnVisibleChange((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onSelectedResIdChange((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onHdBtnVisibleChange((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onShdBtnVisibleChange((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onSdBtnVisibleChange(androidx.databinding.ObservableBoolean ViewModelSdBtnVisible, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, the whole-value notice that an observable primitive sends when it is
            // set, marks bit 0x1. Any other id is ignored and causes no rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSelectedResIdChange(androidx.databinding.ObservableInt ViewModelSelectedResId, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * The same pattern applies here with bit 0x4 for hd visibility, and below with 0x8 for shd
     * visibility; the selected id above uses 0x2.
     */
    private boolean onHdBtnVisibleChange(androidx.databinding.ObservableBoolean ViewModelHdBtnVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onShdBtnVisibleChange(androidx.databinding.ObservableBoolean ViewModelShdBtnVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step means a notification arriving mid-pass sets
            // new bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmHdBtnVisible = false;
        int vmSelectedResId = 0;
        com.tencent.k12gy.module.video.viewmodel.VideoDefinitionViewModel vmDefinitionVM = null;
        boolean vmShdBtnVisible = false;
        androidx.databinding.ObservableInt vmSelectedResIdGet = null;
        androidx.databinding.ObservableBoolean vmDefinitionVMSdBtnVisible = null;
        androidx.databinding.ObservableBoolean vmDefinitionVMHdBtnVisibleGet = null;
        com.tencent.k12gy.module.video.viewmodel.VideoViewModel vm = mVm;
        androidx.databinding.ObservableBoolean vmDefinitionVMShdBtnVisibleGet = null;
        boolean vmDefinitionVMSdBtnVisibleGet = false;
        int rbHdVisibilityVmDefinitionVMHdBtnVisibleGetVISIBLEGONE = 0;
        int rbSdVisibilityVmDefinitionVMSdBtnVisibleGetVISIBLEGONE = 0;
        int rbShdVisibilityVmDefinitionVMShdBtnVisibleGetVISIBLEGONE = 0;

        // 0x3f is the union of the six input bits. The definition view model is read once here and
        // shared by the groups below.
        if ((dirtyFlags & 0x3fL) != 0) {


                // A null vm leaves vmDefinitionVM null, so each group reads false or 0: all three
                // buttons become GONE and the selected id is 0.
                if (vm != null) {
                    // read vm.getDefinitionVM()
                    vmDefinitionVM = vm.getDefinitionVM();
                }


            // 0x31 is sd (0x1) plus vm (0x10) plus invalidate (0x20). Example: if only the sd
            // observable changed, the flags are 0x1, so this group runs and the 0x32, 0x34 and
            // 0x38 groups are skipped.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (vmDefinitionVM != null) {
                        // read vm.getDefinitionVM().getSdBtnVisible()
                        vmDefinitionVMSdBtnVisible = vmDefinitionVM.getSdBtnVisible();
                    }
                    // Moves slot 0's listener to the current observable and drops the previous
                    // one. A null observable leaves the slot unregistered.
                    updateRegistration(0, vmDefinitionVMSdBtnVisible);


                    if (vmDefinitionVMSdBtnVisible != null) {
                        // read vm.getDefinitionVM().getSdBtnVisible().get()
                        vmDefinitionVMSdBtnVisibleGet = vmDefinitionVMSdBtnVisible.get();
                    }
                if((dirtyFlags & 0x31L) != 0) {
                    if(vmDefinitionVMSdBtnVisibleGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read vm.getDefinitionVM().getSdBtnVisible().get() ? View.VISIBLE : View.GONE
                    rbSdVisibilityVmDefinitionVMSdBtnVisibleGetVISIBLEGONE = ((vmDefinitionVMSdBtnVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x32 combines the selected id, vm and invalidate bits.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (vmDefinitionVM != null) {
                        // read vm.getDefinitionVM().getSelectedResId()
                        vmSelectedResIdGet = vmDefinitionVM.getSelectedResId();
                    }
                    // Because the ObservableInt is registered, a later set on it flags 0x2 and
                    // runs setSelectedState again.
                    updateRegistration(1, vmSelectedResIdGet);


                    if (vmSelectedResIdGet != null) {
                        // read vm.getDefinitionVM().getSelectedResId().get()
                        vmSelectedResId = vmSelectedResIdGet.get();
                    }
            }
            // 0x34 combines hd visibility, vm and invalidate.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (vmDefinitionVM != null) {
                        // read vm.getDefinitionVM().getHdBtnVisible()
                        vmDefinitionVMHdBtnVisibleGet = vmDefinitionVM.getHdBtnVisible();
                    }
                    updateRegistration(2, vmDefinitionVMHdBtnVisibleGet);


                    if (vmDefinitionVMHdBtnVisibleGet != null) {
                        // read vm.getDefinitionVM().getHdBtnVisible().get()
                        vmHdBtnVisible = vmDefinitionVMHdBtnVisibleGet.get();
                    }
                if((dirtyFlags & 0x34L) != 0) {
                    if(vmHdBtnVisible) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read vm.getDefinitionVM().getHdBtnVisible().get() ? View.VISIBLE : View.GONE
                    rbHdVisibilityVmDefinitionVMHdBtnVisibleGetVISIBLEGONE = ((vmHdBtnVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x38 combines shd visibility, vm and invalidate.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (vmDefinitionVM != null) {
                        // read vm.getDefinitionVM().getShdBtnVisible()
                        vmDefinitionVMShdBtnVisibleGet = vmDefinitionVM.getShdBtnVisible();
                    }
                    updateRegistration(3, vmDefinitionVMShdBtnVisibleGet);


                    if (vmDefinitionVMShdBtnVisibleGet != null) {
                        // read vm.getDefinitionVM().getShdBtnVisible().get()
                        vmShdBtnVisible = vmDefinitionVMShdBtnVisibleGet.get();
                    }
                if((dirtyFlags & 0x38L) != 0) {
                    if(vmShdBtnVisible) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read vm.getDefinitionVM().getShdBtnVisible().get() ? View.VISIBLE : View.GONE
                    rbShdVisibilityVmDefinitionVMShdBtnVisibleGetVISIBLEGONE = ((vmShdBtnVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Each write is guarded by the same mask that computed its value. A skipped group also
        // skips its write, so views whose inputs did not change keep their current state.
        if ((dirtyFlags & 0x34L) != 0) {

            this.rbHd.setVisibility(rbHdVisibilityVmDefinitionVMHdBtnVisibleGetVISIBLEGONE);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // All three buttons receive the same selected id, and what that id does to each button
            // is left to RadioButtonBindingAdapter.setSelectedState.
            com.tencent.k12gy.module.video.bindingadapter.RadioButtonBindingAdapter.setSelectedState(this.rbHd, vmSelectedResId);
            com.tencent.k12gy.module.video.bindingadapter.RadioButtonBindingAdapter.setSelectedState(this.rbSd, vmSelectedResId);
            com.tencent.k12gy.module.video.bindingadapter.RadioButtonBindingAdapter.setSelectedState(this.rbShd, vmSelectedResId);
        }
        // Only the 0x20 bit from invalidateAll reaches this block, so listeners are attached once
        // per full invalidation and not on every vm change.
        if ((dirtyFlags & 0x20L) != 0) {

            this.rbHd.setOnClickListener(rbHdClickListener);
            this.rbSd.setOnClickListener(rbSdClickListener);
            this.rbShd.setOnClickListener(rbShdClickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.rbSd.setVisibility(rbSdVisibilityVmDefinitionVMSdBtnVisibleGetVISIBLEGONE);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.rbShd.setVisibility(rbShdVisibilityVmDefinitionVMShdBtnVisibleGetVISIBLEGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.tencent.k12gy.module.video.viewmodel.VideoViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm.getDefinitionVM()
        com.tencent.k12gy.module.video.viewmodel.VideoDefinitionViewModel vmDefinitionVM = null;
        // vm.getDefinitionVM() != null
        boolean vmDefinitionVMJavaLangObjectNull = false;



        // Every source id does the same thing: if vm and its definition view model are both
        // non-null, the clicked view is passed to onDefinitionChange; otherwise the click is
        // dropped. An id outside 1 to 3 matches no case and does nothing.
        switch(sourceId) {
            case 3: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // The definition view model is fetched at click time, so it comes from
                    // whichever vm is current then, not from the vm of the last bind.
                    vmDefinitionVM = vm.getDefinitionVM();

                    vmDefinitionVMJavaLangObjectNull = (vmDefinitionVM) != (null);
                    if (vmDefinitionVMJavaLangObjectNull) {




                        vmDefinitionVM.onDefinitionChange(callbackArg_0);
                    }
                }
                break;
            }
            case 1: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vmDefinitionVM = vm.getDefinitionVM();

                    vmDefinitionVMJavaLangObjectNull = (vmDefinitionVM) != (null);
                    if (vmDefinitionVMJavaLangObjectNull) {




                        vmDefinitionVM.onDefinitionChange(callbackArg_0);
                    }
                }
                break;
            }
            case 2: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vmDefinitionVM = vm.getDefinitionVM();

                    vmDefinitionVMJavaLangObjectNull = (vmDefinitionVM) != (null);
                    if (vmDefinitionVMJavaLangObjectNull) {




                        vmDefinitionVM.onDefinitionChange(callbackArg_0);
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.definitionVM.sdBtnVisible
        flag 1 (0x2L): vm.definitionVM.selectedResId
        flag 2 (0x4L): vm.definitionVM.hdBtnVisible
        flag 3 (0x8L): vm.definitionVM.shdBtnVisible
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
        flag 6 (0x40L): vm.definitionVM.shdBtnVisible == false
        flag 7 (0x80L): vm.definitionVM.shdBtnVisible == true
        flag 8 (0x100L): vm.definitionVM.hdBtnVisible == false
        flag 9 (0x200L): vm.definitionVM.hdBtnVisible == true
        flag 10 (0x400L): vm.definitionVM.sdBtnVisible == false
        flag 11 (0x800L): vm.definitionVM.sdBtnVisible == true
    flag mapping end*/
}
