/*
 * Keeps the guide layout in step with the VideoViewModel it is given. setVm, and changes in three
 * observables of the model's videoGuideViewModel, set bits in mDirtyFlags and each request a
 * rebind. executeBindings later reads and clears those bits and updates only the views tied to
 * them. The LinearLayout's visibility follows videoGuideVisible, while the root ConstraintLayout's
 * visibility follows guideLayerOutOfControllerVisible and its background comes from
 * backgroundColor through a binding adapter. A click on the root goes through mCallback1 to
 * _internalCallbackOnClick, which asks the guide model to close, and every access to mDirtyFlags
 * takes the lock on this object.
 */
package com.tencent.k12gy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutVideoGuideWithoutControllerBindingImpl extends LayoutVideoGuideWithoutControllerBinding implements com.tencent.k12gy.generated.callback.OnClickListener.Listener {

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
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public LayoutVideoGuideWithoutControllerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the views as a two-entry array, with the root ConstraintLayout at
        // index 0 and the LinearLayout at index 1, as the private constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutVideoGuideWithoutControllerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 passed up is the number of observable slots, matching the local field ids 0 to 2
        // used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[1]
            );
        this.imgsVideoGuide.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.tencent.k12gy.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so that the first executeBindings sets every view, including the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 4 (0x10) is set, yet it lies in every mask checked in executeBindings
                // (0x19, 0x1a, 0x1c, 0x10), so it forces a full rebind; assigning instead of
                // OR-ing also replaces the all-ones initial value.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from setVm, an observable or invalidateAll, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the id of the "vm" variable
        if (12 == variableId) {
            setVm((com.tencent.k12gy.module.video.viewmodel.VideoViewModel) variable);
        }
        else {
            // Ids other than 12 leave the binding untouched and are reported by returning false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.tencent.k12gy.module.video.viewmodel.VideoViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Flag 3 (0x8) lies in the 0x19, 0x1a and 0x1c masks, so a new model re-reads all
            // three observables and re-registers listeners on them.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; returning true makes the base
        // class schedule a rebind, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onVideoGuideVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onBackgroundColorChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onGuideLayerOutOfControllerVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole observable changed
    private boolean onVideoGuideVisibleChanged(androidx.databinding.ObservableBoolean VmVideoGuideVmVideoGuideVisible, int fieldId) {
        // Flag 0 (0x1) matches only the 0x19 mask among the view updates, so only the
        // LinearLayout's visibility is recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onBackgroundColorChanged(androidx.databinding.ObservableInt VmVideoGuideVmBackgroundColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Flag 1 (0x2) falls only in the 0x1a mask, so a colour change reruns just the
                    // background adapter.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onGuideLayerOutOfControllerVisibleChanged(androidx.databinding.ObservableBoolean VmVideoGuideVmGuideLayerOutOfControllerVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Flag 2 (0x4) falls only in the 0x1c mask, which drives the root view's
                    // visibility.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking a snapshot and clearing it under the lock means a change that arrives while views
        // are being updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmVideoGuideVmGuideLayerOutOfControllerViewInt = 0;
        androidx.databinding.ObservableBoolean vmVideoGuideVmVideoGuideVisible = null;
        androidx.databinding.ObservableInt vmVideoGuideVmBackgroundColor = null;
        androidx.databinding.ObservableBoolean vmVideoGuideVmGuideLayerOutOfControllerVisible = null;
        boolean vmVideoGuideVmVideoGuideVisibleJavaLangBooleanFalse = false;
        int vmVideoGuideVmBackgroundColorInt = 0;
        boolean vmVideoGuideVmGuideLayerOutOfControllerVisibleJavaLangBooleanFalse = false;
        int vmVideoGuideVmVideoGuideVisibleViewVISIBLEViewGONE = 0;
        com.tencent.k12gy.module.video.viewmodel.VideoGuideViewModel vmVideoGuide = null;
        com.tencent.k12gy.module.video.viewmodel.VideoViewModel vm = mVm;

        if ((dirtyFlags & 0x1fL) != 0) {

            // With no model every observable stays null, so both visibilities fall to View.GONE
            // and the colour to 0.
            if (vm != null) {
                // read vm.videoGuideViewModel
                vmVideoGuide = vm.getVideoGuideViewModel();
            }

            if ((dirtyFlags & 0x19L) != 0) {

                    if (vmVideoGuide != null) {
                        // read vm.videoGuideViewModel.videoGuideVisible
                        vmVideoGuideVmVideoGuideVisible = vmVideoGuide.isVideoGuideVisible();
                    }
                    // Registering slot 0 even with a null observable drops any listener still
                    // attached to an observable from a previous model.
                    updateRegistration(0, vmVideoGuideVmVideoGuideVisible);


                    if (vmVideoGuideVmVideoGuideVisible != null) {
                        // read vm.videoGuideViewModel.videoGuideVisible.get()
                        vmVideoGuideVmVideoGuideVisibleJavaLangBooleanFalse = vmVideoGuideVmVideoGuideVisible.get();
                    }
                if((dirtyFlags & 0x19L) != 0) {
                    if(vmVideoGuideVmVideoGuideVisibleJavaLangBooleanFalse) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read vm.videoGuideViewModel.videoGuideVisible.get() ? View.VISIBLE : View.GONE
                    vmVideoGuideVmVideoGuideVisibleViewVISIBLEViewGONE = ((vmVideoGuideVmVideoGuideVisibleJavaLangBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Example: a colour change alone gives dirtyFlags 0x2; 0x2 & 0x1a is non-zero while
            // 0x2 & 0x19 and 0x2 & 0x1c are zero, so only this block and the adapter call below
            // run.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (vmVideoGuide != null) {
                        // read vm.videoGuideViewModel.backgroundColor
                        vmVideoGuideVmBackgroundColor = vmVideoGuide.getBackgroundColor();
                    }
                    updateRegistration(1, vmVideoGuideVmBackgroundColor);


                    if (vmVideoGuideVmBackgroundColor != null) {
                        // read vm.videoGuideViewModel.backgroundColor.get()
                        vmVideoGuideVmBackgroundColorInt = vmVideoGuideVmBackgroundColor.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (vmVideoGuide != null) {
                        // read vm.videoGuideViewModel.guideLayerOutOfControllerVisible
                        vmVideoGuideVmGuideLayerOutOfControllerVisible = vmVideoGuide.isGuideLayerOutOfControllerVisible();
                    }
                    updateRegistration(2, vmVideoGuideVmGuideLayerOutOfControllerVisible);


                    if (vmVideoGuideVmGuideLayerOutOfControllerVisible != null) {
                        // read vm.videoGuideViewModel.guideLayerOutOfControllerVisible.get()
                        vmVideoGuideVmGuideLayerOutOfControllerVisibleJavaLangBooleanFalse = vmVideoGuideVmGuideLayerOutOfControllerVisible.get();
                    }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(vmVideoGuideVmGuideLayerOutOfControllerVisibleJavaLangBooleanFalse) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read vm.videoGuideViewModel.guideLayerOutOfControllerVisible.get() ? View.VISIBLE : View.GONE
                    vmVideoGuideVmGuideLayerOutOfControllerViewInt = ((vmVideoGuideVmGuideLayerOutOfControllerVisibleJavaLangBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Views are written only after all reads, and each setter is guarded by the same mask that
        // guarded its read.
        if ((dirtyFlags & 0x19L) != 0) {

            this.imgsVideoGuide.setVisibility(vmVideoGuideVmVideoGuideVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.mboundView0.setVisibility(vmVideoGuideVmGuideLayerOutOfControllerViewInt);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The colour goes to the binding adapter instead of being set directly, and it is 0
            // when no observable was read.
            com.tencent.k12gy.module.video.bindingadapter.ConstraintLayoutBindingAdapter.setGuideBackgroundColor(this.mboundView0, vmVideoGuideVmBackgroundColorInt);
        }
        // The listener depends on no model value, so it is attached only on a full invalidation
        // such as the one the constructor triggers.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        com.tencent.k12gy.module.video.viewmodel.VideoViewModel vm = mVm;
        // vm.videoGuideViewModel
        com.tencent.k12gy.module.video.viewmodel.VideoGuideViewModel vmVideoGuide = null;
        // vm != null
        vmJavaLangObjectNull = (vm) != (null);


        // A click before any model is set, or while the model has no guide view model, does
        // nothing.
        if (vmJavaLangObjectNull) {


            // vm.videoGuideViewModel
            vmVideoGuide = vm.getVideoGuideViewModel();


            if (vmVideoGuide != null) {
                // vm.videoGuideViewModel.closeNow()
                vmVideoGuide.closeNow();
            }
        }
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x10; the
     * mapping below gives each bit's meaning.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.videoGuideViewModel.videoGuideVisible
        flag 1 (0x2L): vm.videoGuideViewModel.backgroundColor
        flag 2 (0x4L): vm.videoGuideViewModel.guideLayerOutOfControllerVisible
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
        flag 5 (0x20L): vm.videoGuideViewModel.guideLayerOutOfControllerVisible.get() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): vm.videoGuideViewModel.guideLayerOutOfControllerVisible.get() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): vm.videoGuideViewModel.videoGuideVisible.get() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): vm.videoGuideViewModel.videoGuideVisible.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
