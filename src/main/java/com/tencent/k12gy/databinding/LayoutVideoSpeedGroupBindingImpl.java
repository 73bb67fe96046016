/*
 * Concrete binding for the speed layout. It keeps a bit mask of pending changes, and a binding
 * pass reads vm.speedVM.selectedResId and passes that int to
 * RadioButtonBindingAdapter.setSelectedState for all five speed buttons. On the first or a full
 * pass it also attaches a check listener to the radio group. Taps flow the other way, through
 * OnCheckedChangeListener1 into _internalCallbackOnCheckedChanged1 and on to the speed view
 * model's onSpeedChange. setVm, invalidateAll and changes to the observed ObservableInt set bits
 * and request a rebind; executeBindings then takes and clears the mask and applies the bits it
 * took.
 */
package com.tencent.k12gy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.k12gy.module.video.bindingadapter.RadioButtonBindingAdapter;

public class LayoutVideoSpeedGroupBindingImpl extends LayoutVideoSpeedGroupBinding implements com.tencent.k12gy.generated.callback.OnCheckedChangeListener1.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.widget.RadioGroup.OnCheckedChangeListener mCallback1;
    // all bits set until the first binding pass
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutVideoSpeedGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven views are mapped: index 0 is the root ConstraintLayout, 1 the radio group and 2 to
        // 6 the five buttons. The 1 passed to super reserves the single observed-field slot 0,
        // which executeBindings uses for selectedResId.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutVideoSpeedGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioGroup) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rbSpeed05.setTag(null);
        this.rbSpeed1.setTag(null);
        this.rbSpeed125.setTag(null);
        this.rbSpeed15.setTag(null);
        this.rbSpeed2.setTag(null);
        this.rgPlaySpeed.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.tencent.k12gy.generated.callback.OnCheckedChangeListener1(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs bit 0x4, the bit that reattaches the group listener.
                // Because 0x4 lies inside the 0x7 mask, the view-model chain is reread as well.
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
        // Id 12 is the vm variable, the same id that setVm reports through notifyPropertyChanged;
        // any other id is rejected by returning false.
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
        this.vm = Vm;
        synchronized(this) {
            // Bit 0x2 marks a new view model. It lies inside the 0x7 mask, so the next pass
            // rereads the whole chain, but it does not reattach the listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSelectedResIdChanged((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onSelectedResIdChanged(androidx.databinding.ObservableInt SelectedResId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock, so bits that another thread sets
            // during this pass are kept for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.k12gy.module.video.viewmodel.VideoViewModel vm = this.vm;
        int vmSpeedVMSelectedResIdGet = 0;
        androidx.databinding.ObservableInt vmSpeedVMSelectedResId = null;
        com.tencent.k12gy.module.video.viewmodel.VideoSpeedViewModel vmSpeedVM = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.speedVM
                    vmSpeedVM = vm.getSpeedVM();
                }


                if (vmSpeedVM != null) {
                    // read vm.speedVM.selectedResId
                    vmSpeedVMSelectedResId = vmSpeedVM.getSelectedResId();
                }
                // Registering on every such pass moves slot 0 to the current ObservableInt, or
                // drops it when the chain yields null, so a replaced view model stops driving
                // these buttons.
                updateRegistration(0, vmSpeedVMSelectedResId);


                // When vm, speedVM or the int is null, the value stays 0, and the buttons receive
                // 0.
                if (vmSpeedVMSelectedResId != null) {
                    // read vm.speedVM.selectedResId.get()
                    vmSpeedVMSelectedResIdGet = vmSpeedVMSelectedResId.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            RadioButtonBindingAdapter.setSelectedState(this.rbSpeed05, vmSpeedVMSelectedResIdGet);
            RadioButtonBindingAdapter.setSelectedState(this.rbSpeed1, vmSpeedVMSelectedResIdGet);
            RadioButtonBindingAdapter.setSelectedState(this.rbSpeed125, vmSpeedVMSelectedResIdGet);
            RadioButtonBindingAdapter.setSelectedState(this.rbSpeed15, vmSpeedVMSelectedResIdGet);
            RadioButtonBindingAdapter.setSelectedState(this.rbSpeed2, vmSpeedVMSelectedResIdGet);
        }
        // Only invalidateAll sets 0x4, and the constructor calls it, so a setVm pass (mask 0x2)
        // never reattaches the listener. The null inverse listener means this call adds no two-way
        // update of the view model.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.rgPlaySpeed, mCallback1, (androidx.databinding.InverseBindingListener)null);
        }
    }
    @Override
    public final void _internalCallbackOnCheckedChanged1(int sourceId , android.widget.RadioGroup callbackArg_0, int callbackArg_1) {
        // localize variables for thread safety
        // vm
        com.tencent.k12gy.module.video.viewmodel.VideoViewModel vm = this.vm;
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm.getSpeedVM()
        com.tencent.k12gy.module.video.viewmodel.VideoSpeedViewModel vmSpeedVM = null;
        // vm.getSpeedVM() != null
        boolean vmSpeedVMJavaLangObjectNull = false;



        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            vmSpeedVM = vm.getSpeedVM();

            vmSpeedVMJavaLangObjectNull = (vmSpeedVM) != (null);
            if (vmSpeedVMJavaLangObjectNull) {




                vmSpeedVM.onSpeedChange(callbackArg_1);
            }
        }
    }
}
