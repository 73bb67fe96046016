/*
 * Binds a video ending-panel layout to two view models: EndingPanelViewModel (vm) supplies the
 * texts, cover image, fade animation, panel visibility and end-of-video state, and VideoViewModel
 * (videovm) supplies the screen size, player play state and exam Cocos state. The setters and the
 * observable-change handlers only OR bits into mDirtyFlags and ask for a rebind. executeBindings
 * then takes a snapshot of those bits and clears them, re-reads only the groups of values whose
 * bits are set, and pushes the results into views and binding adapters. Four click listeners send
 * taps back through _internalCallbackOnClick by numeric id, where they call into whichever view
 * model is bound at that moment.
 */
package com.tencent.k12gy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.tencent.edu.eduvodsdk.player.PlayerState;
import com.tencent.k12gy.module.cocos.cocosview.CocosState;
import com.tencent.k12gy.module.video.bindingadapter.ConstraintLayoutBindingAdapter;
import com.tencent.k12gy.module.video.bindingadapter.ImageViewBindingAdapter;
import com.tencent.k12gy.module.video.viewmodel.EndPanelState;
import com.tencent.k12gy.module.video.viewmodel.EndingPanelViewModel;
import com.tencent.k12gy.module.video.viewmodel.ExamViewModel;
import com.tencent.k12gy.module.video.viewmodel.PlayerViewModel;
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel;

/**
 * Implementing the click Listener interface lets the four OnClickListener objects built in the
 * constructor call back into this instance, each carrying its own source id.
 */
public class LayoutVideoEndingPanelBindingImpl extends LayoutVideoEndingPanelBinding implements com.tencent.k12gy.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression get fixed slots 18 to 21 in the bindings
     * array; the private constructor reads slots 19, 21, 18 and 20 from that array to fill the
     * matching superclass fields.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.tencent.k12gy.R.id.view_finished_apng, 18);
        sViewsWithIds.put(com.tencent.k12gy.R.id.imv_section_finish, 19);
        sViewsWithIds.put(com.tencent.k12gy.R.id.view_go_next_page, 20);
        sViewsWithIds.put(com.tencent.k12gy.R.id.tv_go_back_coursesyn, 21);
    }
    // cached lambdas handed to the binding adapters
    private Function0Impl mVmHideTopAndBottomBarFunction0;
    /**
     * Both lambda holders are created on first use in executeBindings and then reused, so every
     * rebind hands the adapters the same object, now pointing at the current vm.
     */
    private Function0Impl1 mVmJumpNextSectionJobBeginFunction0;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView14;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Each callback wraps this binding with ids 1 to 4, and the switch in _internalCallbackOnClick
     * decides what a tap does.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    /**
     * mapBindings walks the inflated tree and fills an array of 22 views, indices 0 to 21, using
     * the view tags and sViewsWithIds.
     */
    public LayoutVideoEndingPanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private LayoutVideoEndingPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 14 passed here is the number of observable slots; it matches the localFieldId cases
        // 0 to 13 that onFieldChange handles and the slot numbers given to updateRegistration.
        super(bindingComponent, root, 14
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            );
        // Clearing the tags that mapBindings used to find these views keeps them from being
        // matched again as binding tags later on.
        this.endingImage.setTag(null);
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.sourceEndingTitle.setTag(null);
        this.sourceJumpImmediate.setTag(null);
        this.sourceSectionTips.setTag(null);
        this.sourceTimeDown.setTag(null);
        this.state.setTag(null);
        this.state1.setTag(null);
        this.state2.setTag(null);
        this.state3.setTag(null);
        // Tags the root with this binding, so the binding can be looked up again from the view.
        setRootTag(root);
        // listeners
        mCallback1 = new com.tencent.k12gy.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.tencent.k12gy.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.tencent.k12gy.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.tencent.k12gy.generated.callback.OnClickListener(this, 4);
        // Schedules the first full bind, so every view gets its values and the click listeners are
        // attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the flag rather than OR-ing it, which drops any narrower bits
                // already pending; that is harmless because every mask tested in executeBindings
                // includes 0x20000, so each block runs again anyway.
                mDirtyFlags = 0x20000L;
        }
        // Posts a rebind; executeBindings later consumes the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a single observable change, counts as pending;
            // executeBindings sets the field back to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable ids 6, 11 and 12 pick the setter; any other id returns false so the caller
        // knows this layout lacks that variable. A wrong object type for a known id fails at the
        // cast.
        boolean variableSet = true;
        if (6 == variableId) {
            setLayervm((com.tencent.k12gy.module.video.viewmodel.VideoLayerViewModel) variable);
        }
        else if (11 == variableId) {
            setVideovm((com.tencent.k12gy.module.video.viewmodel.VideoViewModel) variable);
        }
        else if (12 == variableId) {
            setVm((com.tencent.k12gy.module.video.viewmodel.EndingPanelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLayervm(@Nullable com.tencent.k12gy.module.video.viewmodel.VideoLayerViewModel Layervm) {
        this.mLayervm = Layervm;
    }
    @Override
    public void setVideovm(@Nullable com.tencent.k12gy.module.video.viewmodel.VideoViewModel Videovm) {
        // The new reference is stored before the flag is raised, so the rebind that follows reads
        // it through mVideovm.
        this.mVideovm = Videovm;
        // Bit 0x8000 re-runs every block that reads videovm: the screen-size, play-state and
        // Cocos-state reads and the adapters that use them.
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        // Id 11 is the same id setVariable maps to setVideovm, so observers of this binding hear
        // about the change under that id.
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.tencent.k12gy.module.video.viewmodel.EndingPanelViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x10000 is in every vm-dependent mask, so replacing vm re-reads all of its
            // observables and re-registers listeners on the new instances.
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number an observable was registered under in executeBindings,
        // and each slot maps to exactly one dirty bit. Returning true makes the base class request
        // a rebind; an unknown slot returns false and nothing happens.
        switch (localFieldId) {
            case 0 :
                return onChangeVmAnimDuration((androidx.databinding.ObservableField<java.lang.Long>) object, fieldId);
            case 1 :
                return onChangeVmCountdown((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmSectionCoverUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmNextSectionLabelName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmEndPanelState((androidx.databinding.ObservableField<com.tencent.k12gy.module.video.viewmodel.EndPanelState>) object, fieldId);
            case 5 :
                return onChangeVmSectionName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmPanelVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeVideovmPlayerStateVMPlayState((androidx.databinding.ObservableField<com.tencent.edu.eduvodsdk.player.PlayerState>) object, fieldId);
            case 8 :
                return onChangeVmAnimDelay((androidx.databinding.ObservableField<java.lang.Long>) object, fieldId);
            case 9 :
                return onChangeVideovmScreenHeightDp((androidx.databinding.ObservableInt) object, fieldId);
            case 10 :
                return onChangeVmFinishTips((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeVmFadeType((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeVideovmScreenWidthDp((androidx.databinding.ObservableInt) object, fieldId);
            case 13 :
                return onChangeVideovmExamViewModelCocosState((androidx.lifecycle.MutableLiveData<com.tencent.k12gy.module.cocos.cocosview.CocosState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmAnimDuration(androidx.databinding.ObservableField<java.lang.Long> VmAnimDuration, int fieldId) {
        // Only a whole-value notification (fieldId 0) marks the flag; a notification with any
        // other field id returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCountdown(androidx.databinding.ObservableField<java.lang.String> VmCountdown, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSectionCoverUrl(androidx.databinding.ObservableField<java.lang.String> VmSectionCoverUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmNextSectionLabelName(androidx.databinding.ObservableField<java.lang.String> VmNextSectionLabelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmEndPanelState(androidx.databinding.ObservableField<com.tencent.k12gy.module.video.viewmodel.EndPanelState> VmEndPanelState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSectionName(androidx.databinding.ObservableField<java.lang.String> VmSectionName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPanelVisible(androidx.databinding.ObservableBoolean VmPanelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVideovmPlayerStateVMPlayState(androidx.databinding.ObservableField<com.tencent.edu.eduvodsdk.player.PlayerState> VideovmPlayerStateVMPlayState, int fieldId) {
        // Slot 7's bit 0x80 is part of masks 0x3a0d0 and 0x38090, so a play-state change
        // re-evaluates both the APNG and next-page adapters and the next-section adapter.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAnimDelay(androidx.databinding.ObservableField<java.lang.Long> VmAnimDelay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVideovmScreenHeightDp(androidx.databinding.ObservableInt VideovmScreenHeightDp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFinishTips(androidx.databinding.ObservableField<java.lang.String> VmFinishTips, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFadeType(androidx.databinding.ObservableField<java.lang.String> VmFadeType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVideovmScreenWidthDp(androidx.databinding.ObservableInt VideovmScreenWidthDp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVideovmExamViewModelCocosState(androidx.lifecycle.MutableLiveData<com.tencent.k12gy.module.cocos.cocosview.CocosState> VideovmExamViewModelCocosState, int fieldId) {
        // Slot 13 is registered with updateLiveDataRegistration, so it is fed by LiveData
        // observation, not by the Observable callback.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared together under the lock, so a change that arrives while
        // views are being updated sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the fields once keeps a concurrent setVm or setVideovm from mixing two different
        // view models within one pass.
        VideoViewModel videovm = mVideovm;
        EndingPanelViewModel vm = mVm;
        PlayerState videovmPlayerStateVMPlayStateGet = null;
        CocosState videovmExamViewModelCocosStateGetValue = null;
        int videovmScreenHeightDpGet = 0;
        int videovmScreenWidthDpGet = 0;
        String vmSectionCoverUrlGet = null;
        String vmCountdownGet = null;
        String vmNextSectionLabelNameGet = null;
        String vmSectionNameGet = null;
        String vmFinishTipsGet = null;
        String vmFadeTypeGet = null;
        String vmEndPanelStateGetValue = null;
        // These defaults are what the views get when a block is skipped or its source is null, for
        // example 0 for sizes and durations and null for texts.
        long vmAnimDurationGetUnboxed = 0L;
        long vmAnimDelayGetUnboxed = 0L;
        EndPanelState vmEndPanelStateGet = null;
        boolean vmPanelVisibleGet = false;
        boolean vmEndPanelStateFinished = false;
        boolean vmEndPanelStateHasNextPage = false;
        boolean vmEndPanelStateHasNextSection = false;
        boolean vmEndPanelStateVideoCompilations = false;
        int vmPanelVisibleGetVisibility = 0;
        int vmEndPanelStateFinishedVisibility = 0;
        Function0Impl vmHideTopAndBottomBar = null;
        Function0Impl1 vmJumpNextSectionJobBegin = null;

        // 0x3b2d0 is the union of the two videovm read blocks below: bits 4, 6, 7, 9, 13, 15, 16
        // and 17.
        if ((dirtyFlags & 0x3b2d0L) != 0) {


            // Mask 0x3a0d0 also includes vm.endPanelState (0x10) and vm.panelVisible (0x40),
            // because the next-section adapter needs the play and Cocos states together with those
            // vm values, so all of them are re-read whenever any one changes.
            if ((dirtyFlags & 0x3a0d0L) != 0) {
                ExamViewModel videovmExamViewModel = null;
                PlayerViewModel videovmPlayerStateVM = null;
                LiveData<CocosState> videovmExamViewModelCocosState = null;
                ObservableField<PlayerState> videovmPlayerStateVMPlayState = null;

                    if (videovm != null) {
                        // read videovm.examViewModel
                        videovmExamViewModel = videovm.getExamViewModel();
                        // read videovm.playerStateVM
                        videovmPlayerStateVM = videovm.getPlayerStateVM();
                    }


                    // read videovm.examViewModel.cocosState
                    videovmExamViewModelCocosState = (videovmExamViewModel != null) ? videovmExamViewModel.getCocosState() : null;
                    // Registering in slot 13 observes the current cocosState LiveData; passing
                    // null when either videovm or examViewModel is missing stops observing the
                    // previous one.
                    updateLiveDataRegistration(13, videovmExamViewModelCocosState);
                    // read videovm.playerStateVM.playState
                    videovmPlayerStateVMPlayState = (videovmPlayerStateVM != null) ? videovmPlayerStateVM.getPlayState() : null;
                    // Re-registering on every pass moves the listener to a new playState instance
                    // after videovm is swapped.
                    updateRegistration(7, videovmPlayerStateVMPlayState);

                    // read videovm.examViewModel.cocosState.getValue()
                    videovmExamViewModelCocosStateGetValue = (videovmExamViewModelCocosState != null) ? videovmExamViewModelCocosState.getValue() : null;
                    // read videovm.playerStateVM.playState.get()
                    videovmPlayerStateVMPlayStateGet = (videovmPlayerStateVMPlayState != null) ? videovmPlayerStateVMPlayState.get() : null;
            }
            // Mask 0x29200 covers height (0x200), width (0x1000), videovm (0x8000) and
            // invalidate-all; with no videovm both sizes stay 0.
            if ((dirtyFlags & 0x29200L) != 0) {
                ObservableInt videovmScreenHeightDp = null;
                ObservableInt videovmScreenWidthDp = null;


                if (videovm != null) {
                    // read videovm.screenHeightDp
                    videovmScreenHeightDp = videovm.getScreenHeightDp();
                    // read videovm.screenWidthDp
                    videovmScreenWidthDp = videovm.getScreenWidthDp();
                }
                // Both size observables are registered as a pair, so a change to either one marks
                // its own bit and this block runs again.
                updateRegistration(9, videovmScreenHeightDp);
                updateRegistration(12, videovmScreenWidthDp);


                // read videovm.screenHeightDp.get()
                videovmScreenHeightDpGet = (videovmScreenHeightDp != null) ? videovmScreenHeightDp.get() : 0;
                // read videovm.screenWidthDp.get()
                videovmScreenWidthDpGet = (videovmScreenWidthDp != null) ? videovmScreenWidthDp.get() : 0;
            }
        }
        // 0x3adff combines every vm-dependent block below, plus the videovm bits that the
        // end-state block shares.
        if ((dirtyFlags & 0x3adffL) != 0) {


            // animDuration, animDelay and fadeType are read as a group because a single
            // setAnimFade call takes all three. safeUnbox turns a null Long into 0L, so a missing
            // vm or an unset duration becomes a zero-length animation with no delay instead of a
            // NullPointerException.
            if ((dirtyFlags & 0x30901L) != 0) {
                ObservableField<Long> vmAnimDuration = null;
                ObservableField<Long> vmAnimDelay = null;
                ObservableField<String> vmFadeType = null;

                    if (vm != null) {
                        // read vm.animDuration
                        vmAnimDuration = vm.getAnimDuration();
                        // read vm.animDelay
                        vmAnimDelay = vm.getAnimDelay();
                        // read vm.fadeType
                        vmFadeType = vm.getFadeType();
                    }
                    // Slots 0, 8 and 11 match the onFieldChange cases for animDuration, animDelay
                    // and fadeType.
                    updateRegistration(0, vmAnimDuration);
                    updateRegistration(8, vmAnimDelay);
                    updateRegistration(11, vmFadeType);


                    // read vm.animDuration.get()
                    Long vmAnimDurationGet = (vmAnimDuration != null) ? vmAnimDuration.get() : null;
                    // read vm.animDelay.get()
                    Long vmAnimDelayGet = (vmAnimDelay != null) ? vmAnimDelay.get() : null;
                    // read vm.fadeType.get()
                    vmFadeTypeGet = (vmFadeType != null) ? vmFadeType.get() : null;


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.animDuration.get())
                    vmAnimDurationGetUnboxed = ViewDataBinding.safeUnbox(vmAnimDurationGet);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.animDelay.get())
                    vmAnimDelayGetUnboxed = ViewDataBinding.safeUnbox(vmAnimDelayGet);
            }
            // Countdown text only; with no vm, sourceTimeDown gets null text.
            if ((dirtyFlags & 0x30002L) != 0) {
                ObservableField<String> vmCountdown = null;

                    if (vm != null) {
                        // read vm.countdown
                        vmCountdown = vm.getCountdown();
                    }
                    updateRegistration(1, vmCountdown);


                    // read vm.countdown.get()
                    vmCountdownGet = (vmCountdown != null) ? vmCountdown.get() : null;
            }
            // The cover URL feeds ImageViewBindingAdapter.setPlayState on the image view.
            if ((dirtyFlags & 0x30004L) != 0) {
                ObservableField<String> vmSectionCoverUrl = null;

                    if (vm != null) {
                        // read vm.sectionCoverUrl
                        vmSectionCoverUrl = vm.getSectionCoverUrl();
                    }
                    updateRegistration(2, vmSectionCoverUrl);


                    // read vm.sectionCoverUrl.get()
                    vmSectionCoverUrlGet = (vmSectionCoverUrl != null) ? vmSectionCoverUrl.get() : null;
            }
            // The next-section label goes to mboundView8.
            if ((dirtyFlags & 0x30008L) != 0) {
                ObservableField<String> vmNextSectionLabelName = null;

                    if (vm != null) {
                        // read vm.nextSectionLabelName
                        vmNextSectionLabelName = vm.getNextSectionLabelName();
                    }
                    updateRegistration(3, vmNextSectionLabelName);


                    // read vm.nextSectionLabelName.get()
                    vmNextSectionLabelNameGet = (vmNextSectionLabelName != null) ? vmNextSectionLabelName.get() : null;
            }
            // This block derives the end-state booleans and the panel visibility, and it fetches
            // the two vm method lambdas that the panel adapters receive.
            if ((dirtyFlags & 0x3a0d0L) != 0) {
                ObservableField<EndPanelState> vmEndPanelState = null;
                ObservableBoolean vmPanelVisible = null;

                    // With vm null, both lambdas stay null and endPanelState stays null, so every
                    // state comparison below is false.
                    if (vm != null) {
                        // read vm.endPanelState
                        vmEndPanelState = vm.getEndPanelState();
                        // read vm::hideTopAndBottomBar
                        vmHideTopAndBottomBar = (((mVmHideTopAndBottomBarFunction0 == null) ? (mVmHideTopAndBottomBarFunction0 = new Function0Impl()) : mVmHideTopAndBottomBarFunction0).setValue(vm));
                        // read vm.panelVisible
                        vmPanelVisible = vm.isPanelVisible();
                        // read vm::jumpNextSectionJobBegin
                        vmJumpNextSectionJobBegin = (((mVmJumpNextSectionJobBeginFunction0 == null) ? (mVmJumpNextSectionJobBeginFunction0 = new Function0Impl1()) : mVmJumpNextSectionJobBeginFunction0).setValue(vm));
                    }
                    // Slots 4 and 6 observe endPanelState and panelVisible; null drops the old
                    // registrations.
                    updateRegistration(4, vmEndPanelState);
                    updateRegistration(6, vmPanelVisible);


                    // read vm.endPanelState.get()
                    vmEndPanelStateGet = (vmEndPanelState != null) ? vmEndPanelState.get() : null;
                    // read vm.panelVisible.get()
                    vmPanelVisibleGet = (vmPanelVisible != null) ? vmPanelVisible.get() : false;
                // The local bits 0x40000 and 0x80000 record which branch panelVisible took during
                // this pass.
                if((dirtyFlags & 0x30040L) != 0) {
                    if(vmPanelVisibleGet) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                // HasNextPage and Finished are needed whenever the APNG and next-page adapters
                // run, which is mask 0x38090: endPanelState, playState, videovm, vm or
                // invalidate-all.
                if ((dirtyFlags & 0x38090L) != 0) {

                    // read vm.endPanelState.get() == com.tencent.k12gy.module.video.viewmodel.EndPanelState.HasNextPage
                    vmEndPanelStateHasNextPage = vmEndPanelStateGet == EndPanelState.HasNextPage;
                    // read vm.endPanelState.get() == com.tencent.k12gy.module.video.viewmodel.EndPanelState.Finished
                    vmEndPanelStateFinished = vmEndPanelStateGet == EndPanelState.Finished;
                    // Bits 0x100000 and 0x200000 note locally whether the state was Finished.
                    if((dirtyFlags & 0x30010L) != 0) {
                        if(vmEndPanelStateFinished) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }
                    // The Finished view is removed from layout (GONE) rather than hidden, so it
                    // takes no space while the panel is in another state.
                    if ((dirtyFlags & 0x30010L) != 0) {
                        // read vm.endPanelState.get() == com.tencent.k12gy.module.video.viewmodel.EndPanelState.Finished ? (View.VISIBLE) : (View.GONE)
                        vmEndPanelStateFinishedVisibility = vmEndPanelStateFinished ? android.view.View.VISIBLE : android.view.View.GONE;
                    }
                }
                // Text and compilation checks depend on endPanelState alone (mask 0x30010);
                // value() supplies the string shown in mboundView16, and a null state gives null
                // text.
                if ((dirtyFlags & 0x30010L) != 0) {

                        // read vm.endPanelState.get().value()
                        vmEndPanelStateGetValue = (vmEndPanelStateGet != null) ? vmEndPanelStateGet.value() : null;
                        // read vm.endPanelState.get() == com.tencent.k12gy.module.video.viewmodel.EndPanelState.VideoCompilations
                        vmEndPanelStateVideoCompilations = vmEndPanelStateGet == EndPanelState.VideoCompilations;
                    // Setting 0x1000000 when the state is not VideoCompilations is what lets the
                    // block at the first check after this section test CourseLinksCompilations;
                    // when it is VideoCompilations that test is skipped.
                    if(vmEndPanelStateVideoCompilations) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }

                // read vm.endPanelState.get() == com.tencent.k12gy.module.video.viewmodel.EndPanelState.HasNextSection
                vmEndPanelStateHasNextSection = vmEndPanelStateGet == EndPanelState.HasNextSection;
                // Computed only when panelVisible is dirty, so an unchanged panel keeps its
                // current visibility.
                if ((dirtyFlags & 0x30040L) != 0) {
                    // read vm.panelVisible.get() ? (View.VISIBLE) : (View.GONE)
                    vmPanelVisibleGetVisibility = vmPanelVisibleGet ? android.view.View.VISIBLE : android.view.View.GONE;
                }
            }
            // The section name feeds sourceSectionTips.
            if ((dirtyFlags & 0x30020L) != 0) {
                ObservableField<String> vmSectionName = null;

                    if (vm != null) {
                        // read vm.sectionName
                        vmSectionName = vm.getSectionName();
                    }
                    updateRegistration(5, vmSectionName);


                    // read vm.sectionName.get()
                    vmSectionNameGet = (vmSectionName != null) ? vmSectionName.get() : null;
            }
            // The finish tips text feeds sourceEndingTitle.
            if ((dirtyFlags & 0x30400L) != 0) {
                ObservableField<String> vmFinishTips = null;

                    if (vm != null) {
                        // read vm.finishTips
                        vmFinishTips = vm.getFinishTips();
                    }
                    updateRegistration(10, vmFinishTips);


                    // read vm.finishTips.get()
                    vmFinishTipsGet = (vmFinishTips != null) ? vmFinishTips.get() : null;
            }
        }

        // VideoCompilations or CourseLinksCompilations
        boolean vmEndPanelStateCompilations = false;
        // Evaluated only when the state is not VideoCompilations; for example, RelativeCourseLinks
        // gives false here.
        if ((dirtyFlags & 0x1000000L) != 0) {
            // read vm.endPanelState.get() == com.tencent.k12gy.module.video.viewmodel.EndPanelState.CourseLinksCompilations
            vmEndPanelStateCompilations = vmEndPanelStateGet == EndPanelState.CourseLinksCompilations;
        }
        // Combines the two compilation states into one flag, then marks 0x4000000 when neither
        // matched so the RelativeCourseLinks test runs next. Example: VideoCompilations sets the
        // flag true and marks 0x8000000, so that test is skipped.
        if ((dirtyFlags & 0x30010L) != 0) {
            if (vmEndPanelStateVideoCompilations) {
                vmEndPanelStateCompilations = true;
            }
            if(vmEndPanelStateCompilations) {
                    dirtyFlags |= 0x8000000L;
            }
            else {
                    dirtyFlags |= 0x4000000L;
            }
        }
        else {
            // When endPanelState is not dirty, nothing is derived and the later visibility block
            // also does not run.
            vmEndPanelStateCompilations = false;
        }
        // any compilations or RelativeCourseLinks
        boolean vmEndPanelStateHasLinks = false;
        // Example: for RelativeCourseLinks, the two checks above leave 0x4000000 set, this
        // comparison gives true, and state3 becomes VISIBLE.
        if ((dirtyFlags & 0x4000000L) != 0) {
            // read vm.endPanelState.get() == com.tencent.k12gy.module.video.viewmodel.EndPanelState.RelativeCourseLinks
            vmEndPanelStateHasLinks = vmEndPanelStateGet == EndPanelState.RelativeCourseLinks;
        }
        int vmEndPanelStateHasLinksVisibility = 0;
        // Any of VideoCompilations, CourseLinksCompilations or RelativeCourseLinks makes state3
        // VISIBLE; any other state, or a null state, makes it GONE.
        if ((dirtyFlags & 0x30010L) != 0) {
            if (vmEndPanelStateCompilations) {
                vmEndPanelStateHasLinks = true;
            }
            if(vmEndPanelStateHasLinks) {
                    dirtyFlags |= 0x800000L;
            }
            else {
                    dirtyFlags |= 0x400000L;
            }
            vmEndPanelStateHasLinksVisibility = vmEndPanelStateHasLinks ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Both adapters get the current play state, so they react to the player as well as to the
        // end state.
        if ((dirtyFlags & 0x38090L) != 0) {

            // The APNG image's visibility is decided inside the adapter from the Finished flag and
            // the play state.
            ImageViewBindingAdapter.setAPNGVisible(this.endingImage, vmEndPanelStateFinished, videovmPlayerStateVMPlayStateGet);
            // The next-page panel also receives the hideTopAndBottomBar lambda, which is null when
            // no vm is bound.
            ConstraintLayoutBindingAdapter.setNextPagePanelVisible(this.state1, vmEndPanelStateHasNextPage, videovmPlayerStateVMPlayStateGet, vmHideTopAndBottomBar);
        }
        if ((dirtyFlags & 0x30004L) != 0) {

            // The cover URL goes through the setPlayState adapter; a null URL is passed straight
            // through.
            ImageViewBindingAdapter.setPlayState(this.image, vmSectionCoverUrlGet);
        }
        if ((dirtyFlags & 0x30040L) != 0) {

            // Uses the value computed under the same mask, so the root is only ever VISIBLE or
            // GONE.
            this.mboundView0.setVisibility(vmPanelVisibleGetVisibility);
        }
        if ((dirtyFlags & 0x29200L) != 0) {

            // The width and height in dp go to the end-panel layout adapter; with no videovm both
            // are 0.
            ConstraintLayoutBindingAdapter.setNewConfigForEndPanel(this.mboundView0, videovmScreenHeightDpGet, videovmScreenWidthDpGet);
        }
        if ((dirtyFlags & 0x28200L) != 0) {

            // Mask 0x28200 omits the width bit, so a width-only change does not rerun these three
            // calls. Each one receives the screen height for both of its size arguments.
            ConstraintLayoutBindingAdapter.setNextKnowledgePoint(this.mboundView0, videovmScreenHeightDpGet, videovmScreenHeightDpGet);
            ConstraintLayoutBindingAdapter.setNewConfigForNextPanel(this.mboundView0, videovmScreenHeightDpGet, videovmScreenHeightDpGet);
            ConstraintLayoutBindingAdapter.setVideoCompilationsPoint(this.mboundView0, videovmScreenHeightDpGet, videovmScreenHeightDpGet);
        }
        if ((dirtyFlags & 0x30901L) != 0) {

            // mboundView12 and mboundView7 get the same fade type, duration and delay, so they
            // animate together.
            ConstraintLayoutBindingAdapter.setAnimFade(this.mboundView12, vmFadeTypeGet, vmAnimDurationGetUnboxed, vmAnimDelayGetUnboxed);
            ConstraintLayoutBindingAdapter.setAnimFade(this.mboundView7, vmFadeTypeGet, vmAnimDurationGetUnboxed, vmAnimDelayGetUnboxed);
        }
        if ((dirtyFlags & 0x20000L) != 0) {

            // Listeners are attached only on a full invalidate, because the callback objects never
            // change; ids 3, 4, 2 and 1 go to mboundView14, mboundView17, mboundView9 and
            // sourceJumpImmediate.
            this.mboundView14.setOnClickListener(mCallback3);
            this.mboundView17.setOnClickListener(mCallback4);
            this.mboundView9.setOnClickListener(mCallback2);
            this.sourceJumpImmediate.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x30010L) != 0) {

            // The state text, the Finished view and the links view all depend only on
            // endPanelState, so they update together.
            TextViewBindingAdapter.setText(this.mboundView16, vmEndPanelStateGetValue);
            this.state.setVisibility(vmEndPanelStateFinishedVisibility);
            this.state3.setVisibility(vmEndPanelStateHasLinksVisibility);
        }
        if ((dirtyFlags & 0x30008L) != 0) {

            // Each text view below is written only when its own observable or vm changed.
            TextViewBindingAdapter.setText(this.mboundView8, vmNextSectionLabelNameGet);
        }
        if ((dirtyFlags & 0x30400L) != 0) {

            TextViewBindingAdapter.setText(this.sourceEndingTitle, vmFinishTipsGet);
        }
        if ((dirtyFlags & 0x30020L) != 0) {

            TextViewBindingAdapter.setText(this.sourceSectionTips, vmSectionNameGet);
        }
        if ((dirtyFlags & 0x30002L) != 0) {

            TextViewBindingAdapter.setText(this.sourceTimeDown, vmCountdownGet);
        }
        if ((dirtyFlags & 0x3a0d0L) != 0) {

            // The next-section panel takes the HasNextSection flag, panel visibility, both vm
            // lambdas, the play state and the Cocos state. All of these are refreshed under mask
            // 0x3a0d0, so the adapter never sees a stale mix of values.
            ConstraintLayoutBindingAdapter.setNextSectionPanelVisible(this.state2, vmEndPanelStateHasNextSection, vmPanelVisibleGet, vmJumpNextSectionJobBegin, vmHideTopAndBottomBar, videovmPlayerStateVMPlayStateGet, videovmExamViewModelCocosStateGetValue);
        }
    }
    // callbacks
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each callback in the constructor; an unknown id falls
        // through and does nothing.
        switch(sourceId) {
            // Id 1 (sourceJumpImmediate), id 2 (mboundView9) and id 3 (mboundView14) all perform
            // the same jump.
            case 1: {
                // localize variables for thread safety
                // callback1.vm
                com.tencent.k12gy.module.video.viewmodel.EndingPanelViewModel callback1Vm = mVm;
                // callback1.vm != null
                boolean callback1VmJavaLangObjectNull = false;
                // callback1.vm != null ? callback1.vm.jumpToNextSection() : (null)

                callback1VmJavaLangObjectNull = (callback1Vm) != (null);
                if (callback1VmJavaLangObjectNull) {

                    // If no vm is bound, the tap is silently ignored.
                    callback1Vm.jumpToNextSection();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // callback2.vm
                com.tencent.k12gy.module.video.viewmodel.EndingPanelViewModel callback2Vm = mVm;
                // callback2.vm != null
                boolean callback2VmJavaLangObjectNull = false;
                // callback2.vm != null ? callback2.vm.jumpToNextSection() : (null)

                callback2VmJavaLangObjectNull = (callback2Vm) != (null);
                if (callback2VmJavaLangObjectNull) {

                    callback2Vm.jumpToNextSection();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // callback3.vm
                com.tencent.k12gy.module.video.viewmodel.EndingPanelViewModel callback3Vm = mVm;
                // callback3.vm != null
                boolean callback3VmJavaLangObjectNull = false;
                // callback3.vm != null ? callback3.vm.jumpToNextSection() : (null)

                callback3VmJavaLangObjectNull = (callback3Vm) != (null);
                if (callback3VmJavaLangObjectNull) {

                    callback3Vm.jumpToNextSection();
                }
                break;
            }
            // Id 4 (mboundView17) goes through videovm to its ReferInfoViewModel; a null at either
            // level ignores the tap.
            case 4: {
                // localize variables for thread safety
                // callback4.videovm
                com.tencent.k12gy.module.video.viewmodel.VideoViewModel callback4Videovm = mVideovm;
                // callback4.videovm.referInfoViewModel
                com.tencent.k12gy.module.video.viewmodel.ReferInfoViewModel callback4VideovmReferInfoViewModel = null;
                // callback4.videovm.referInfoViewModel != null
                boolean callback4VideovmReferInfoViewModelJavaLangObjectNull = false;
                // callback4.videovm != null
                boolean callback4VideovmJavaLangObjectNull = false;



                // mVideovm is read once into a local, so the null check and the call use the same
                // object even if setVideovm runs meanwhile.
                callback4VideovmJavaLangObjectNull = (callback4Videovm) != (null);
                if (callback4VideovmJavaLangObjectNull) {


                    callback4VideovmReferInfoViewModel = callback4Videovm.getReferInfoViewModel();

                    callback4VideovmReferInfoViewModelJavaLangObjectNull = (callback4VideovmReferInfoViewModel) != (null);
                    if (callback4VideovmReferInfoViewModelJavaLangObjectNull) {


                        // The refer page opens only when both videovm and its referInfoViewModel
                        // are present.
                        callback4VideovmReferInfoViewModel.openReferPage();
                    }
                }
                break;
            }
        }
    }
    /**
     * Adapts vm.hideTopAndBottomBar to a Kotlin Function0 so the binding adapters can take it as a
     * callback value.
     */
    public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit>  {
        private com.tencent.k12gy.module.video.viewmodel.EndingPanelViewModel value;
        public Function0Impl setValue(com.tencent.k12gy.module.video.viewmodel.EndingPanelViewModel value) {
            this.value = value;
            // Returning null for a null vm makes the adapters receive no callback at all, instead
            // of a wrapper around a missing vm.
            return ((value == null) ? null : this);
        }

        @Override
        public kotlin.Unit invoke() {
            // Calls whichever vm the last setValue stored, so one reused instance follows vm
            // replacements.
            value.hideTopAndBottomBar();
            return null;
        }
    }
    /**
     * The same wrapper pattern as Function0Impl, but it calls jumpNextSectionJobBegin; it is
     * handed only to setNextSectionPanelVisible.
     */
    public static class Function0Impl1 implements kotlin.jvm.functions.Function0<kotlin.Unit>  {
        private com.tencent.k12gy.module.video.viewmodel.EndingPanelViewModel value;
        public Function0Impl1 setValue(com.tencent.k12gy.module.video.viewmodel.EndingPanelViewModel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }

        @Override
        public kotlin.Unit invoke() {
            // Returns null in place of a Unit instance; the result is not read by anything shown
            // here.
            value.jumpNextSectionJobBegin();
            return null;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.animDuration
        flag 1 (0x2L): vm.countdown
        flag 2 (0x4L): vm.sectionCoverUrl
        flag 3 (0x8L): vm.nextSectionLabelName
        flag 4 (0x10L): vm.endPanelState
        flag 5 (0x20L): vm.sectionName
        flag 6 (0x40L): vm.panelVisible
        flag 7 (0x80L): videovm.playerStateVM.playState
        flag 8 (0x100L): vm.animDelay
        flag 9 (0x200L): videovm.screenHeightDp
        flag 10 (0x400L): vm.finishTips
        flag 11 (0x800L): vm.fadeType
        flag 12 (0x1000L): videovm.screenWidthDp
        flag 13 (0x2000L): videovm.examViewModel.cocosState
        flag 15 (0x8000L): videovm
        flag 16 (0x10000L): vm
        flag 17 (0x20000L): invalidate all
        flag 18 (0x40000L): vm.panelVisible.get() is false
        flag 19 (0x80000L): vm.panelVisible.get() is true
        flag 20 (0x100000L): vm.endPanelState.get() != Finished
        flag 21 (0x200000L): vm.endPanelState.get() == Finished
        flag 22 (0x400000L): no compilations or RelativeCourseLinks state
        flag 23 (0x800000L): compilations or RelativeCourseLinks state
        flag 24 (0x1000000L): vm.endPanelState.get() != VideoCompilations
        flag 25 (0x2000000L): vm.endPanelState.get() == VideoCompilations
        flag 26 (0x4000000L): not VideoCompilations nor CourseLinksCompilations
        flag 27 (0x8000000L): VideoCompilations or CourseLinksCompilations
    flag mapping end*/
}
