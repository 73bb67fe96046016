/*
 * Keeps the views of the video layer layout in step with a VideoViewModel, its nested view models,
 * and two proxies from VideoActivity. Setters and the per-field change callbacks only OR bits into
 * the shared mDirtyFlags word and request a rebind. executeBindings later snapshots and clears
 * that word, reads only the values whose bits are set, and re-registers listeners on the
 * observables it reads. It then pushes those values into views and binding adapters. Each of the
 * thirteen observable slots owns one low bit, the three variables own bits 0x2000, 0x4000 and
 * 0x8000, and 0x10000 means rebind everything; the ending and error panels are included layouts
 * whose bindings are fed and flushed from here.
 */
package com.tencent.k12gy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.k12gy.R;
import com.tencent.k12gy.module.video.VideoActivity;
import com.tencent.k12gy.module.video.bindingadapter.ImageViewBindingAdapter;
import com.tencent.k12gy.module.video.bindingadapter.ProgressBarBindingAdapter;
import com.tencent.k12gy.module.video.viewmodel.CacheImageViewModel;
import com.tencent.k12gy.module.video.viewmodel.EndingPanelViewModel;
import com.tencent.k12gy.module.video.viewmodel.ErrorOperationPanelViewModel;
import com.tencent.k12gy.module.video.viewmodel.PlayerViewModel;
import com.tencent.k12gy.module.video.viewmodel.PreviewViewModel;
import com.tencent.k12gy.module.video.viewmodel.SettingPanelViewModel;
import com.tencent.k12gy.module.video.viewmodel.VideoLayerViewModel;
import com.tencent.k12gy.module.video.viewmodel.VideoOperation;
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel;
import com.tencent.k12gy.module.video.widget.LoadType;
import com.tencent.k12gy.module.video.widget.LoadingView;
import com.tencent.k12gy.module.video.widget.ProgressState;

/**
 * mVm, mTouchProxy, mCloseProxy and the view fields handed to super are not declared here, so they
 * come from LayoutVideoLayerBinding; this class adds the dirty-flag bookkeeping, the included
 * panel bindings and the views that carry no id.
 */
public class LayoutVideoLayerBindingImpl extends LayoutVideoLayerBinding {

    /**
     * Describes the two layouts included under the root view and the binding slots they occupy;
     * being static, it is built once and shared by every instance.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 14 is the total number of binding slots, the same count passed to mapBindings, so slots
        // 0 to 13 are the ones the constructor reads.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        // The includes hang off slot 0, the root view; the ending panel lands in slot 11 and the
        // error panel in slot 12, which is why the constructor casts those slots to binding
        // classes rather than to views.
        sIncludes.setIncludes(0,
            new String[] {"layout_video_ending_panel", "layout_error_panel"},
            new int[] {11, 12},
            new int[] {R.layout.layout_video_ending_panel,
                R.layout.layout_error_panel});
        // Views that have an id but no binding expression are listed here so that mapBindings
        // still places them in a slot.
        sViewsWithIds = new SparseIntArray();
        // time_container is reachable only as slot 13, which the constructor hands to the
        // superclass as a LinearLayout.
        sViewsWithIds.put(R.id.time_container, 13);
    }
    // views
    @NonNull
    private final com.tencent.k12gy.module.video.widget.VideoConstraintLayout videoLayout;
    /**
     * Binding of the included ending panel; executeBindings gives it the ending panel view model,
     * the video layer view model and vm itself.
     */
    @Nullable
    private final LayoutVideoEndingPanelBinding mboundView11;
    /**
     * Binding of the included error panel; it receives the error panel view model and, separately,
     * the close proxy.
     */
    @Nullable
    private final LayoutErrorPanelBinding mboundView12;
    /**
     * Holds the LoadingView from slot 10, whose visibility follows the video layer's loading
     * state.
     */
    @NonNull
    private final LoadingView mboundView8;
    /**
     * Holds the LinearLayout from slot 5, which is shown only while the slide is visible.
     */
    @NonNull
    private final LinearLayout mboundView10;
    /**
     * Shows the bytes held by the preview view model's data observable.
     */
    @NonNull
    private final ImageView previewImage;
    /**
     * Shows the knowledge point string from the player state view model.
     */
    @NonNull
    private final TextView knowledgePointText;
    // listeners
    private OnTouchListenerImpl mTouchProxyOnTouchAndroidViewViewOnTouchEventAndroidViewMotionEventAndroidViewMotionEventBooleanLambda;

    /**
     * mapBindings walks the root hierarchy once and returns an array of 14 slots, resolving bound
     * views, the ids in sViewsWithIds and the two included layouts.
     */
    public LayoutVideoLayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LayoutVideoLayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 13 passed to super is the number of local observable slots, 0 to 12, that
        // updateRegistration and onFieldChange use; slots 4, 9, 2, 1, 13, 6 and 3 become the
        // superclass's view fields in that argument order.
        super(bindingComponent, root, 13
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ProgressBar) bindings[3]
            );
        // Clearing the tags removes the binding markers that mapBindings relied on, so the views
        // keep no leftover tag values.
        this.brightnessProgressBar.setTag(null);
        this.imvCacheImage.setTag(null);
        this.imvOperation.setTag(null);
        this.videoLayout = (com.tencent.k12gy.module.video.widget.VideoConstraintLayout) bindings[0];
        this.videoLayout.setTag(null);
        this.mboundView11 = (com.tencent.k12gy.databinding.LayoutVideoEndingPanelBinding) bindings[11];
        // setContainedBinding makes this binding the parent of the included one, so the included
        // binding's rebinds are driven from here.
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (com.tencent.k12gy.databinding.LayoutErrorPanelBinding) bindings[12];
        setContainedBinding(this.mboundView12);
        // The field names and slot numbers differ here: the LoadingView is taken from slot 10 and
        // the LinearLayout below from slot 5.
        this.mboundView8 = (com.tencent.k12gy.module.video.widget.LoadingView) bindings[10];
        this.mboundView8.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[5];
        this.mboundView10.setTag(null);
        this.previewImage = (android.widget.ImageView) bindings[7];
        this.previewImage.setTag(null);
        this.knowledgePointText = (android.widget.TextView) bindings[8];
        this.knowledgePointText.setTag(null);
        this.operationVolumeBrightness.setTag(null);
        this.tvCurTime.setTag(null);
        this.volumeProgressBar.setTag(null);
        // Stores this binding on the root view so the binding can later be found from that view.
        setRootTag(root);
        // Replaces the initial all-ones flags with the single full-rebind bit and schedules the
        // first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written under this lock because setters and observable callbacks
        // may run on a different thread from the rebind.
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because 0x10000 is part of every mask
                // tested in executeBindings, so every view and both panels are rebound.
                mDirtyFlags = 0x10000L;
        }
        // The included bindings are invalidated as well so that a full rebind also reaches the two
        // panels.
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true as soon as any of this binding's own bits are pending; otherwise each
        // included panel is asked in turn, so a pending change in either one also counts.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // variable ids: 12 = vm, 10 = touchProxy, 1 = closeProxy
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than the three it knows, telling the caller this layout
        // has no such variable; a value of the wrong type fails at the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (12 == variableId) {
            setVm((com.tencent.k12gy.module.video.viewmodel.VideoViewModel) variable);
        }
        else if (10 == variableId) {
            setTouchProxy((VideoActivity.TouchProxy) variable);
        }
        else if (1 == variableId) {
            setCloseProxy((VideoActivity.CloseProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.tencent.k12gy.module.video.viewmodel.VideoViewModel Vm) {
        // Only bit 0x2000 is set, yet every mask that reads through vm also contains 0x2000, so a
        // new vm refreshes all values derived from it, including the nested view models and the
        // panel variables.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        // notifyPropertyChanged(12) reports the vm change to observers of this binding;
        // requestRebind then schedules executeBindings rather than running it now.
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setTouchProxy(@Nullable VideoActivity.TouchProxy TouchProxy) {
        // Bit 0x4000 is tested only by the touch-listener masks, so a new proxy rebinds nothing
        // but the root's touch listener.
        this.mTouchProxy = TouchProxy;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setCloseProxy(@Nullable VideoActivity.CloseProxy CloseProxy) {
        // Bit 0x8000 appears only in mask 0x18000, so a new close proxy reaches only the error
        // panel.
        this.mCloseProxy = CloseProxy;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed on to both included bindings so that they observe under the same
        // lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVideoLayerVMSlideCurPosText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVideoLayerVMProgressState((androidx.databinding.ObservableField<com.tencent.k12gy.module.video.widget.ProgressState>) object, fieldId);
            case 2 :
                return onChangeCacheImageViewModelShowCacheImage((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeVideoLayerVMSlideVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeVideoLayerVMOperationVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeVideoLayerVMBrightness((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeVideoLayerVMOperationType((androidx.databinding.ObservableField<com.tencent.k12gy.module.video.viewmodel.VideoOperation>) object, fieldId);
            case 7 :
                return onChangeVideoLayerVMVolume((androidx.databinding.ObservableInt) object, fieldId);
            case 8 :
                return onChangeVideoLayerVMLoadingState((androidx.databinding.ObservableField<com.tencent.k12gy.module.video.widget.LoadType>) object, fieldId);
            case 9 :
                return onChangeCacheImageViewModelCacheImageData((androidx.databinding.ObservableField<byte[]>) object, fieldId);
            case 10 :
                return onChangeSettingPanelVMIsOpenEyeProtection((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangePlayerStateVMKnowledgePoint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangePreviewViewViewModelData((androidx.databinding.ObservableField<byte[]>) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 is tested by mask 0x12001, which rereads this text and updates tvCurTime only.
     */
    private boolean onChangeVideoLayerVMSlideCurPosText(androidx.databinding.ObservableField<java.lang.String> VideoLayerVMSlideCurPosText, int fieldId) {
        // fieldId 0 is the whole-value change that ObservableField, ObservableBoolean and
        // ObservableInt report when set; any other id is ignored and returns false, which applies
        // to every handler below as well.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 shares mask 0x12042 with the operation type, because the operation icon adapter
     * takes both values; a progress state change alone does not recompute the bar visibilities.
     */
    private boolean onChangeVideoLayerVMProgressState(androidx.databinding.ObservableField<com.tencent.k12gy.module.video.widget.ProgressState> VideoLayerVMProgressState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 joins the cache data bit 0x200 in mask 0x12204, since setCacheImage needs both the
     * bytes and the show flag on every call.
     */
    private boolean onChangeCacheImageViewModelShowCacheImage(androidx.databinding.ObservableBoolean CacheImageViewModelShowCacheImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives only the visibility of the slide row in mask 0x12008.
     */
    private boolean onChangeVideoLayerVMSlideVisible(androidx.databinding.ObservableBoolean VideoLayerVMSlideVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives only the visibility of operationVolumeBrightness in mask 0x12010.
     */
    private boolean onChangeVideoLayerVMOperationVisible(androidx.databinding.ObservableBoolean VideoLayerVMOperationVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 drives only the brightness bar's progress in mask 0x12020.
     */
    private boolean onChangeVideoLayerVMBrightness(androidx.databinding.ObservableInt VideoLayerVMBrightness, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 reaches both mask 0x12042 for the operation icon and mask 0x12040, which decides
     * which of the two bars is visible.
     */
    private boolean onChangeVideoLayerVMOperationType(androidx.databinding.ObservableField<com.tencent.k12gy.module.video.viewmodel.VideoOperation> VideoLayerVMOperationType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 drives only the volume bar's progress in mask 0x12080.
     */
    private boolean onChangeVideoLayerVMVolume(androidx.databinding.ObservableInt VideoLayerVMVolume, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 drives only the LoadingView in mask 0x12100.
     */
    private boolean onChangeVideoLayerVMLoadingState(androidx.databinding.ObservableField<com.tencent.k12gy.module.video.widget.LoadType> VideoLayerVMLoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 shares mask 0x12204 with the show flag, so new bytes are redrawn together with the
     * current flag.
     */
    private boolean onChangeCacheImageViewModelCacheImageData(androidx.databinding.ObservableField<byte[]> CacheImageViewModelCacheImageData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 drives only setEyeProtection on the root layout in mask 0x12400.
     */
    private boolean onChangeSettingPanelVMIsOpenEyeProtection(androidx.databinding.ObservableBoolean SettingPanelVMIsOpenEyeProtection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 drives only knowledgePointText in mask 0x12800.
     */
    private boolean onChangePlayerStateVMKnowledgePoint(androidx.databinding.ObservableField<java.lang.String> PlayerStateVMKnowledgePoint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 drives only previewImage in mask 0x13000.
     */
    private boolean onChangePreviewViewViewModelData(androidx.databinding.ObservableField<byte[]> PreviewViewViewModelData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost; the rest of the
        // method works only on the local copy.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The three variables are read once into locals so that a setter running on another thread
        // cannot swap them partway through the pass.
        VideoViewModel vm = mVm;
        VideoActivity.TouchProxy touchProxy = mTouchProxy;
        VideoActivity.CloseProxy closeProxy = mCloseProxy;
        // Every derived value starts as null, false or 0, and these defaults reach the views when
        // vm or a nested model is null; with a null vm and a full rebind, for example, both bars
        // and the slide row become GONE and both texts become null.
        EndingPanelViewModel endingPanelViewModel = null;
        ErrorOperationPanelViewModel errorPanelViewModel = null;
        PreviewViewModel previewViewViewModel = null;
        ObservableField<byte[]> previewViewViewModelData = null;
        byte[] previewViewViewModelDataGet = null;
        SettingPanelViewModel settingPanelVM = null;
        ObservableBoolean settingPanelVMIsOpenEyeProtection = null;
        boolean settingPanelVMIsOpenEyeProtectionGet = false;
        VideoLayerViewModel videoLayerVM = null;
        ObservableField<String> videoLayerVMSlideCurPosTextVideoLayerVM = null;
        String videoLayerVMSlideCurPosTextGet = null;
        ObservableField<ProgressState> videoLayerVMProgressStateVideoLayerVM = null;
        ProgressState videoLayerVMProgressStateGet = null;
        ObservableField<VideoOperation> videoLayerVMOperationTypeVideoLayerVM = null;
        VideoOperation videoLayerVMOperationTypeGet = null;
        boolean videoLayerVMOperationTypeIsVolume = false;
        boolean videoLayerVMOperationTypeIsBrightness = false;
        int volumeProgressBarVisibility = 0;
        int brightnessProgressBarVisibility = 0;
        ObservableBoolean videoLayerVMSlideVisible = null;
        boolean videoLayerVMSlideVisibleGet = false;
        int slideVisibility = 0;
        ObservableBoolean videoLayerVMOperationVisibleVideoLayerVM = null;
        boolean videoLayerVMOperationVisibleGet = false;
        int operationVisibility = 0;
        ObservableInt videoLayerVMBrightnessVideoLayerVM = null;
        int videoLayerVMBrightnessGet = 0;
        ObservableInt videoLayerVMVolumeVideoLayerVM = null;
        int videoLayerVMVolumeGet = 0;
        ObservableField<LoadType> videoLayerVMLoadingStateVideoLayerVM = null;
        LoadType videoLayerVMLoadingStateGet1 = null;
        CacheImageViewModel cacheImageViewModel = null;
        ObservableBoolean cacheImageViewModelShowCacheImage = null;
        ObservableField<byte[]> cacheImageViewModelCacheImageData = null;
        boolean cacheImageViewModelShowCacheImageGet = false;
        byte[] cacheImageViewModelCacheImageDataGet = null;
        PlayerViewModel playerStateVM = null;
        ObservableField<String> playerStateVMKnowledgePoint = null;
        String playerStateVMKnowledgePointGet = null;
        View.OnTouchListener touchProxyOnTouchAndroidViewViewOnTouchEventAndroidViewMotionEventAndroidViewMotionEventBooleanLambda = null;

        // The panel view models are plain getters rather than observables, so they are reread only
        // on a full rebind or a new vm.
        if ((dirtyFlags & 0x12000L) != 0) {
                if (vm != null) {
                    // read vm.endingPanelViewModel
                    endingPanelViewModel = vm.getEndingPanelViewModel();
                    // read vm.errorPanelViewModel
                    errorPanelViewModel = vm.getErrorPanelViewModel();
                }
        }
        // 0x1000 is the preview data slot, so a change in that data alone rereads the whole chain
        // from vm down to the bytes.
        if ((dirtyFlags & 0x13000L) != 0) {
                if (vm != null) {
                    // read vm.previewViewViewModel
                    previewViewViewModel = vm.getPreviewViewViewModel();
                }
                if (previewViewViewModel != null) {
                    // read previewViewViewModel.data
                    previewViewViewModelData = previewViewViewModel.getData();
                }
                // updateRegistration runs even when the observable is null, so a listener on a
                // previous observable is dropped and slot 12 always tracks the current one.
                updateRegistration(12, previewViewViewModelData);
                if (previewViewViewModelData != null) {
                    // read previewViewViewModel.data.get()
                    previewViewViewModelDataGet = previewViewViewModelData.get();
                }
        }
        // The eye protection flag is reached through vm and the settings model, and is registered
        // under slot 10 so that later toggles set bit 0x400.
        if ((dirtyFlags & 0x12400L) != 0) {
                if (vm != null) {
                    // read vm.settingPanelVM
                    settingPanelVM = vm.getSettingPanelVM();
                }
                if (settingPanelVM != null) {
                    // read settingPanelVM.isOpenEyeProtection
                    settingPanelVMIsOpenEyeProtection = settingPanelVM.isOpenEyeProtection();
                }
                updateRegistration(10, settingPanelVMIsOpenEyeProtection);
                if (settingPanelVMIsOpenEyeProtection != null) {
                    // read settingPanelVM.isOpenEyeProtection.get()
                    settingPanelVMIsOpenEyeProtectionGet = settingPanelVMIsOpenEyeProtection.get();
                }
        }
        // The video layer model is fetched when any of its observable slots, vm or the full-rebind
        // bit is set; the low part 0x1fb covers slots 0, 1, 3, 4, 5, 6, 7 and 8.
        if ((dirtyFlags & 0x121fbL) != 0) {
                if (vm != null) {
                    // read vm.videoLayerVM
                    videoLayerVM = vm.getVideoLayerVM();
                }
            if ((dirtyFlags & 0x12001L) != 0) {
                if (videoLayerVM != null) {
                    // read videoLayerVM.slideCurPosText
                    videoLayerVMSlideCurPosTextVideoLayerVM = videoLayerVM.getSlideCurPosText();
                }
                updateRegistration(0, videoLayerVMSlideCurPosTextVideoLayerVM);
                if (videoLayerVMSlideCurPosTextVideoLayerVM != null) {
                    // read videoLayerVM.slideCurPosText.get()
                    videoLayerVMSlideCurPosTextGet = videoLayerVMSlideCurPosTextVideoLayerVM.get();
                }
            }
            // Progress state and operation type are read together because the operation icon
            // adapter below takes both values in one call.
            if ((dirtyFlags & 0x12042L) != 0) {
                if (videoLayerVM != null) {
                    // read videoLayerVM.progressState
                    videoLayerVMProgressStateVideoLayerVM = videoLayerVM.getProgressState();
                    // read videoLayerVM.operationType
                    videoLayerVMOperationTypeVideoLayerVM = videoLayerVM.getOperationType();
                }
                updateRegistration(1, videoLayerVMProgressStateVideoLayerVM);
                updateRegistration(6, videoLayerVMOperationTypeVideoLayerVM);
                if (videoLayerVMProgressStateVideoLayerVM != null) {
                    // read videoLayerVM.progressState.get()
                    videoLayerVMProgressStateGet = videoLayerVMProgressStateVideoLayerVM.get();
                }
                if (videoLayerVMOperationTypeVideoLayerVM != null) {
                    // read videoLayerVM.operationType.get()
                    videoLayerVMOperationTypeGet = videoLayerVMOperationTypeVideoLayerVM.get();
                }
                // Only an operation type change, a new vm or a full rebind recomputes the bar
                // visibilities. VOLUME makes the volume bar VISIBLE and the brightness bar GONE,
                // BRIGHTNESS does the reverse, and null or any other type hides both.
                if ((dirtyFlags & 0x12040L) != 0) {
                    // read videoLayerVM.operationType.get() == VideoOperation.VOLUME
                    videoLayerVMOperationTypeIsVolume = videoLayerVMOperationTypeGet == VideoOperation.VOLUME;
                    // read videoLayerVM.operationType.get() == VideoOperation.BRIGHTNESS
                    videoLayerVMOperationTypeIsBrightness = videoLayerVMOperationTypeGet == VideoOperation.BRIGHTNESS;
                    // These higher bits are set in the local copy only, recording which branch of
                    // each test was taken; mDirtyFlags itself is not changed.
                    if((dirtyFlags & 0x12040L) != 0) {
                        if(videoLayerVMOperationTypeIsVolume) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                    }
                    if((dirtyFlags & 0x12040L) != 0) {
                        if(videoLayerVMOperationTypeIsBrightness) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }
                    volumeProgressBarVisibility = videoLayerVMOperationTypeIsVolume ? View.VISIBLE : View.GONE;
                    brightnessProgressBarVisibility = videoLayerVMOperationTypeIsBrightness ? View.VISIBLE : View.GONE;
                }
            }
            // The slide row is VISIBLE only while slideVisible holds true; a missing model or
            // observable leaves the flag false, which gives GONE.
            if ((dirtyFlags & 0x12008L) != 0) {
                if (videoLayerVM != null) {
                    // read videoLayerVM.slideVisible
                    videoLayerVMSlideVisible = videoLayerVM.getSlideVisible();
                }
                updateRegistration(3, videoLayerVMSlideVisible);
                if (videoLayerVMSlideVisible != null) {
                    // read videoLayerVM.slideVisible.get()
                    videoLayerVMSlideVisibleGet = videoLayerVMSlideVisible.get();
                }
                if((dirtyFlags & 0x12008L) != 0) {
                    if(videoLayerVMSlideVisibleGet) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                // read videoLayerVM.slideVisible.get() ? View.VISIBLE : View.GONE
                slideVisibility = videoLayerVMSlideVisibleGet ? View.VISIBLE : View.GONE;
            }
            // operationVolumeBrightness follows the same rule: it is VISIBLE only when
            // operationVisible is true, and GONE otherwise.
            if ((dirtyFlags & 0x12010L) != 0) {
                if (videoLayerVM != null) {
                    // read videoLayerVM.operationVisible
                    videoLayerVMOperationVisibleVideoLayerVM = videoLayerVM.getOperationVisible();
                }
                updateRegistration(4, videoLayerVMOperationVisibleVideoLayerVM);
                if (videoLayerVMOperationVisibleVideoLayerVM != null) {
                    // read videoLayerVM.operationVisible.get()
                    videoLayerVMOperationVisibleGet = videoLayerVMOperationVisibleVideoLayerVM.get();
                }
                if((dirtyFlags & 0x12010L) != 0) {
                    if(videoLayerVMOperationVisibleGet) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                // read videoLayerVM.operationVisible.get() ? View.VISIBLE : View.GONE
                operationVisibility = videoLayerVMOperationVisibleGet ? View.VISIBLE : View.GONE;
            }
            // A missing model or observable leaves the brightness at 0, and that 0 is what
            // setBarProgress then receives.
            if ((dirtyFlags & 0x12020L) != 0) {
                if (videoLayerVM != null) {
                    // read videoLayerVM.brightness
                    videoLayerVMBrightnessVideoLayerVM = videoLayerVM.getBrightness();
                }
                updateRegistration(5, videoLayerVMBrightnessVideoLayerVM);
                if (videoLayerVMBrightnessVideoLayerVM != null) {
                    // read videoLayerVM.brightness.get()
                    videoLayerVMBrightnessGet = videoLayerVMBrightnessVideoLayerVM.get();
                }
            }
            // The volume follows the same path as brightness, with slot 7 and a default of 0.
            if ((dirtyFlags & 0x12080L) != 0) {
                if (videoLayerVM != null) {
                    // read videoLayerVM.volume
                    videoLayerVMVolumeVideoLayerVM = videoLayerVM.getVolume();
                }
                updateRegistration(7, videoLayerVMVolumeVideoLayerVM);
                if (videoLayerVMVolumeVideoLayerVM != null) {
                    // read videoLayerVM.volume.get()
                    videoLayerVMVolumeGet = videoLayerVMVolumeVideoLayerVM.get();
                }
            }
            // A null loading state is passed straight to setLoadingVisible, which decides how to
            // treat it.
            if ((dirtyFlags & 0x12100L) != 0) {
                if (videoLayerVM != null) {
                    // read videoLayerVM.loadingState
                    videoLayerVMLoadingStateVideoLayerVM = videoLayerVM.getLoadingState();
                }
                updateRegistration(8, videoLayerVMLoadingStateVideoLayerVM);
                if (videoLayerVMLoadingStateVideoLayerVM != null) {
                    // read videoLayerVM.loadingState.get()
                    videoLayerVMLoadingStateGet1 = videoLayerVMLoadingStateVideoLayerVM.get();
                }
            }
        }
        // The show flag and the image bytes are read and registered together, since the adapter
        // needs both and a change in either one sets a bit in this mask.
        if ((dirtyFlags & 0x12204L) != 0) {
                if (vm != null) {
                    // read vm.cacheImageViewModel
                    cacheImageViewModel = vm.getCacheImageViewModel();
                }
                if (cacheImageViewModel != null) {
                    // read cacheImageViewModel.showCacheImage
                    cacheImageViewModelShowCacheImage = cacheImageViewModel.isShowCacheImage();
                    // read cacheImageViewModel.cacheImageData
                    cacheImageViewModelCacheImageData = cacheImageViewModel.getCacheImageData();
                }
                updateRegistration(2, cacheImageViewModelShowCacheImage);
                updateRegistration(9, cacheImageViewModelCacheImageData);
                if (cacheImageViewModelShowCacheImage != null) {
                    // read cacheImageViewModel.showCacheImage.get()
                    cacheImageViewModelShowCacheImageGet = cacheImageViewModelShowCacheImage.get();
                }
                if (cacheImageViewModelCacheImageData != null) {
                    // read cacheImageViewModel.cacheImageData.get()
                    cacheImageViewModelCacheImageDataGet = cacheImageViewModelCacheImageData.get();
                }
        }
        // The knowledge point string is null when the player model or its observable is missing,
        // and setText then receives null.
        if ((dirtyFlags & 0x12800L) != 0) {
                if (vm != null) {
                    // read vm.playerStateVM
                    playerStateVM = vm.getPlayerStateVM();
                }
                if (playerStateVM != null) {
                    // read playerStateVM.knowledgePoint
                    playerStateVMKnowledgePoint = playerStateVM.getKnowledgePoint();
                }
                updateRegistration(11, playerStateVMKnowledgePoint);
                if (playerStateVMKnowledgePoint != null) {
                    // read playerStateVM.knowledgePoint.get()
                    playerStateVMKnowledgePointGet = playerStateVMKnowledgePoint.get();
                }
        }
        // The touch listener depends only on touchProxy, so vm changes never enter this block;
        // only bit 0x4000 or a full rebind does.
        if ((dirtyFlags & 0x14000L) != 0) {

                // The listener object is created on first use and then reused, with setValue
                // retargeting it; when touchProxy is null, the local stays null and the root gets
                // a null listener.
                if (touchProxy != null) {
                    // read touchProxy::onTouch
                    touchProxyOnTouchAndroidViewViewOnTouchEventAndroidViewMotionEventAndroidViewMotionEventBooleanLambda = ((mTouchProxyOnTouchAndroidViewViewOnTouchEventAndroidViewMotionEventAndroidViewMotionEventBooleanLambda == null) ? (mTouchProxyOnTouchAndroidViewViewOnTouchEventAndroidViewMotionEventAndroidViewMotionEventBooleanLambda = new OnTouchListenerImpl()) : mTouchProxyOnTouchAndroidViewViewOnTouchEventAndroidViewMotionEventAndroidViewMotionEventBooleanLambda).setValue(touchProxy);
                }
        }
        // From here the method writes to views, and each update is guarded by the same mask that
        // read its values, so only views touched by pending bits change.
        if ((dirtyFlags & 0x12040L) != 0) {
                this.brightnessProgressBar.setVisibility(brightnessProgressBarVisibility);
                this.volumeProgressBar.setVisibility(volumeProgressBarVisibility);
        }
        if ((dirtyFlags & 0x12020L) != 0) {
                // The brightness bar gets the read value together with the video layer model,
                // which may be null when vm is missing.
                ProgressBarBindingAdapter.setBarProgress(this.brightnessProgressBar, videoLayerVMBrightnessGet, videoLayerVM);
        }
        if ((dirtyFlags & 0x12204L) != 0) {
                // Called with the current bytes and show flag even when only one of the two
                // changed.
                ImageViewBindingAdapter.setCacheImage(this.imvCacheImage, cacheImageViewModelCacheImageDataGet, cacheImageViewModelShowCacheImageGet);
        }
        if ((dirtyFlags & 0x12042L) != 0) {
                // The icon is set from the operation type and the progress state, using the image
                // adapter from the login bindingadapter package.
                com.tencent.k12gy.module.login.bindingadapter.ImageViewBindingAdapter.setVideoOperation(this.imvOperation, videoLayerVMOperationTypeGet, videoLayerVMProgressStateGet);
        }
        if ((dirtyFlags & 0x14000L) != 0) {
                // Attaches the reused listener, or null, to the root layout.
                com.tencent.k12gy.module.video.bindingadapter.ConstraintLayoutBindingAdapter.setOnTouchListener(this.videoLayout, (android.view.View.OnTouchListener) touchProxyOnTouchAndroidViewViewOnTouchEventAndroidViewMotionEventAndroidViewMotionEventBooleanLambda);
        }
        if ((dirtyFlags & 0x12400L) != 0) {
                // The eye protection flag defaults to false when the settings model is missing.
                com.tencent.k12gy.module.video.bindingadapter.ConstraintLayoutBindingAdapter.setEyeProtection(this.videoLayout, settingPanelVMIsOpenEyeProtectionGet);
        }
        // The panels receive their variables only on a full rebind or a new vm; mboundView11 gets
        // three of them, including vm itself, while mboundView12 gets its view model here and its
        // close proxy separately.
        if ((dirtyFlags & 0x12000L) != 0) {
                this.mboundView11.setVm(endingPanelViewModel);
                this.mboundView11.setLayervm(videoLayerVM);
                this.mboundView11.setVideovm(vm);
                this.mboundView12.setVm(errorPanelViewModel);
        }
        // Runs when the close proxy changes or on a full rebind, independent of vm.
        if ((dirtyFlags & 0x18000L) != 0) {
                this.mboundView12.setCloseProxy(closeProxy);
        }
        // The LoadingView is handed the raw loading state and decides its own visibility.
        if ((dirtyFlags & 0x12100L) != 0) {
                com.tencent.k12gy.module.video.bindingadapter.LoadingViewAdapter.setLoadingVisible(this.mboundView8, videoLayerVMLoadingStateGet1);
        }
        if ((dirtyFlags & 0x12008L) != 0) {
                this.mboundView10.setVisibility(slideVisibility);
        }
        // The preview image is redrawn from the current bytes, which are null when the preview
        // model or data is missing.
        if ((dirtyFlags & 0x13000L) != 0) {
                com.tencent.k12gy.module.video.bindingadapter.ImageViewBindingAdapter.setPreviewSource(this.previewImage, previewViewViewModelDataGet);
        }
        if ((dirtyFlags & 0x12800L) != 0) {
                // Updates the knowledge point text from the string read under mask 0x12800.
                TextViewBindingAdapter.setText(this.knowledgePointText, playerStateVMKnowledgePointGet);
        }
        if ((dirtyFlags & 0x12010L) != 0) {
                this.operationVolumeBrightness.setVisibility(operationVisibility);
        }
        // Updates tvCurTime from the slide text read under mask 0x12001.
        if ((dirtyFlags & 0x12001L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCurTime, videoLayerVMSlideCurPosTextGet);
        }
        // Mirrors the brightness update, using the volume value and the volume bar.
        if ((dirtyFlags & 0x12080L) != 0) {
                ProgressBarBindingAdapter.setBarProgress(this.volumeProgressBar, videoLayerVMVolumeGet, videoLayerVM);
        }
        // The included bindings run their pending work after this pass has set their variables, so
        // they render the new values within this pass.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
    }
    // Listener Stub Implementations
    public static class OnTouchListenerImpl implements android.view.View.OnTouchListener{
        /**
         * The TouchProxy that touch events on the root layout are forwarded to.
         */
        private VideoActivity.TouchProxy value;
        /**
         * Returns this so that creation, retargeting and assignment fit in one expression, or null
         * when the proxy is null so the caller attaches no listener.
         */
        public OnTouchListenerImpl setValue(VideoActivity.TouchProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onTouch(android.view.View arg0, android.view.MotionEvent arg1) {
            // Returns whatever the proxy's onTouch returns, which tells Android whether the event
            // was consumed.
            return this.value.onTouch(arg0, arg1);
        }
    }

    // dirty flags; all bits set means everything must be rebound
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
