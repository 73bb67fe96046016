/*
 * Binds the setting-panel layout to a VideoViewModel and keeps it current. Each watched
 * observable, and the vm itself, owns one bit in a dirty mask. setVm, a registered field change or
 * invalidateAll sets a bit and requests a rebind. executeBindings then takes and clears the mask
 * under a lock, reads only the branches whose bits are set, and pushes the values through binding
 * adapters into the panel root, seek bars and eye-protection icon. Two click listeners call back
 * into _internalCallbackOnClick by source id. The speed and definition included layouts are child
 * bindings: this binding forwards invalidation, lifecycle owner, vm and execution to them.
 */
package com.tencent.k12gy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the click-callback Listener interface so the two OnClickListener objects built in the
 * constructor can call back into _internalCallbackOnClick with their numeric source id.
 */
public class LayoutSettingPanelBindingImpl extends LayoutSettingPanelBinding  implements com.tencent.k12gy.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for 19 binding slots, matching the count passed to mapBindings, so every index
        // used below (0–18) fits in the array it fills.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        // The view in slot 4 hosts the speed-group include, whose binding lands in slot 8. The
        // next call likewise puts the definition include of slot 5 into slot 9. These two slots
        // are what the constructor casts to the child binding types.
        sIncludes.setIncludes(4, 
            new String[] {"layout_video_speed_group"},
            new int[] {8},
            new int[] {com.tencent.k12gy.R.layout.layout_video_speed_group});
        sIncludes.setIncludes(5, 
            new String[] {"layout_rg_definition"},
            new int[] {9},
            new int[] {com.tencent.k12gy.R.layout.layout_rg_definition});
        // Views that have an id but no bound expression are mapped to slots 10–18, so mapBindings
        // can still place them in the array and the constructor can hand them to the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.tencent.k12gy.R.id.view_setting, 10);
        sViewsWithIds.put(com.tencent.k12gy.R.id.layer_function_first, 11);
        sViewsWithIds.put(com.tencent.k12gy.R.id.tv_eye_protection, 12);
        sViewsWithIds.put(com.tencent.k12gy.R.id.imv_feedback, 13);
        sViewsWithIds.put(com.tencent.k12gy.R.id.iv_divider_first, 14);
        sViewsWithIds.put(com.tencent.k12gy.R.id.constraint_setting_middle_panel, 15);
        sViewsWithIds.put(com.tencent.k12gy.R.id.tv_speed_title, 16);
        sViewsWithIds.put(com.tencent.k12gy.R.id.tv_definition_title, 17);
        sViewsWithIds.put(com.tencent.k12gy.R.id.iv_divider_second, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public LayoutSettingPanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills an Object[19] from the two static tables,
        // then the private constructor reads the views and child bindings out of it by slot index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private LayoutSettingPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable registration slots (0–7) used by updateRegistration
        // and onFieldChange. Each following argument must match the base constructor's parameter
        // order, and its index picks the slot filled by mapBindings, e.g. slot 8 is the
        // speed-group child binding.
        super(bindingComponent, root, 8
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[13]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (com.tencent.k12gy.databinding.LayoutRgDefinitionBinding) bindings[9]
            , (com.tencent.k12gy.databinding.LayoutVideoSpeedGroupBinding) bindings[8]
            , (com.tencent.k12gy.module.video.widget.BrightSeekBar) bindings[7]
            , (com.tencent.k12gy.module.video.widget.SoundSeekBar) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            );
        // Clears the tags mapBindings used to locate each bound view, once the view has been
        // captured in a field.
        this.eyeProtectionIcon.setTag(null);
        this.eyeProtectionLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        // Registers both included bindings as children of this one, so a rebind request from a
        // child is routed through this binding.
        setContainedBinding(this.rgDefinition);
        setContainedBinding(this.rgPlaySpeed);
        this.seekBarBrightness.setTag(null);
        this.seekBarSound.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        mCallback2 = new com.tencent.k12gy.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.tencent.k12gy.generated.callback.OnClickListener(this, 1);
        // Runs last, after every field and listener exists, so the first executeBindings pass can
        // use all of them, including the one-time listener hookup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is the invalidate-all bit. Every mask tested in executeBindings (0x39f,
                // 0x391, 0x302, 0x308, 0x304, 0x300, 0x200) contains it, so the next pass
                // refreshes everything. Assigning rather than OR-ing replaces the all-ones initial
                // value.
                mDirtyFlags = 0x200L;
        }
        // The child bindings keep their own dirty state, so they must be invalidated separately
        // for a full refresh.
        rgPlaySpeed.invalidateAll();
        rgDefinition.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if this binding's mask is nonzero or if either child binding
            // still has pending bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (rgPlaySpeed.hasPendingBindings()) {
            return true;
        }
        if (rgDefinition.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the variable id for vm. Any other id is rejected with false, so a caller can tell
        // the variable was not applied.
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
        // Stores the vm before setting its bit. 0x100 hits every read branch (for example 0x100 &
        // 0x391 is nonzero), but it misses the 0x200-only listener branch, so swapping the vm does
        // not reattach click listeners.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Notifies observers of this binding that property 12 (vm) changed, then schedules the
        // rebind that applies it.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner to both included bindings, so they observe with the same lifecycle as
        // the panel.
        super.setLifecycleOwner(lifecycleOwner);
        rgPlaySpeed.setLifecycleOwner(lifecycleOwner);
        rgDefinition.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration, and each handler ORs in bit 1 <<
        // slot; for example, a change on slot 3 (screen width) sets 0x8. An unknown slot returns
        // false, meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeVmSoundInfoViewModelIsSeekingVolume((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmIsSettingPanelVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVmSettingPanelVMIsOpenEyeProtection((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeVmScreenWidthDp((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeVmSoundInfoViewModelMaxVolume((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeRgDefinition((com.tencent.k12gy.databinding.LayoutRgDefinitionBinding) object, fieldId);
            case 6 :
                return onChangeRgPlaySpeed((com.tencent.k12gy.databinding.LayoutVideoSpeedGroupBinding) object, fieldId);
            case 7 :
                return onChangeVmSoundInfoViewModelVolume((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmSoundInfoViewModelIsSeekingVolume(androidx.databinding.ObservableBoolean VmSoundInfoViewModelIsSeekingVolume, int fieldId) {
        // fieldId 0 is the value-changed signal an ObservableBoolean sends from set(). Any other
        // property id is ignored, and the method returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsSettingPanelVisible(androidx.databinding.ObservableBoolean VmIsSettingPanelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSettingPanelVMIsOpenEyeProtection(androidx.databinding.ObservableBoolean VmSettingPanelVMIsOpenEyeProtection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmScreenWidthDp(androidx.databinding.ObservableInt VmScreenWidthDp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSoundInfoViewModelMaxVolume(androidx.databinding.ObservableInt VmSoundInfoViewModelMaxVolume, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRgDefinition(com.tencent.k12gy.databinding.LayoutRgDefinitionBinding RgDefinition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRgPlaySpeed(com.tencent.k12gy.databinding.LayoutVideoSpeedGroupBinding RgPlaySpeed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSoundInfoViewModelVolume(androidx.databinding.ObservableInt VmSoundInfoViewModelVolume, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the mask under the lock. A change that arrives during this pass sets
        // fresh bits and triggers another pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableInt vmSoundInfoViewModelVolume = null;
        androidx.databinding.ObservableInt vmSoundInfoViewModelMaxVolume = null;
        int vmSoundInfoViewModelMaxVolumeGet = 0;
        int vmSoundInfoViewModelVolumeGet = 0;
        boolean vmSettingPanelVMIsOpenEyeProtectionGet = false;
        androidx.databinding.ObservableInt vmScreenWidthDp = null;
        com.tencent.k12gy.module.video.viewmodel.SoundInfoViewModel.SoundSeekbarListener vmSoundInfoViewModelSoundSeekbarListener = null;
        androidx.databinding.ObservableBoolean vmIsSettingPanelVisible = null;
        int vmScreenWidthDpGet = 0;
        androidx.databinding.ObservableBoolean vmSettingPanelVMIsOpenEyeProtection = null;
        com.tencent.k12gy.module.video.viewmodel.SoundInfoViewModel vmSoundInfoViewModel = null;
        boolean vmSoundInfoViewModelIsSeekingVolumeGet = false;
        boolean vmIsSettingPanelVisibleGet = false;
        androidx.databinding.ObservableBoolean vmSoundInfoViewModelIsSeekingVolume = null;
        com.tencent.k12gy.module.video.viewmodel.SettingPanelViewModel vmSettingPanelVM = null;
        // Works from a local copy of mVm, so a concurrent setVm cannot swap the vm halfway through
        // one pass.
        com.tencent.k12gy.module.video.viewmodel.VideoViewModel vm = mVm;

        // 0x39f is the union of the four read masks below (0x391 | 0x302 | 0x308 | 0x304). If none
        // of those bits is set, no observable is read at all.
        if ((dirtyFlags & 0x39fL) != 0) {

            // 0x391 covers seekingVolume (0x1), maxVolume (0x10), volume (0x80), vm and
            // invalidate-all. A change in any one sound value re-reads all three, because
            // onVolumeChanged takes them together.
            if ((dirtyFlags & 0x391L) != 0) {
                    // read vm.getSoundInfoViewModel()
                    if (vm != null) {
                        vmSoundInfoViewModel = vm.getSoundInfoViewModel();
                    }

                    if ((vmSoundInfoViewModel) != (null)) {
                        // read vm.getSoundInfoViewModel().isSeekingVolume()
                        vmSoundInfoViewModelIsSeekingVolume = vmSoundInfoViewModel.isSeekingVolume();
                        // read vm.getSoundInfoViewModel().getMaxVolume()
                        vmSoundInfoViewModelMaxVolume = vmSoundInfoViewModel.getMaxVolume();
                        // read vm.getSoundInfoViewModel().getVolume()
                        vmSoundInfoViewModelVolume = vmSoundInfoViewModel.getVolume();
                    }

                    // Re-registers slots 0, 4 and 7 on the current observables. When the sound
                    // view model or vm is null, null is passed, which drops the listener on
                    // whatever was registered before.
                    updateRegistration(0, vmSoundInfoViewModelIsSeekingVolume);
                    updateRegistration(4, vmSoundInfoViewModelMaxVolume);
                    updateRegistration(7, vmSoundInfoViewModelVolume);

                    // read vmSoundInfoViewModelIsSeekingVolume.get()
                    if (vmSoundInfoViewModelIsSeekingVolume != null) {
                        // The defaults 0 and false stand whenever the vm, its sound view model or
                        // an observable is null, and those defaults are what reach the seek bar.
                        vmSoundInfoViewModelIsSeekingVolumeGet = vmSoundInfoViewModelIsSeekingVolume.get();
                    }
                    // read vmSoundInfoViewModelMaxVolume.get()
                    if (vmSoundInfoViewModelMaxVolume != null) {
                        vmSoundInfoViewModelMaxVolumeGet = vmSoundInfoViewModelMaxVolume.get();
                    }
                    // read vmSoundInfoViewModelVolume.get()
                    if (vmSoundInfoViewModelVolume != null) {
                        vmSoundInfoViewModelVolumeGet = vmSoundInfoViewModelVolume.get();
                    }

                    // The seek-bar listener is not observable, so it is fetched only when the vm
                    // changed or everything was invalidated (0x300), not on every volume tick.
                    if ((dirtyFlags & 0x300L) != 0 && vmSoundInfoViewModel != null) {
                        // read vmSoundInfoViewModel.getSoundSeekbarListener()
                        vmSoundInfoViewModelSoundSeekbarListener = vmSoundInfoViewModel.getSoundSeekbarListener();
                    }
            }
            // 0x302 is panel visibility (0x2) plus vm and invalidate-all.
            if ((dirtyFlags & 0x302L) != 0) {
                    // read vm.isSettingPanelVisible()
                    if (vm != null) {
                        vmIsSettingPanelVisible = vm.isSettingPanelVisible();
                    }

                    // Slot 1 is re-pointed at the current vm's visibility flag, or unregistered
                    // when vm is null.
                    updateRegistration(1, vmIsSettingPanelVisible);

                    // read vmIsSettingPanelVisible.get()
                    if (vmIsSettingPanelVisible != null) {
                        vmIsSettingPanelVisibleGet = vmIsSettingPanelVisible.get();
                    }
            }
            // 0x308 is screen width (0x8) plus vm and invalidate-all.
            if ((dirtyFlags & 0x308L) != 0) {
                // read vm.getScreenWidthDp()
                if (vm != null) {
                    vmScreenWidthDp = vm.getScreenWidthDp();
                }

                updateRegistration(3, vmScreenWidthDp);

                // read vmScreenWidthDp.get()
                if (vmScreenWidthDp != null) {
                    vmScreenWidthDpGet = vmScreenWidthDp.get();
                }
            }
            // 0x304 is the eye-protection flag (0x4) plus vm and invalidate-all. A null vm or
            // setting-panel VM leaves the flag false.
            if ((dirtyFlags & 0x304L) != 0) {
                // read vm.getSettingPanelVM()
                if (vm != null) {
                    vmSettingPanelVM = vm.getSettingPanelVM();
                }
                // read vmSettingPanelVM.isOpenEyeProtection()
                if (vmSettingPanelVM != null) {
                    vmSettingPanelVMIsOpenEyeProtection = vmSettingPanelVM.isOpenEyeProtection();
                }

                updateRegistration(2, vmSettingPanelVMIsOpenEyeProtection);

                // read vmSettingPanelVMIsOpenEyeProtection.get()
                if (vmSettingPanelVMIsOpenEyeProtection != null) {
                    vmSettingPanelVMIsOpenEyeProtectionGet = vmSettingPanelVMIsOpenEyeProtection.get();
                }
            }
        }
        // Uses the same 0x304 mask as the read above, so the icon is updated exactly when its
        // value was re-read.
        if ((dirtyFlags & 0x304L) != 0) {
            com.tencent.k12gy.module.video.bindingadapter.ImageViewBindingAdapter.setEyeProtection(this.eyeProtectionIcon, vmSettingPanelVMIsOpenEyeProtectionGet);
        }
        // The click listeners never change, so they are attached only on a full invalidation, such
        // as the one from the constructor.
        if ((dirtyFlags & 0x200L) != 0) {
            this.eyeProtectionLayout.setOnClickListener(mCallback1);
            this.mboundView3.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            // The one visibility value drives both the panel's slide state and the brightness
            // bar's progress adapter.
            com.tencent.k12gy.module.video.bindingadapter.ConstraintLayoutBindingAdapter.setSlideVisible(this.mboundView0, vmIsSettingPanelVisibleGet);
            com.tencent.k12gy.module.video.bindingadapter.FunctionSeekBarBindingAdapter.setBarProgress(this.seekBarBrightness, vmIsSettingPanelVisibleGet);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            // The panel width adapter gets the screen width in dp, which is 0 when vm is null.
            com.tencent.k12gy.module.video.bindingadapter.ConstraintLayoutBindingAdapter.setSettingPanelWidth(this.mboundView0, vmScreenWidthDpGet);
        }
        // Both children get the same vm, and the sound listener is applied, only when the vm
        // changed or everything was invalidated.
        if ((dirtyFlags & 0x300L) != 0) {
                this.rgDefinition.setVm(vm);
                this.rgPlaySpeed.setVm(vm);
                com.tencent.k12gy.module.video.bindingadapter.FunctionSeekBarBindingAdapter.setSoundSeekbarListener(this.seekBarSound, vmSoundInfoViewModelSoundSeekbarListener);
        }
        if ((dirtyFlags & 0x391L) != 0) {
            // Volume, max volume and the seeking flag are pushed together, matching the 0x391 read
            // branch.
            com.tencent.k12gy.module.video.bindingadapter.FunctionSeekBarBindingAdapter.onVolumeChanged(this.seekBarSound, vmSoundInfoViewModelVolumeGet, vmSoundInfoViewModelMaxVolumeGet, vmSoundInfoViewModelIsSeekingVolumeGet);
        }
        // Runs the child bindings in the same pass, after this binding has handed them the current
        // vm.
        executeBindingsOn(rgPlaySpeed);
        executeBindingsOn(rgDefinition);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 2 opens the feedback panel and 1 toggles eye protection. A null vm, or a null
        // sub view model, makes the click do nothing.
        switch(sourceId) {
            case 2: {
                com.tencent.k12gy.module.video.viewmodel.VideoViewModel vm = mVm;


                boolean vmJavaLangObjectNull = false;
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    com.tencent.k12gy.module.video.viewmodel.FeedbackViewModel vmFeedbackViewModel = null;

                    // vm.getFeedbackViewModel() != null
                    boolean vmFeedbackViewModelJavaLangObjectNull = false;
                    // vm.getFeedbackViewModel()
                    vmFeedbackViewModel = vm.getFeedbackViewModel();

                    vmFeedbackViewModelJavaLangObjectNull = (vmFeedbackViewModel) != (null);
                    if (vmFeedbackViewModelJavaLangObjectNull) {


                        // vm.getFeedbackViewModel().openFeedbackPanel()
                        vmFeedbackViewModel.openFeedbackPanel();
                    }
                }
                break;
            }
            case 1: {
                com.tencent.k12gy.module.video.viewmodel.VideoViewModel vm = mVm;


                boolean vmJavaLangObjectNull = false;
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    com.tencent.k12gy.module.video.viewmodel.SettingPanelViewModel vmSettingPanelVM = null;

                    // vm.getSettingPanelVM() != null
                    boolean vmSettingPanelVMJavaLangObjectNull = false;
                    // vm.getSettingPanelVM()
                    vmSettingPanelVM = vm.getSettingPanelVM();

                    vmSettingPanelVMJavaLangObjectNull = (vmSettingPanelVM) != (null);
                    if (vmSettingPanelVMJavaLangObjectNull) {


                        // vm.getSettingPanelVM().changeEyeProtectionState()
                        vmSettingPanelVM.changeEyeProtectionState();
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.soundInfoViewModel.seekingVolume
        flag 1 (0x2L): vm.isSettingPanelVisible
        flag 2 (0x4L): vm.settingPanelVM.openEyeProtection
        flag 3 (0x8L): vm.screenWidthDp
        flag 4 (0x10L): vm.soundInfoViewModel.maxVolume
        flag 5 (0x20L): rgDefinition
        flag 6 (0x40L): rgPlaySpeed
        flag 7 (0x80L): vm.soundInfoViewModel.volume
        flag 8 (0x100L): vm
        flag 9 (0x200L): invalidate all
    flag mapping end*/
}
