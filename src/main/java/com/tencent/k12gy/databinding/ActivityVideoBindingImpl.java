/*
 * Connects the video screen layout to a VideoViewModel and helper objects. Nine included layouts
 * get their own bindings, while an image view, a Cocos view and a web view are driven here through
 * binding adapters. Observables read from vm are registered under local ids 0–6, and each change
 * handler sets one bit in mDirtyFlags. The seven setters set bits 7–13, and bit 14 means
 * everything is stale. A rebind runs executeBindings, which snapshots and clears the flags,
 * re-reads only the values whose masks overlap the set bits, pushes them to views and includes,
 * then executes the includes.
 */
package com.tencent.k12gy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Implementing the callback Listener lets the two OnClickListener objects built in the constructor
 * forward clicks to _internalCallbackOnClick, tagged with their source id.
 */
public class ActivityVideoBindingImpl extends ActivityVideoBinding implements com.tencent.k12gy.generated.callback.OnClickListener.Listener {

    /**
     * Include table read by mapBindings in the public constructor to decide which slots of the
     * bindings array hold included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots. Slot 0 is the root ConstraintLayout, slots 1–3 are the image, Cocos and
        // web views, and slots 4–12 are the included layouts' bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // All nine includes sit under slot 0, and the three arrays line up by position:
        // layout_video_container goes to slot 4 with its layout id, and so on up to
        // layout_video_encourage_panel at slot 12. Reordering one array alone would make the
        // private constructor cast the wrong binding type.
        sIncludes.setIncludes(0, 
            new String[] {"layout_video_container", "layout_video_layer", "layout_video_guide_without_controller", "layout_video_controller", "layout_setting_panel", "layout_feedback_panel", "layout_note_list", "layout_segment_panel", "layout_video_encourage_panel"},
            new int[] {4, 5, 6, 7, 8, 9, 10, 11, 12},
            new int[] {com.tencent.k12gy.R.layout.layout_video_container, com.tencent.k12gy.R.layout.layout_video_layer, com.tencent.k12gy.R.layout.layout_video_guide_without_controller,
                com.tencent.k12gy.R.layout.layout_video_controller, com.tencent.k12gy.R.layout.layout_setting_panel, com.tencent.k12gy.R.layout.layout_feedback_panel,
                com.tencent.k12gy.R.layout.layout_note_list, com.tencent.k12gy.R.layout.layout_segment_panel, com.tencent.k12gy.R.layout.layout_video_encourage_panel});
        // Null means no extra views are looked up by id, so every bound view comes from the tag
        // mapping or the include table.
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final com.tencent.k12gy.databinding.LayoutVideoContainerBinding mboundView0;
    /**
     * Slot 0 of the bindings array, the layout's root view; its tag is cleared in the constructor.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Included bindings are kept so variables, the lifecycle owner, invalidation and execution can
     * be forwarded to them. The field number is one behind the slot: mboundView1 is slot 5,
     * mboundView2 slot 6, up to mboundView8 at slot 12.
     */
    @Nullable
    private final com.tencent.k12gy.databinding.LayoutVideoLayerBinding mboundView1;
    @Nullable
    private final com.tencent.k12gy.databinding.LayoutVideoGuideWithoutControllerBinding mboundView2;
    @Nullable
    private final com.tencent.k12gy.databinding.LayoutVideoControllerBinding mboundView3;
    @Nullable
    private final com.tencent.k12gy.databinding.LayoutSettingPanelBinding mboundView4;
    @Nullable
    private final com.tencent.k12gy.databinding.LayoutFeedbackPanelBinding mboundView5;
    @Nullable
    private final com.tencent.k12gy.databinding.LayoutNoteListBinding mboundView6;
    @Nullable
    private final com.tencent.k12gy.databinding.LayoutSegmentPanelBinding mboundView7;
    @Nullable
    private final com.tencent.k12gy.databinding.LayoutVideoEncouragePanelBinding mboundView8;
    /**
     * Slot 1. Receives the lock icon and animated visibility through ImageViewBindingAdapter, and
     * carries mCallback1.
     */
    @NonNull
    private final android.widget.ImageView mboundView9;
    /**
     * Slot 2. Receives the cocos bridge and the CocosState value through CocosViewBindingAdapter.
     */
    @NonNull
    private final com.tencent.k12gy.module.cocos.cocosview.K12CocosView2 mboundView10;
    /**
     * Slot 3. Receives cookie domains, a settings agent, the web bridge, and visibility plus URL
     * through K12WebViewBindingAdapter.
     */
    @NonNull
    private final com.tencent.k12gy.kernel.webview.K12WebView mboundView11;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * mCallback1 (source id 1) is set on mboundView9 and mCallback2 (source id 2) on the setting
     * panel's root. Both are attached only in a pass where bit 14 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings walks root and fills a 13-slot array using the include table; the private
     * constructor then unpacks that array.
     */
    public ActivityVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of local observable slots, matching ids 0–6 used by updateRegistration
        // and onFieldChange. Observing another value needs this count raised.
        super(bindingComponent, root, 7
            );
        this.mboundView0 = (com.tencent.k12gy.databinding.LayoutVideoContainerBinding) bindings[4];
        // setContainedBinding makes this binding the include's container, so the include's rebind
        // requests go through this binding.
        setContainedBinding(this.mboundView0);
        this.mboundView1 = (com.tencent.k12gy.databinding.LayoutVideoLayerBinding) bindings[5];
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (com.tencent.k12gy.databinding.LayoutVideoGuideWithoutControllerBinding) bindings[6];
        setContainedBinding(this.mboundView2);
        this.mboundView3 = (com.tencent.k12gy.databinding.LayoutVideoControllerBinding) bindings[7];
        setContainedBinding(this.mboundView3);
        this.mboundView4 = (com.tencent.k12gy.databinding.LayoutSettingPanelBinding) bindings[8];
        setContainedBinding(this.mboundView4);
        this.mboundView5 = (com.tencent.k12gy.databinding.LayoutFeedbackPanelBinding) bindings[9];
        setContainedBinding(this.mboundView5);
        this.mboundView6 = (com.tencent.k12gy.databinding.LayoutNoteListBinding) bindings[10];
        setContainedBinding(this.mboundView6);
        this.mboundView7 = (com.tencent.k12gy.databinding.LayoutSegmentPanelBinding) bindings[11];
        setContainedBinding(this.mboundView7);
        this.mboundView8 = (com.tencent.k12gy.databinding.LayoutVideoEncouragePanelBinding) bindings[12];
        setContainedBinding(this.mboundView8);
        this.mboundView9 = (android.widget.ImageView) bindings[1];
        // Clears the tag used to find the view now that it is mapped.
        this.mboundView9.setTag(null);
        this.mboundView10 = (com.tencent.k12gy.module.cocos.cocosview.K12CocosView2) bindings[2];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.tencent.k12gy.kernel.webview.K12WebView) bindings[3];
        this.mboundView11.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view can find it
        // instead of building another.
        setRootTag(root);
        // listeners
        mCallback2 = new com.tencent.k12gy.generated.callback.OnClickListener(this, 2);
        // The ids 2 and 1 given here are the values _internalCallbackOnClick switches on.
        mCallback1 = new com.tencent.k12gy.generated.callback.OnClickListener(this, 1);
        // Starts with bit 14 only, so the first executeBindings pushes every value and attaches
        // the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4000 alone overlaps every mask tested in
                // executeBindings; for example, 0x4000 & 0x4082 is nonzero, so every section runs.
                mDirtyFlags = 0x4000L;
        }
        // Included bindings keep their own flags, so each is invalidated before the rebind is
        // requested here.
        mboundView0.invalidateAll();
        mboundView1.invalidateAll();
        mboundView2.invalidateAll();
        mboundView3.invalidateAll();
        mboundView4.invalidateAll();
        mboundView5.invalidateAll();
        mboundView6.invalidateAll();
        mboundView7.invalidateAll();
        mboundView8.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are read under the same lock the setters and handlers use. Then each
            // include is asked in turn, returning at the first one with pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        if (mboundView5.hasPendingBindings()) {
            return true;
        }
        if (mboundView6.hasPendingBindings()) {
            return true;
        }
        if (mboundView7.hasPendingBindings()) {
            return true;
        }
        if (mboundView8.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration or updateLiveDataRegistration in
        // executeBindings, so each case must cast to the type registered under that id; for
        // example, 5 is the cocosState LiveData.
        switch (localFieldId) {
            case 0 :
                return onWebLoadUrlChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onLockStateChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onWebVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onVideoGuideVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onPlayStateChanged((androidx.databinding.ObservableField<com.tencent.edu.eduvodsdk.player.PlayerState>) object, fieldId);
            case 5 :
                return onCocosStateChanged((androidx.lifecycle.MutableLiveData<com.tencent.k12gy.module.cocos.cocosview.CocosState>) object, fieldId);
            case 6 :
                return onTopAndBottomBarVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        // Unknown ids report no change, so no rebind follows.
        return false;
    }
    private boolean onWebLoadUrlChanged(androidx.databinding.ObservableField<java.lang.String> oobject, int fieldId) {
        // Only fieldId 0, the whole-object notification an observable sends when its value is set,
        // marks bit 0x1; other property ids return false. Returning true makes the library request
        // a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds the 0x4082 sections, which re-read isUnLock and set the lock icon on
     * mboundView9.
     */
    private boolean onLockStateChanged(androidx.databinding.ObservableBoolean oobject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 feeds the 0x4085 sections, which re-read webVisible together with webLoadUrl because
     * one adapter call takes both.
     */
    private boolean onWebVisibleChanged(androidx.databinding.ObservableBoolean oobject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 feeds the 0x4088 sections, which recompute the guide include's root visibility.
     */
    private boolean onVideoGuideVisibleChanged(androidx.databinding.ObservableBoolean oobject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 feeds the 0x40d0 sections, which re-read the play state with the bar visibility for
     * setAnimVisible.
     */
    private boolean onPlayStateChanged(androidx.databinding.ObservableField<com.tencent.edu.eduvodsdk.player.PlayerState> oobject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * LiveData changes also arrive with fieldId 0. Bit 0x20 reruns the 0x40a0 sections that hand
     * the current CocosState to the Cocos view.
     */
    private boolean onCocosStateChanged(androidx.lifecycle.MutableLiveData<com.tencent.k12gy.module.cocos.cocosview.CocosState> oobject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 feeds the same 0x40d0 sections as the play state.
     */
    private boolean onTopAndBottomBarVisibleChanged(androidx.databinding.ObservableBoolean oobject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // LiveData registered through updateLiveDataRegistration is observed via the lifecycle
        // owner. Each include gets the same owner so its own LiveData bindings are observed too.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
        mboundView5.setLifecycleOwner(lifecycleOwner);
        mboundView6.setLifecycleOwner(lifecycleOwner);
        mboundView7.setLifecycleOwner(lifecycleOwner);
        mboundView8.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids map to setters: 12 vm, 10 touchProxy, 13 webBridge, 3 cocosBridge, 1
        // closeProxy, 8 player, 5 hideSystemTouchProxy. The value is cast, so a wrong type for a
        // known id throws ClassCastException.
        if (12 == variableId) {
            setVm((com.tencent.k12gy.module.video.viewmodel.VideoViewModel) variable);
        }
        else if (10 == variableId) {
            setTouchProxy((com.tencent.k12gy.module.video.VideoActivity.TouchProxy) variable);
        }
        else if (13 == variableId) {
            setWebBridge((com.tencent.k12gy.module.video.widget.VideoWebBridge) variable);
        }
        else if (3 == variableId) {
            setCocosBridge((com.tencent.k12gy.module.cocos.subprocess.Cocos2NativeImpl) variable);
        }
        else if (1 == variableId) {
            setCloseProxy((com.tencent.k12gy.module.video.VideoActivity.CloseProxy) variable);
        }
        else if (8 == variableId) {
            setPlayer((com.tencent.edu.eduvodsdk.player.EduVodPlayer) variable);
        }
        else if (5 == variableId) {
            setHideSystemTouchProxy((com.tencent.k12gy.module.video.VideoActivity.HideHomeButtonTouchProxy) variable);
        }
        else {
            // Unknown ids return false, telling the caller this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.tencent.k12gy.module.video.viewmodel.VideoViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x80 is part of every vm-derived mask (0x40ff, 0x4088, 0x40a5, 0x4082, 0x40d0).
            // A new vm therefore re-reads every nested view model and moves every observable
            // registration to it.
            mDirtyFlags |= 0x80L;
        }
        // The id 12 matches the one setVariable maps to setVm.
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setTouchProxy(@Nullable com.tencent.k12gy.module.video.VideoActivity.TouchProxy TouchProxy) {
        this.mTouchProxy = TouchProxy;
        synchronized(this) {
            // Bit 0x100 only reaches the 0x4100 section, which passes touchProxy to mboundView1.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setWebBridge(@Nullable com.tencent.k12gy.module.video.widget.VideoWebBridge WebBridge) {
        this.mWebBridge = WebBridge;
        synchronized(this) {
            // Bit 0x200 only reaches the 0x4200 section, which hands webBridge to the web view.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setCocosBridge(@Nullable com.tencent.k12gy.module.cocos.subprocess.Cocos2NativeImpl CocosBridge) {
        this.mCocosBridge = CocosBridge;
        synchronized(this) {
            // Bit 0x400 only reaches the 0x4400 section, which hands cocosBridge to the Cocos
            // view.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setCloseProxy(@Nullable com.tencent.k12gy.module.video.VideoActivity.CloseProxy CloseProxy) {
        this.mCloseProxy = CloseProxy;
        synchronized(this) {
            // Bit 0x800 reaches the 0x4800 section, which passes closeProxy to both mboundView1
            // and mboundView3.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setPlayer(@Nullable com.tencent.edu.eduvodsdk.player.EduVodPlayer Player) {
        this.mPlayer = Player;
        synchronized(this) {
            // Bit 0x1000 reaches the 0x5000 section, which passes player to mboundView0.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setHideSystemTouchProxy(@Nullable com.tencent.k12gy.module.video.VideoActivity.HideHomeButtonTouchProxy HideSystemTouchProxy) {
        this.mHideSystemTouchProxy = HideSystemTouchProxy;
        synchronized(this) {
            // Bit 0x2000 reaches the 0x6000 section, which passes the proxy to mboundView5.
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock. A change landing while this pass runs
            // sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When vm or a nested model is null, these defaults are what the views get: booleans false
        // (guide GONE, lock false, web hidden) and strings, arrays and states null.
        int vmVideoGuideViewModelIsVideoGuideVisibleGetVisible = 0;
        com.tencent.k12gy.module.video.viewmodel.PlayerViewModel vmPlayerStateVM = null;
        java.lang.String vmExamViewModelWebLoadUrlGet = null;
        // Fields are copied to locals once, so every section of this pass uses one consistent set
        // of values.
        com.tencent.k12gy.module.video.viewmodel.VideoViewModel vm = mVm;
        com.tencent.k12gy.module.video.viewmodel.VideoGuideViewModel vmVideoGuideViewModel = null;
        androidx.databinding.ObservableField<com.tencent.edu.eduvodsdk.player.PlayerState> vmPlayerStateVMPlayState = null;
        com.tencent.k12gy.module.cocos.cocosview.CocosState vmCocosStateGetValue = null;
        com.tencent.k12gy.module.video.viewmodel.ExamViewModel vmExamViewModel = null;
        boolean vmIsTopAndBottomBarVisibleGet = false;
        com.tencent.edu.eduvodsdk.player.PlayerState vmPlayerStateVMPlayStateGet = null;
        java.lang.String[] vmExamViewModelWebDomains = null;
        com.tencent.k12gy.module.video.viewmodel.EncouragePanelViewModel vmEncouragePanelViewModel = null;
        androidx.databinding.ObservableBoolean vmPlayerStateVMIsTopAndBottomBarVisible = null;
        boolean isVideoGuideVisibleGet = false;
        com.tencent.k12gy.module.video.viewmodel.LockViewModel vmLockViewModel = null;
        androidx.databinding.ObservableBoolean vmVideoGuideViewModelIsVideoGuideVisible = null;
        com.tencent.k12gy.module.video.VideoActivity.TouchProxy touchProxy = mTouchProxy;
        com.tencent.k12gy.module.video.VideoActivity.HideHomeButtonTouchProxy hideSystemTouchProxy = mHideSystemTouchProxy;
        com.tencent.k12gy.module.cocos.subprocess.Cocos2NativeImpl cocosBridge = mCocosBridge;
        com.tencent.edu.eduvodsdk.player.EduVodPlayer player = mPlayer;
        String exampVmExamViewModelWebSettingAgent = null;
        androidx.databinding.ObservableField<java.lang.String> vmExamViewModelWebLoadUrl = null;
        androidx.lifecycle.LiveData<com.tencent.k12gy.module.cocos.cocosview.CocosState> vmExamViewModelCocosState = null;
        com.tencent.k12gy.module.video.VideoActivity.CloseProxy closeProxy = mCloseProxy;
        com.tencent.k12gy.module.video.widget.VideoWebBridge webBridge = mWebBridge;
        boolean isUnLock = false;
        androidx.databinding.ObservableBoolean vmLockViewModelIsUnLock = null;
        androidx.databinding.ObservableBoolean vmExamViewModelWebVisible = null;
        boolean vmExamViewModelWebVisibleGet = false;

        // 0x40ff is bits 0–7 plus bit 14, meaning anything read from vm. A pass caused only by
        // touchProxy (0x100) skips all vm reads.
        if ((dirtyFlags & 0x40ffL) != 0) {

            // 0x4088 means vm, the guide observable, or full invalidation.
            if ((dirtyFlags & 0x4088L) != 0) {

                if (vm != null) {
                    // read vm.videoGuideViewModel
                    vmVideoGuideViewModel = vm.getVideoGuideViewModel();
                }
                if (vmVideoGuideViewModel != null) {
                    // read vm.videoGuideViewModel.isVideoGuideVisible
                    vmVideoGuideViewModelIsVideoGuideVisible = vmVideoGuideViewModel.isVideoGuideVisible();
                }
                // Moves local slot 3 onto the current observable, dropping any earlier one; null
                // just unregisters.
                updateRegistration(3, vmVideoGuideViewModelIsVideoGuideVisible);

                if (vmVideoGuideViewModelIsVideoGuideVisible != null) {
                    // read vm.videoGuideViewModel.isVideoGuideVisible.get()
                    isVideoGuideVisibleGet = vmVideoGuideViewModelIsVideoGuideVisible.get();
                }
                // These extra bits are set only in the local copy and never written back to
                // mDirtyFlags.
                if ((dirtyFlags & 0x4088L) != 0) {
                    if (isVideoGuideVisibleGet) {
                            dirtyFlags |= 0x10000L;
                    } else {
                            dirtyFlags |= 0x8000L;
                    }
                }

                // For example, isVideoGuideVisible true gives View.VISIBLE, while false or any
                // null link gives View.GONE.
                vmVideoGuideViewModelIsVideoGuideVisibleGetVisible = ((isVideoGuideVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // 0x40a5 is vm plus webLoadUrl (0x1), webVisible (0x4), cocosState (0x20) and bit 14.
            // examViewModel is fetched once for the three inner sections.
            if ((dirtyFlags & 0x40a5L) != 0) {

                if (vm != null) {
                    // read vm.examViewModel
                    vmExamViewModel = vm.getExamViewModel();
                }

                if ((dirtyFlags & 0x4085L) != 0) {

                    if (vmExamViewModel != null) {
                        // read vm.examViewModel.webLoadUrl
                        vmExamViewModelWebLoadUrl = vmExamViewModel.getWebLoadUrl();
                        // read vm.examViewModel.webVisible
                        vmExamViewModelWebVisible = vmExamViewModel.isWebVisible();
                    }
                    // Ids 0 and 2 must match cases 0 and 2 of onFieldChange.
                    updateRegistration(0, vmExamViewModelWebLoadUrl);
                    updateRegistration(2, vmExamViewModelWebVisible);

                    if (vmExamViewModelWebLoadUrl != null) {
                        // read vm.examViewModel.webLoadUrl.get()
                        vmExamViewModelWebLoadUrlGet = vmExamViewModelWebLoadUrl.get();
                    }
                    if (vmExamViewModelWebVisible != null) {
                        // read vm.examViewModel.webVisible.get()
                        vmExamViewModelWebVisibleGet = vmExamViewModelWebVisible.get();
                    }
                }

                // The settings agent and cookie domains are plain values, not observables, so they
                // are re-read only when vm changes or on full invalidation.
                if ((dirtyFlags & 0x4080L) != 0) {
                    if (vmExamViewModel != null) {
                        exampVmExamViewModelWebSettingAgent = vmExamViewModel.getWebSettingAgent();
                        vmExamViewModelWebDomains = vmExamViewModel.getWebDomains();
                    }
                }

                if ((dirtyFlags & 0x40a0L) != 0) {

                    if (vmExamViewModel != null) {
                        // read vm.examViewModel.cocosState
                        vmExamViewModelCocosState = vmExamViewModel.getCocosState();
                    }
                    // Registered as LiveData under id 5, so changes come from its observer rather
                    // than from an observable callback.
                    updateLiveDataRegistration(5, vmExamViewModelCocosState);

                    if (vmExamViewModelCocosState != null) {
                        // read vm.examViewModel.cocosState.getValue()
                        vmCocosStateGetValue = vmExamViewModelCocosState.getValue();
                    }
                }
            }

            // 0x4082 means vm, isUnLock, or full invalidation.
            if ((dirtyFlags & 0x4082L) != 0) {

                if (vm != null) {
                    // read vm.lockViewModel
                    vmLockViewModel = vm.getLockViewModel();
                }
                if (vmLockViewModel != null) {
                    // read vm.lockViewModel.isUnLock
                    vmLockViewModelIsUnLock = vmLockViewModel.isUnLock();
                }
                // Slot 1 must match case 1 of onFieldChange.
                updateRegistration(1, vmLockViewModelIsUnLock);

                if (vmLockViewModelIsUnLock != null) {
                    // read vm.lockViewModel.isUnLock.get()
                    isUnLock = vmLockViewModelIsUnLock.get();
                }
            }

            // The encourage panel model is read only with vm, matching the 0x4080 section that
            // passes it on.
            if ((dirtyFlags & 0x4080L) != 0) {
                if (vm != null) {
                    vmEncouragePanelViewModel = vm.getEncouragePanelViewModel();
                }
            }

            // 0x40d0 is vm, playState (0x10) and bar visibility (0x40). Both values feed one
            // adapter call, so a change to either re-reads both.
            if ((dirtyFlags & 0x40d0L) != 0) {

                if (vm != null) {
                    // read vm.playerStateVM
                    vmPlayerStateVM = vm.getPlayerStateVM();
                    // read vm.isTopAndBottomBarVisible
                    vmPlayerStateVMIsTopAndBottomBarVisible = vm.isTopAndBottomBarVisible();
                }
                // Slot 6 holds the bar flag and slot 4 the play state, matching cases 6 and 4.
                updateRegistration(6, vmPlayerStateVMIsTopAndBottomBarVisible);

                if (vmPlayerStateVM != null) {
                    // read vm.playerStateVM.playState
                    vmPlayerStateVMPlayState = vmPlayerStateVM.getPlayState();
                }
                updateRegistration(4, vmPlayerStateVMPlayState);

                if (vmPlayerStateVMIsTopAndBottomBarVisible != null) {
                    vmIsTopAndBottomBarVisibleGet = vmPlayerStateVMIsTopAndBottomBarVisible.get();
                }
                if (vmPlayerStateVMPlayState != null) {
                    // read vm.playerStateVM.playState.get()
                    vmPlayerStateVMPlayStateGet = vmPlayerStateVMPlayState.get();
                }
            }
        }

        // 0x5000 means the player bit or full invalidation.
        if ((dirtyFlags & 0x5000L) != 0) {

            this.mboundView0.setPlayer(player);
        }
        if ((dirtyFlags & 0x4080L) != 0) {

            this.mboundView0.setVm(vm);
            this.mboundView1.setVm(vm);
            this.mboundView2.setVm(vm);
            this.mboundView3.setVm(vm);
            this.mboundView4.setVm(vm);
            this.mboundView5.setVm(vm);
            this.mboundView6.setVm(vm);
            this.mboundView7.setVm(vm);
            // The encourage panel takes the nested EncouragePanelViewModel, not vm itself.
            this.mboundView8.setVm(vmEncouragePanelViewModel);
            // In a full pass, cookies and settings reach the web view before setWebBridge and
            // setWebViewVisible below, which receives the URL.
            com.tencent.k12gy.kernel.webview.K12WebViewBindingAdapter.setCookie(this.mboundView11, vmExamViewModelWebDomains);
            com.tencent.k12gy.kernel.webview.K12WebViewBindingAdapter.attachSetting(this.mboundView11, exampVmExamViewModelWebSettingAgent);
        }
        if ((dirtyFlags & 0x4100L) != 0) {

            this.mboundView1.setTouchProxy(touchProxy);
        }
        if ((dirtyFlags & 0x4800L) != 0) {

            this.mboundView1.setCloseProxy(closeProxy);
            this.mboundView3.setCloseProxy(closeProxy);
        }
        // Only the guide include's root visibility is set here; its inner content is bound through
        // setVm.
        if ((dirtyFlags & 0x4088L) != 0) {

            this.mboundView2.getRoot().setVisibility(vmVideoGuideViewModelIsVideoGuideVisibleGetVisible);
        }
        // Listeners are attached only when bit 14 is set. The listener objects are final, so later
        // passes don't need to reattach them.
        if ((dirtyFlags & 0x4000L) != 0) {

            this.mboundView4.getRoot().setOnClickListener(mCallback2);
            this.mboundView9.setOnClickListener(mCallback1);
        }
        // 0x6000 means the hideSystemTouchProxy bit or full invalidation.
        if ((dirtyFlags & 0x6000L) != 0) {

            this.mboundView5.setHideSystemTouchProxy(hideSystemTouchProxy);
        }
        if ((dirtyFlags & 0x4082L) != 0) {

            // Passes only the current boolean; a null lock model yields false.
            com.tencent.k12gy.module.video.bindingadapter.ImageViewBindingAdapter.setLockState(this.mboundView9, isUnLock);
        }
        if ((dirtyFlags & 0x40d0L) != 0) {

            // Takes both bar visibility and play state; either may be the default when vm or
            // playerStateVM is null.
            com.tencent.k12gy.module.video.bindingadapter.ImageViewBindingAdapter.setAnimVisible(this.mboundView9, vmIsTopAndBottomBarVisibleGet, vmPlayerStateVMPlayStateGet);
        }
        if ((dirtyFlags & 0x4400L) != 0) {

            com.tencent.k12gy.module.video.bindingadapter.CocosViewBindingAdapter.setCocosBridge(this.mboundView10, cocosBridge);
        }
        // A null LiveData or a LiveData without a value passes null to the adapter.
        if ((dirtyFlags & 0x40a0L) != 0) {

            com.tencent.k12gy.module.video.bindingadapter.CocosViewBindingAdapter.setCocosState(this.mboundView10, vmCocosStateGetValue);
        }
        if ((dirtyFlags & 0x4200L) != 0) {

            com.tencent.k12gy.kernel.webview.K12WebViewBindingAdapter.setWebBridge(this.mboundView11, webBridge);
        }
        // Visibility and URL go together, so a change to either re-sends both.
        if ((dirtyFlags & 0x4085L) != 0) {

            com.tencent.k12gy.kernel.webview.K12WebViewBindingAdapter.setWebViewVisible(this.mboundView11, vmExamViewModelWebVisibleGet, vmExamViewModelWebLoadUrlGet);
        }
        // Includes execute after their variables were set above, so they bind with this pass's
        // values.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView2);
        executeBindingsOn(mboundView3);
        executeBindingsOn(mboundView4);
        executeBindingsOn(mboundView5);
        executeBindingsOn(mboundView6);
        executeBindingsOn(mboundView7);
        executeBindingsOn(mboundView8);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // vm.lockViewModel != null
        boolean vmLockViewModelJavaLangObjectNull = false;
        // vm
        com.tencent.k12gy.module.video.viewmodel.VideoViewModel vm = mVm;
        // vm.lockViewModel
        com.tencent.k12gy.module.video.viewmodel.LockViewModel vmLockViewModel = null;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        switch(sourceId) {
            // Source 1 comes from mboundView9 and toggles the lock through vm.lockViewModel. A
            // null vm or lock model makes the click do nothing.
            case 1: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // read vm.lockViewModel
                    vmLockViewModel = vm.getLockViewModel();

                    vmLockViewModelJavaLangObjectNull = (vmLockViewModel) != (null);
                    if (vmLockViewModelJavaLangObjectNull) {


                        vmLockViewModel.changeLockState();
                    }
                }
                break;
            }
            // Source 2 comes from the setting panel include's root.
            case 2: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // hidePanel receives the setting panel's visibility as read at click time.
                    vm.hidePanel(vm.isSettingPanelVisible());
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.examViewModel.webLoadUrl
        flag 1 (0x2L): vm.lockViewModel.isUnLock
        flag 2 (0x4L): vm.examViewModel.webVisible
        flag 3 (0x8L): vm.videoGuideViewModel.isVideoGuideVisible
        flag 4 (0x10L): vm.playerStateVM.playState
        flag 5 (0x20L): vm.examViewModel.cocosState
        flag 6 (0x40L): vm.isTopAndBottomBarVisible
        flag 7 (0x80L): vm
        flag 8 (0x100L): touchProxy
        flag 9 (0x200L): webBridge
        flag 10 (0x400L): cocosBridge
        flag 11 (0x800L): closeProxy
        flag 12 (0x1000L): player
        flag 13 (0x2000L): hideSystemTouchProxy
        flag 14 (0x4000L): null
        flag 15 (0x8000L): androidx.databinding.ViewDataBinding.safeUnbox(vm.videoGuideViewModel.isVideoGuideVisible.get()) ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): androidx.databinding.ViewDataBinding.safeUnbox(vm.videoGuideViewModel.isVideoGuideVisible.get()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
