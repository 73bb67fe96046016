/*
 * Connects the video-container layout to a VideoViewModel and an EduVodPlayer. Screen width,
 * height and the player-state VM's play info are observed in three registration slots, while vm
 * and player have their own dirty bits. executeBindings clears the mask under a lock and reruns
 * only the affected adapters: one sizes the root for rendering, the other binds the player into
 * the render view.
 */
package com.tencent.k12gy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutVideoContainerBindingImpl extends LayoutVideoContainerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes and no id-only views, so mapBindings fills only the tagged slots: the root
        // at 0 and the render view at 1.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutVideoContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are enough because only the root and the render view are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutVideoContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 registration slots: 0 screen width, 1 screen height, 2 play info. These match the
        // cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.tencent.edu.eduvodsdk.player.renderview.EduVodRenderView) bindings[1]
            );
        this.renderView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the invalidate-all bit. It is contained in 0x3f, 0x2b and 0x3c, so the
                // next pass runs both adapters.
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
        // 12 selects vm and 8 selects player; any other id returns false without changing
        // anything.
        if (12 == variableId) {
            setVm((com.tencent.k12gy.module.video.viewmodel.VideoViewModel) variable);
        }
        else if (8 == variableId) {
            setPlayer((com.tencent.edu.eduvodsdk.player.EduVodPlayer) variable);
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
            // The vm bit 0x8 is in both 0x2b and 0x3c, so a new vm re-reads the screen size and
            // the play info.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setPlayer(@Nullable com.tencent.edu.eduvodsdk.player.EduVodPlayer Player) {
        this.mPlayer = Player;
        synchronized(this) {
            // The player bit 0x10 is only in 0x3c, so a new player reruns bindPlayer but leaves
            // the layout sizing alone.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot maps to bit 1 << slot: width 0x1, height 0x2, play info 0x4. An unknown slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmScreenWidthDp((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeVmScreenHeightDp((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeVmPlayerStateVMVideoPlayInfo((androidx.databinding.ObservableField<com.tencent.k12gy.module.video.bean.VideoPlayInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmScreenWidthDp(androidx.databinding.ObservableInt VmScreenWidthDp, int fieldId) {
        // fieldId 0 is the value-changed signal from set() on the observable; other property ids
        // are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmScreenHeightDp(androidx.databinding.ObservableInt VmScreenHeightDp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPlayerStateVMVideoPlayInfo(androidx.databinding.ObservableField<com.tencent.k12gy.module.video.bean.VideoPlayInfo> VmPlayerStateVMVideoPlayInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the mask under the lock, so changes arriving mid-pass set fresh bits
        // for another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmScreenHeightDpGet = 0;
        int vmScreenWidthDpGet = 0;
        androidx.databinding.ObservableField<com.tencent.k12gy.module.video.bean.VideoPlayInfo> vmPlayerStateVMVideoPlayInfo = null;
        androidx.databinding.ObservableInt vmScreenWidthDp = null;
        androidx.databinding.ObservableInt vmScreenHeightDp = null;
        com.tencent.edu.eduvodsdk.player.EduVodPlayer player = mPlayer;
        com.tencent.k12gy.module.video.viewmodel.VideoViewModel vm = mVm;
        com.tencent.k12gy.module.video.viewmodel.PlayerViewModel vmPlayerStateVM = null;
        com.tencent.k12gy.module.video.bean.VideoPlayInfo vmPlayerStateVMVideoPlayInfoGet = null;

        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x2b is width (0x1), height (0x2), vm and invalidate-all. Either dimension changing
            // re-reads both, since the sizing adapter needs the pair.
            if ((dirtyFlags & 0x2bL) != 0) {

                    if ((vm) != (null)) {
                        // read vm.getScreenWidthDp()
                        vmScreenWidthDp = vm.getScreenWidthDp();
                        // read vm.getScreenHeightDp()
                        vmScreenHeightDp = vm.getScreenHeightDp();
                    }

                    // With a null vm both slots are registered with null, which drops listeners on
                    // the previous vm's size observables.
                    updateRegistration(0, vmScreenWidthDp);
                    updateRegistration(1, vmScreenHeightDp);

                    // read vmScreenWidthDp.get()
                    if (vmScreenWidthDp != null) {
                        vmScreenWidthDpGet = vmScreenWidthDp.get();
                    }
                    // read vmScreenHeightDp.get()
                    if (vmScreenHeightDp != null) {
                        vmScreenHeightDpGet = vmScreenHeightDp.get();
                    }
            }
            // 0x3c is play info (0x4), vm, player and invalidate-all. The player bit is included
            // so a new player re-reads the current play info before bindPlayer runs.
            if ((dirtyFlags & 0x3cL) != 0) {

                    // read vm.getPlayerStateVM()
                    vmPlayerStateVM = vm != null ? vm.getPlayerStateVM() : null;
                    if (vmPlayerStateVM != null) {
                        // read vmPlayerStateVM.getVideoPlayInfo()
                        vmPlayerStateVMVideoPlayInfo = vmPlayerStateVM.getVideoPlayInfo();
                    }

                    // Slot 2 follows the current player-state VM's play info, or is unregistered
                    // when vm or that VM is null.
                    updateRegistration(2, vmPlayerStateVMVideoPlayInfo);

                    // read vmPlayerStateVMVideoPlayInfo.get()
                    if (vmPlayerStateVMVideoPlayInfo != null) {
                        vmPlayerStateVMVideoPlayInfoGet = vmPlayerStateVMVideoPlayInfo.get();
                    }
            }
        }
        if ((dirtyFlags & 0x3cL) != 0) {
            // bindPlayer may receive a null player, null play info or a null player-state VM,
            // depending on what is set.
            com.tencent.k12gy.module.video.bindingadapter.EduVodRenderViewBindingAdapter.bindPlayer(this.renderView, player, vmPlayerStateVMVideoPlayInfoGet, vmPlayerStateVM);
        }
        if ((dirtyFlags & 0x2bL) != 0) {
            // Height is passed before width here; with a null vm both are 0.
            com.tencent.k12gy.module.video.bindingadapter.ConstraintLayoutBindingAdapter.setNewConfigForRender(this.mboundView0, vmScreenHeightDpGet, vmScreenWidthDpGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.screenWidthDp
        flag 1 (0x2L): vm.screenHeightDp
        flag 2 (0x4L): vm.playerStateVM.videoPlayInfo
        flag 3 (0x8L): vm
        flag 4 (0x10L): player
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
