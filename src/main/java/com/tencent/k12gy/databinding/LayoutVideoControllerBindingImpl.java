/*
 * Binds a video player's controller overlay (play and seek buttons, seek bar, time and title
 * labels, note, segment, compilation and guide layers) to a VideoViewModel and a
 * VideoActivity.CloseProxy. The two setters and the nineteen observable-change handlers only OR
 * bits into the shared mDirtyFlags mask under the object lock and request a rebind.
 * executeBindings later takes and clears that mask, re-reads only the view-model values whose bits
 * are set, moves its observable registrations to whatever it just read, and pushes the results
 * into the views. Click listeners are built once in the constructor with a numeric source id and
 * route back to _internalCallbackOnClick, which reads the current view model at click time.
 */
package com.tencent.k12gy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.edu.eduvodsdk.player.PlayerState;
import com.tencent.k12gy.BR;
import com.tencent.k12gy.R;
import com.tencent.k12gy.generated.callback.OnClickListener;
import com.tencent.k12gy.module.video.VideoActivity;
import com.tencent.k12gy.module.video.bindingadapter.ConstraintLayoutBindingAdapter;
import com.tencent.k12gy.module.video.bindingadapter.ImageViewBindingAdapter;
import com.tencent.k12gy.module.video.bindingadapter.SeekBarBindingAdapter;
import com.tencent.k12gy.module.video.viewmodel.BottomBarViewModel;
import com.tencent.k12gy.module.video.viewmodel.K12VideoInfoViewModel;
import com.tencent.k12gy.module.video.viewmodel.LockViewModel;
import com.tencent.k12gy.module.video.viewmodel.NoteViewModel;
import com.tencent.k12gy.module.video.viewmodel.PlayerViewModel;
import com.tencent.k12gy.module.video.viewmodel.ReferInfoViewModel;
import com.tencent.k12gy.module.video.viewmodel.TopBarViewModel;
import com.tencent.k12gy.module.video.viewmodel.VideoGuideViewModel;
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel;
import com.tencent.k12gy.module.video.widget.AppCompatPointSeekBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class LayoutVideoControllerBindingImpl extends LayoutVideoControllerBinding implements OnClickListener.Listener {

    /**
     * Null, so mapBindings is told that this layout passes no included layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 23 through 29 of the bindings array, so mapBindings finds these views
     * by id rather than by binding tag; each slot then reaches the superclass constructor, for
     * example slot 23 (iv_refresh) cast to ImageButton. None of these slots is touched again in
     * executeBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Filled once in the static initializer and shared by every instance; only read by the
        // public constructor's mapBindings call.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_refresh, 23);
        sViewsWithIds.put(R.id.view_bottom_right_placeholder, 24);
        sViewsWithIds.put(R.id.tv_feedback_tip_left, 25);
        sViewsWithIds.put(R.id.tv_feedback_tip_right, 26);
        sViewsWithIds.put(R.id.tv_note_guide_success, 27);
        sViewsWithIds.put(R.id.tv_note_guide_tips, 28);
        sViewsWithIds.put(R.id.imv_note_guide, 29);
    }
    // views
    @NonNull
    private final ConstraintLayout animLayout;
    /**
     * Guide layer: executeBindings gives it a background color and a visibility, and the
     * constructor's listener with source id 11 is attached to it.
     */
    @NonNull
    private final ConstraintLayout guideLayout;
    /**
     * Fed the feedback-tip flag, hideNow and the close-guide callback through
     * ConstraintLayoutBindingAdapter.setGuideAutoHide.
     */
    @NonNull
    private final ConstraintLayout autoHideGuideLayout;
    /**
     * Fed compilationGuideVisible, hideNow and the close-guide callback through
     * ImageViewBindingAdapter.setGuideAutoHide.
     */
    @NonNull
    private final ImageView compilationGuideImage;
    /**
     * Gets the same adapter as compilationGuideImage, but driven by addNoteTipVisible instead.
     */
    @NonNull
    private final ImageView addNoteTipImage;
    /**
     * Visible only when relativeCourseVisible is true; its click (source id 2) opens the refer
     * page.
     */
    @NonNull
    private final ConstraintLayout relativeCourseLayout;

    /**
     * Each listener is final and built once in the constructor; its source id alone picks the
     * branch in _internalCallbackOnClick, so it never needs replacing when the view model changes.
     */
    @Nullable
    private final View.OnClickListener backwardClickListener;

    @Nullable
    private final View.OnClickListener noteListClickListener;

    @Nullable
    private final View.OnClickListener forwardClickListener;

    @Nullable
    private final View.OnClickListener addNoteClickListener;

    @Nullable
    private final View.OnClickListener segmentClickListener;

    @Nullable
    private final View.OnClickListener settingClickListener;

    @Nullable
    private final View.OnClickListener playStateClickListener;

    /**
     * Source id 1 is the only listener that uses mCloseProxy rather than the view model.
     */
    @Nullable
    private final View.OnClickListener closeClickListener;

    /**
     * Source ids 2 and 7 reach the same openReferPage call, from relativeCourseLayout and
     * tvCompilationEntrance respectively.
     */
    @Nullable
    private final View.OnClickListener referInfoClickListener;

    /**
     * Source id 11 calls closeNow, while the auto-hide adapters get closeGuide through
     * Function0Impl; these are two separate view-model methods.
     */
    @Nullable
    private final View.OnClickListener closeGuideClickListener;

    @Nullable
    private final View.OnClickListener referInfoTextClickListener;

    @Nullable
    private final View.OnClickListener feedbackClickListener;

    // listeners
    private Function0Impl function0Impl;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root's view tree into an array of 30 slots, placing tagged views by
     * their tag and id-only views by sViewsWithIds, then hands the array to the private
     * constructor.
     */
    public LayoutVideoControllerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * The 19 passed to the superclass is the number of observable slots, matching local field ids
     * 0 to 18 used by updateRegistration and onFieldChange; the array slots are cast in the order
     * the superclass constructor declares its view fields.
     */
    private LayoutVideoControllerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 19
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (ImageView) bindings[10]
            , (ImageView) bindings[1]
            , (ImageView) bindings[4]
            , (ImageView) bindings[14]
            , (ImageView) bindings[29]
            , (ImageView) bindings[20]
            , (ImageButton) bindings[23]
            , (TextView) bindings[11]
            , (TextView) bindings[7]
            , (TextView) bindings[25]
            , (TextView) bindings[17]
            , (TextView) bindings[26]
            , (TextView) bindings[12]
            , (TextView) bindings[22]
            , (TextView) bindings[27]
            , (TextView) bindings[28]
            , (TextView) bindings[5]
            , (TextView) bindings[13]
            , (TextView) bindings[2]
            , (AppCompatPointSeekBar) bindings[6]
            , (View) bindings[24]
            , (ConstraintLayout) bindings[21]
            );
        // mapBindings found these views by their binding tags; clearing each tag afterwards leaves
        // the views' tags free.
        this.btnPlayVideo.setTag(null);
        this.btnSeekBackward.setTag(null);
        this.btnSeekForward.setTag(null);
        this.btnVideoBack.setTag(null);
        this.btnVideoSetting.setTag(null);
        this.imvAddNoteBtn.setTag(null);
        this.imvNoteGuideBtn.setTag(null);
        // Slot 0 is the root layout; this view and the next five are not exposed by the
        // superclass, so they are kept here as private final fields.
        this.animLayout = (ConstraintLayout) bindings[0];
        this.animLayout.setTag(null);
        this.guideLayout = (ConstraintLayout) bindings[15];
        this.guideLayout.setTag(null);
        this.autoHideGuideLayout = (ConstraintLayout) bindings[16];
        this.autoHideGuideLayout.setTag(null);
        this.compilationGuideImage = (ImageView) bindings[18];
        this.compilationGuideImage.setTag(null);
        this.addNoteTipImage = (ImageView) bindings[19];
        this.addNoteTipImage.setTag(null);
        this.relativeCourseLayout = (ConstraintLayout) bindings[3];
        this.relativeCourseLayout.setTag(null);
        this.tvCompilationEntrance.setTag(null);
        this.tvDuration.setTag(null);
        this.tvFeedbackTipMid.setTag(null);
        this.tvNote.setTag(null);
        this.tvNoteGuide.setTag(null);
        this.tvPlayTime.setTag(null);
        this.tvSegmentEntrance.setTag(null);
        this.tvVideoTitle.setTag(null);
        this.videoSeekBar.setTag(null);
        this.viewNoteGuide.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        backwardClickListener = new OnClickListener(this, 5);
        noteListClickListener = new OnClickListener(this, 8);
        forwardClickListener = new OnClickListener(this, 6);
        addNoteClickListener = new OnClickListener(this, 10);
        segmentClickListener = new OnClickListener(this, 9);
        settingClickListener = new OnClickListener(this, 3);
        playStateClickListener = new OnClickListener(this, 4);
        closeClickListener = new OnClickListener(this, 1);
        referInfoClickListener = new OnClickListener(this, 2);
        closeGuideClickListener = new OnClickListener(this, 11);
        referInfoTextClickListener = new OnClickListener(this, 7);
        feedbackClickListener = new OnClickListener(this, 12);
        // Sets the full-rebind bit so the first executeBindings pass applies every value and
        // attaches all twelve click listeners.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x200000, dropping any pending per-field bits; this is harmless
     * because every test mask in executeBindings contains 0x200000, so every block runs anyway,
     * and the listener block is reached only through this bit.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200000L;
        }
        requestRebind();
    }

    /**
     * True whenever any bit is set, including the closeProxy bit 0x100000, even though that bit
     * alone updates no view.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only ids 12 and 1 are accepted; any other id returns false so the caller can tell this
     * layout has no such variable. A value of the wrong type fails at the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setVm((VideoViewModel) variable);
        }
        else if (1 == variableId) {
            setCloseProxy((VideoActivity.CloseProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x80000 appears in every view-model test mask, so a new VideoViewModel makes the next
     * pass re-read every path and move every observable registration to the new objects; a null
     * model leaves all values at their defaults (false, 0, null), so visibilities become GONE.
     */
    @Override
    public void setVm(@Nullable VideoViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * Bit 0x100000 lies outside 0x2fffff and outside every apply mask, so executeBindings reads
     * nothing for it; the proxy is only consulted when the close button (source id 1) is clicked.
     */
    @Override
    public void setCloseProxy(@Nullable VideoActivity.CloseProxy CloseProxy) {
        this.mCloseProxy = CloseProxy;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * localFieldId is the first argument that executeBindings passed to updateRegistration for
     * that observable, for example 9 for seekBarCurPos, which is why each case can cast to the
     * matching observable type. Any other id returns false and marks nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onUnLockChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onVideoNameChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onFeedbackTipVisibleChanged((ObservableBoolean) object, fieldId);
            case 3 :
                return onSeekBarMaxChanged((ObservableInt) object, fieldId);
            case 4 :
                return onGuideBackgroundColorChanged((ObservableInt) object, fieldId);
            case 5 :
                return onRelativeCourseVisibleChanged((ObservableBoolean) object, fieldId);
            case 6 :
                return onAddNoteTipVisibleChanged((ObservableBoolean) object, fieldId);
            case 7 :
                return onPlayDurationTextChanged((ObservableField<String>) object, fieldId);
            case 8 :
                return onCompilationGuideVisibleChanged((ObservableBoolean) object, fieldId);
            case 9 :
                return onSeekBarCurPosChanged((ObservableInt) object, fieldId);
            case 10 :
                return onPlayStateChanged((ObservableField<PlayerState>) object, fieldId);
            case 11 :
                return onSegmentEntranceVisibleChanged((ObservableBoolean) object, fieldId);
            case 12 :
                return onNoteGuideVisibleChanged((ObservableBoolean) object, fieldId);
            case 13 :
                return onGuideHideNowChanged((ObservableBoolean) object, fieldId);
            case 14 :
                return onSeekBarPointChanged((ObservableField<Integer[]>) object, fieldId);
            case 15 :
                return onPlayPosTextChanged((ObservableField<String>) object, fieldId);
            case 16 :
                return onCompilationsEntryVisibleChanged((ObservableBoolean) object, fieldId);
            case 17 :
                return onGuideLayerInControllerVisibleChanged((ObservableBoolean) object, fieldId);
            case 18 :
                return onTopAndBottomBarVisibleChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * All nineteen handlers follow one pattern: only fieldId BR._all, which ObservableBoolean,
     * ObservableInt and ObservableField send when their value is set, ORs the slot's bit (1
     * shifted left by the local field id, here 0x1 for slot 0) and returns true to schedule a
     * rebind; any other fieldId is ignored.
     */
    private boolean onUnLockChanged(ObservableBoolean ViewModelUnLock, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds only the block that re-reads videoInfoViewModel.videoName and sets
     * tvVideoTitle.
     */
    private boolean onVideoNameChanged(ObservableField<String> ViewModelVideoName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 reruns the feedback-tip read and the setGuideAutoHide call on autoHideGuideLayout,
     * and through mask 0x282144 also refreshes hideNow and the close callback for that call.
     */
    private boolean onFeedbackTipVisibleChanged(ObservableBoolean ViewModelFeedbackTipVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 leads only to videoSeekBar.setMax; progress is left alone unless its own bit is set.
     */
    private boolean onSeekBarMaxChanged(ObservableInt ViewModelSeekBarMax, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 leads only to ConstraintLayoutBindingAdapter.setGuideBackgroundColor on
     * guideLayout.
     */
    private boolean onGuideBackgroundColorChanged(ObservableInt ViewModelBackgroundColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onRelativeCourseVisibleChanged(ObservableBoolean ViewModelRelativeCourseVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 reruns the add-note tip adapter, and mask 0x282144 also re-reads hideNow so that
     * call receives a current value rather than the default false.
     */
    private boolean onAddNoteTipVisibleChanged(ObservableBoolean ViewModelAddNoteTipVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onPlayDurationTextChanged(ObservableField<String> ViewModelPlayDurationText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 reruns the compilation-guide adapter and, through mask 0x282144, its hideNow and
     * callback inputs.
     */
    private boolean onCompilationGuideVisibleChanged(ObservableBoolean ViewModelCompilationGuideVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Example: a set on seekBarCurPos ORs 0x200; in executeBindings 0x200 matches 0x28c288 and
     * 0x280200, so only the bottom bar model and curPos are re-read, and setProgress runs while
     * setMax does not.
     */
    private boolean onSeekBarCurPosChanged(ObservableInt ViewModelSeekBarCurPos, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 refreshes the play button image, the visibility of both seek buttons and the
     * add-note button through one shared play-state read.
     */
    private boolean onPlayStateChanged(ObservableField<PlayerState> ViewModelPlayState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onSegmentEntranceVisibleChanged(ObservableBoolean ViewModelSegmentEntranceVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onNoteGuideVisibleChanged(ObservableBoolean ViewModelNoteGuideVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 is part of masks 0x282004, 0x282100 and 0x282040, so one hideNow change reruns
     * all three auto-hide adapters together.
     */
    private boolean onGuideHideNowChanged(ObservableBoolean ViewModelHideNow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000 re-reads the Integer[] and hands it to SeekBarBindingAdapter.setSeekBarPoint; a
     * null field or value passes null.
     */
    private boolean onSeekBarPointChanged(ObservableField<Integer[]> ViewModelSeekBarPoint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onPlayPosTextChanged(ObservableField<String> ViewModelPlayPosText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onCompilationsEntryVisibleChanged(ObservableBoolean ViewModelCompilationsEntryVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onGuideLayerInControllerVisibleChanged(ObservableBoolean ViewModelGuideLayerInControllerVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40000 shares mask 0x2c0001 with the unlock bit 0x1, because setAnimVisible takes both
     * values in one call.
     */
    private boolean onTopAndBottomBarVisibleChanged(ObservableBoolean ViewModelTopAndBottomBarVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the mask inside the lock, so a change that arrives during the pass sets
     * fresh bits and causes another pass instead of being cleared unseen. Each block reads a value
     * only when its mask matches; every link in the view-model chain is null-checked, and a
     * missing link leaves the value at its default.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mVm is read once, outside the lock; every block in this pass uses this same reference.
        VideoViewModel vm = mVm;
        boolean viewModelTopAndBottomBarVisible1 = false;
        boolean viewModelUnLock1 = false;
        String viewModelPlayDurationText = null;
        BottomBarViewModel.SeekBarListener viewModelSeekBarChangeListener = null;
        int viewModelSeekBarMax = 0;
        int viewModelSeekBarCurPos = 0;
        Integer[] viewModelSeekBarPoint = null;
        Function0Impl viewModelVideoGuideViewModelNewFunction0ImplSetValueViewModelVideoGuideViewModel = null;
        int viewModelSegmentEntranceVisibleViewGONEViewVISIBLE = 0;
        boolean viewModelFeedbackTipVisible1 = false;
        String viewModelPlayPosText = null;
        boolean viewModelHideNow1 = false;
        int viewModelPlayStateViewVISIBLE = 0;
        int videoGuideViewModelGuideLayerInControllerVisibleViewVISIBLEViewGONE = 0;
        String viewModelVideoName = null;
        boolean viewModelCompilationGuideVisible1 = false;
        PlayerState viewModelPlayState = null;
        int viewModelCompilationsEntryVisibleViewGONEViewVISIBLE = 0;
        boolean viewModelAddNoteTipVisible1 = false;
        int viewModelBackgroundColor = 0;
        int viewModelNoteGuideVisibleViewGONEViewVISIBLE = 0;
        int viewModelRelativeCourseVisibleViewGONEViewVISIBLE = 0;

        // 0x2fffff covers bits 0x1 through 0x80000 plus 0x200000, leaving out only the closeProxy
        // bit 0x100000, so a change to the close proxy alone skips every read.
        if ((dirtyFlags & 0x2fffffL) != 0) {

            // 0x28c288 is full rebind 0x200000, view model 0x80000, and the bottom bar fields
            // playPosText 0x8000, seekBarPoint 0x4000, curPos 0x200, durationText 0x80 and
            // seekBarMax 0x8; getBottomBarVM is called only if one of them is dirty.
            if ((dirtyFlags & 0x28c288L) != 0) {
                BottomBarViewModel viewModelBottomBarVM = null;
                if (vm != null) {
                    // read vm.bottomBarVM
                    viewModelBottomBarVM = vm.getBottomBarVM();
                }

                if ((dirtyFlags & 0x280008L) != 0) {
                    ObservableInt viewModelBottomBarVMSeekBarMax = null;
                    if (viewModelBottomBarVM != null) {
                        // read vm.bottomBarVM.seekBarMax
                        viewModelBottomBarVMSeekBarMax = viewModelBottomBarVM.getSeekBarMax();
                    }
                    // updateRegistration attaches a change listener under slot 3 and drops
                    // whatever the slot watched before, and passing null only clears the slot;
                    // this is what stops an old view model's observable from marking bits after
                    // setVm.
                    updateRegistration(3, viewModelBottomBarVMSeekBarMax);
                    if (viewModelBottomBarVMSeekBarMax != null) {
                        // A null observable leaves the max at 0, and setMax(0) is then applied at
                        // the end of the pass.
                        viewModelSeekBarMax = viewModelBottomBarVMSeekBarMax.get();
                    }
                }
                if ((dirtyFlags & 0x280080L) != 0) {
                    ObservableField<String> viewModelBottomBarVMPlayDurationText = null;
                    if (viewModelBottomBarVM != null) {
                        // read vm.bottomBarVM.playDurationText
                        viewModelBottomBarVMPlayDurationText = viewModelBottomBarVM.getPlayDurationText();
                    }
                    updateRegistration(7, viewModelBottomBarVMPlayDurationText);
                    if (viewModelBottomBarVMPlayDurationText != null) {
                        viewModelPlayDurationText = viewModelBottomBarVMPlayDurationText.get();
                    }
                }
                // The listener is a plain value with no observable slot, so only a view-model
                // change or a full rebind (mask 0x280000) re-reads it.
                if ((dirtyFlags & 0x280000L) != 0 && viewModelBottomBarVM != null) {
                    // read vm.bottomBarVM.seekBarChangeListener
                    viewModelSeekBarChangeListener = viewModelBottomBarVM.getSeekBarChangeListener();
                }
                if ((dirtyFlags & 0x280200L) != 0) {
                    ObservableInt viewModelBottomBarVMSeekBarCurPos = null;
                    if (viewModelBottomBarVM != null) {
                        // read vm.bottomBarVM.seekBarCurPos
                        viewModelBottomBarVMSeekBarCurPos = viewModelBottomBarVM.getSeekBarCurPos();
                    }
                    updateRegistration(9, viewModelBottomBarVMSeekBarCurPos);
                    if (viewModelBottomBarVMSeekBarCurPos != null) {
                        viewModelSeekBarCurPos = viewModelBottomBarVMSeekBarCurPos.get();
                    }
                }
                if ((dirtyFlags & 0x284000L) != 0) {
                    ObservableField<Integer[]> viewModelBottomBarVMSeekBarPoint = null;
                    if (viewModelBottomBarVM != null) {
                        // read vm.bottomBarVM.seekBarPoint
                        viewModelBottomBarVMSeekBarPoint = viewModelBottomBarVM.getSeekBarPoint();
                    }
                    updateRegistration(14, viewModelBottomBarVMSeekBarPoint);
                    if (viewModelBottomBarVMSeekBarPoint != null) {
                        viewModelSeekBarPoint = viewModelBottomBarVMSeekBarPoint.get();
                    }
                }
                if ((dirtyFlags & 0x288000L) != 0) {
                    ObservableField<String> viewModelBottomBarVMPlayPosText = null;
                    if (viewModelBottomBarVM != null) {
                        // read vm.bottomBarVM.playPosText
                        viewModelBottomBarVMPlayPosText = viewModelBottomBarVM.getPlayPosText();
                    }
                    updateRegistration(15, viewModelBottomBarVMPlayPosText);
                    if (viewModelBottomBarVMPlayPosText != null) {
                        viewModelPlayPosText = viewModelBottomBarVMPlayPosText.get();
                    }
                }
            }
            // A missing view model or observable leaves the flag false, which maps to View.GONE
            // rather than INVISIBLE, so the layout takes no space.
            if ((dirtyFlags & 0x280020L) != 0) {
                ObservableBoolean viewModelRelativeCourseVisible = null;
                if (vm != null) {
                    // read vm.relativeCourseVisible
                    viewModelRelativeCourseVisible = vm.isRelativeCourseVisible();
                }
                updateRegistration(5, viewModelRelativeCourseVisible);
                boolean viewModelRelativeCourseVisible1 = false;
                if (viewModelRelativeCourseVisible != null) {
                    viewModelRelativeCourseVisible1 = viewModelRelativeCourseVisible.get();
                }
                if((dirtyFlags & 0x280020L) != 0) {
                    if(viewModelRelativeCourseVisible1) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }
                // read vm.relativeCourseVisible ? View.VISIBLE : View.GONE
                viewModelRelativeCourseVisibleViewGONEViewVISIBLE = ((viewModelRelativeCourseVisible1) ? (View.VISIBLE) : (View.GONE));
            }
            // Mask 0x2c0001 is unlock 0x1 plus top/bottom bar 0x40000 plus the view-model and
            // full-rebind bits; both values are re-read whenever either changes because
            // setAnimVisible needs both. lockViewModel itself has no slot, so it is only
            // re-fetched through a view-model change or a full rebind.
            if ((dirtyFlags & 0x2c0001L) != 0) {
                LockViewModel viewModelLockViewModel = null;
                ObservableBoolean viewModelTopAndBottomBarVisible = null;
                if (vm != null) {
                    // read vm.lockViewModel
                    viewModelLockViewModel = vm.getLockViewModel();
                    // read vm.topAndBottomBarVisible
                    viewModelTopAndBottomBarVisible = vm.isTopAndBottomBarVisible();
                }
                updateRegistration(18, viewModelTopAndBottomBarVisible);
                ObservableBoolean viewModelUnLock = null;
                if (viewModelLockViewModel != null) {
                    // read vm.lockViewModel.unLock
                    viewModelUnLock = viewModelLockViewModel.isUnLock();
                }
                updateRegistration(0, viewModelUnLock);
                // A null observable counts as false for either flag.
                viewModelTopAndBottomBarVisible1 = viewModelTopAndBottomBarVisible != null ? viewModelTopAndBottomBarVisible.get() : false;
                viewModelUnLock1 = viewModelUnLock != null ? viewModelUnLock.get() : false;
            }
            if ((dirtyFlags & 0x280800L) != 0) {
                ObservableBoolean viewModelSegmentEntranceVisible = null;
                if (vm != null) {
                    // read vm.segmentEntranceVisible
                    viewModelSegmentEntranceVisible = vm.isSegmentEntranceVisible();
                }
                updateRegistration(11, viewModelSegmentEntranceVisible);
                boolean viewModelSegmentEntranceVisible1 = false;
                if (viewModelSegmentEntranceVisible != null) {
                    viewModelSegmentEntranceVisible1 = viewModelSegmentEntranceVisible.get();
                }
                if((dirtyFlags & 0x280800L) != 0) {
                    if(viewModelSegmentEntranceVisible1) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
                // read vm.segmentEntranceVisible ? View.VISIBLE : View.GONE
                viewModelSegmentEntranceVisibleViewGONEViewVISIBLE = ((viewModelSegmentEntranceVisible1) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x2a3154 gathers every guide-model field bit (0x20000, 0x2000, 0x1000, 0x100, 0x40,
            // 0x10, 0x4) with the view-model and full-rebind bits, so getVideoGuideViewModel runs
            // only when at least one of them is dirty.
            if ((dirtyFlags & 0x2a3154L) != 0) {
                VideoGuideViewModel viewModelVideoGuideViewModel = null;
                if (vm != null) {
                    // read vm.videoGuideViewModel
                    viewModelVideoGuideViewModel = vm.getVideoGuideViewModel();
                }

                // Mask 0x282004 includes the hideNow bit 0x2000 because the adapter call at the
                // end uses this flag together with hideNow; without re-reading it here, a
                // hideNow-only change would pass the default false.
                if ((dirtyFlags & 0x282004L) != 0) {
                    ObservableBoolean viewModelFeedbackTipVisible = null;
                    if (viewModelVideoGuideViewModel != null) {
                        // read vm.videoGuideViewModel.feedbackTipVisible
                        viewModelFeedbackTipVisible = viewModelVideoGuideViewModel.isFeedbackTipVisible();
                    }
                    updateRegistration(2, viewModelFeedbackTipVisible);
                    if (viewModelFeedbackTipVisible != null) {
                        viewModelFeedbackTipVisible1 = viewModelFeedbackTipVisible.get();
                    }
                }
                if ((dirtyFlags & 0x280010L) != 0) {
                    ObservableInt viewModelVideoGuideViewModelBackgroundColor = null;
                    if (viewModelVideoGuideViewModel != null) {
                        // read vm.videoGuideViewModel.backgroundColor
                        viewModelVideoGuideViewModelBackgroundColor = viewModelVideoGuideViewModel.getBackgroundColor();
                    }
                    updateRegistration(4, viewModelVideoGuideViewModelBackgroundColor);
                    if (viewModelVideoGuideViewModelBackgroundColor != null) {
                        viewModelBackgroundColor = viewModelVideoGuideViewModelBackgroundColor.get();
                    }
                }
                // Mask 0x282144 is the union of the three auto-hide masks (bits 0x4, 0x40, 0x100
                // and 0x2000), so hideNow and the close callback are fresh whenever any auto-hide
                // adapter will run. Example: only addNoteTip changes (0x40); 0x40 matches here, so
                // hideNow is re-read before the call on addNoteTipImage.
                if ((dirtyFlags & 0x282144L) != 0) {
                    ObservableBoolean viewModelHideNow = null;
                    if (viewModelVideoGuideViewModel != null) {
                        // read vm.videoGuideViewModel::closeGuide
                        if (function0Impl == null) {
                            function0Impl = new Function0Impl();
                        }
                        // setValue returns null when the guide view model is null, so the adapters
                        // then receive a null callback.
                        viewModelVideoGuideViewModelNewFunction0ImplSetValueViewModelVideoGuideViewModel = function0Impl.setValue(viewModelVideoGuideViewModel);
                        // read vm.videoGuideViewModel.hideNow
                        viewModelHideNow = viewModelVideoGuideViewModel.getHideNow();
                    }
                    updateRegistration(13, viewModelHideNow);
                    if (viewModelHideNow != null) {
                        viewModelHideNow1 = viewModelHideNow.get();
                    }
                }
                if ((dirtyFlags & 0x282040L) != 0) {
                    ObservableBoolean viewModelAddNoteTipVisible = null;
                    if (viewModelVideoGuideViewModel != null) {
                        // read vm.videoGuideViewModel.addNoteTipVisible
                        viewModelAddNoteTipVisible = viewModelVideoGuideViewModel.isAddNoteTipVisible();
                    }
                    updateRegistration(6, viewModelAddNoteTipVisible);
                    if (viewModelAddNoteTipVisible != null) {
                        viewModelAddNoteTipVisible1 = viewModelAddNoteTipVisible.get();
                    }
                }
                if ((dirtyFlags & 0x282100L) != 0) {
                    ObservableBoolean viewModelCompilationGuideVisible = null;
                    if (viewModelVideoGuideViewModel != null) {
                        // read vm.videoGuideViewModel.compilationGuideVisible
                        viewModelCompilationGuideVisible = viewModelVideoGuideViewModel.isCompilationGuideVisible();
                    }
                    updateRegistration(8, viewModelCompilationGuideVisible);
                    if (viewModelCompilationGuideVisible != null) {
                        viewModelCompilationGuideVisible1 = viewModelCompilationGuideVisible.get();
                    }
                }
                // noteGuideVisible drives three views at once; false or a missing observable gives
                // GONE for all of them.
                if ((dirtyFlags & 0x281000L) != 0) {
                    ObservableBoolean viewModelNoteGuideVisible = null;
                    if (viewModelVideoGuideViewModel != null) {
                        // read vm.videoGuideViewModel.noteGuideVisible
                        viewModelNoteGuideVisible = viewModelVideoGuideViewModel.isNoteGuideVisible();
                    }
                    updateRegistration(12, viewModelNoteGuideVisible);
                    boolean viewModelNoteGuideVisible1 = false;
                    if (viewModelNoteGuideVisible != null) {
                        viewModelNoteGuideVisible1 = viewModelNoteGuideVisible.get();
                    }
                    if((dirtyFlags & 0x281000L) != 0) {
                        if(viewModelNoteGuideVisible1) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                    }
                    // read vm.videoGuideViewModel.noteGuideVisible ? View.VISIBLE : View.GONE
                    viewModelNoteGuideVisibleViewGONEViewVISIBLE = ((viewModelNoteGuideVisible1) ? (View.VISIBLE) : (View.GONE));
                }
                // Mask 0x2a0000 is the guideLayerInControllerVisible bit with the view-model and
                // full-rebind bits; a missing observable hides guideLayout.
                if ((dirtyFlags & 0x2a0000L) != 0) {
                    ObservableBoolean viewModelGuideLayerInControllerVisible = null;
                    if (viewModelVideoGuideViewModel != null) {
                        // read vm.videoGuideViewModel.guideLayerInControllerVisible
                        viewModelGuideLayerInControllerVisible = viewModelVideoGuideViewModel.isGuideLayerInControllerVisible();
                    }
                    updateRegistration(17, viewModelGuideLayerInControllerVisible);
                    boolean viewModelGuideLayerInControllerVisible1 = false;
                    if (viewModelGuideLayerInControllerVisible != null) {
                        viewModelGuideLayerInControllerVisible1 = viewModelGuideLayerInControllerVisible.get();
                    }
                    if((dirtyFlags & 0x2a0000L) != 0) {
                        if(viewModelGuideLayerInControllerVisible1) {
                                dirtyFlags |= 0x800000L;
                        }
                        else {
                                dirtyFlags |= 0x400000L;
                        }
                    }
                    // read vm.videoGuideViewModel.guideLayerInControllerVisible ? View.VISIBLE : View.GONE
                    videoGuideViewModelGuideLayerInControllerVisibleViewVISIBLEViewGONE = ((viewModelGuideLayerInControllerVisible1) ? (View.VISIBLE) : (View.GONE));
                }
            }
            // videoInfoViewModel has no slot of its own, so it is only re-fetched when videoName
            // changes, the view model changes or a full rebind runs.
            if ((dirtyFlags & 0x280002L) != 0) {
                K12VideoInfoViewModel viewModelVideoInfoViewModel = null;
                if (vm != null) {
                    // read vm.videoInfoViewModel
                    viewModelVideoInfoViewModel = vm.getVideoInfoViewModel();
                }
                ObservableField<String> viewModelVideoInfoViewModelVideoName = null;
                if (viewModelVideoInfoViewModel != null) {
                    // read vm.videoInfoViewModel.videoName
                    viewModelVideoInfoViewModelVideoName = viewModelVideoInfoViewModel.getVideoName();
                }
                updateRegistration(1, viewModelVideoInfoViewModelVideoName);
                if (viewModelVideoInfoViewModelVideoName != null) {
                    viewModelVideoName = viewModelVideoInfoViewModelVideoName.get();
                }
            }
            if ((dirtyFlags & 0x290000L) != 0) {
                ObservableBoolean viewModelCompilationsEntryVisible = null;
                if (vm != null) {
                    // read vm.compilationsEntryVisible
                    viewModelCompilationsEntryVisible = vm.isCompilationsEntryVisible();
                }
                updateRegistration(16, viewModelCompilationsEntryVisible);
                boolean viewModelCompilationsEntryVisible1 = false;
                if (viewModelCompilationsEntryVisible != null) {
                    viewModelCompilationsEntryVisible1 = viewModelCompilationsEntryVisible.get();
                }
                if((dirtyFlags & 0x290000L) != 0) {
                    if(viewModelCompilationsEntryVisible1) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }
                // read vm.compilationsEntryVisible ? View.VISIBLE : View.GONE
                viewModelCompilationsEntryVisibleViewGONEViewVISIBLE = ((viewModelCompilationsEntryVisible1) ? (View.VISIBLE) : (View.GONE));
            }
            // The seek buttons show unless the state equals State_Finished; a missing player model
            // or a null state counts as not finished, so they stay VISIBLE.
            if ((dirtyFlags & 0x280400L) != 0) {
                PlayerViewModel viewModelPlayerStateVM = null;
                if (vm != null) {
                    // read vm.playerStateVM
                    viewModelPlayerStateVM = vm.getPlayerStateVM();
                }
                ObservableField<PlayerState> viewModelPlayerStateVMPlayState = null;
                if (viewModelPlayerStateVM != null) {
                    // read vm.playerStateVM.playState
                    viewModelPlayerStateVMPlayState = viewModelPlayerStateVM.getPlayState();
                }
                updateRegistration(10, viewModelPlayerStateVMPlayState);
                if (viewModelPlayerStateVMPlayState != null) {
                    viewModelPlayState = viewModelPlayerStateVMPlayState.get();
                }
                // read vm.playerStateVM.playState != State_Finished
                boolean viewModelPlayStateNotFinished = viewModelPlayState != PlayerState.State_Finished;
                if((dirtyFlags & 0x280400L) != 0) {
                    if(viewModelPlayStateNotFinished) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
                // read vm.playerStateVM.playState != State_Finished ? View.VISIBLE : View.GONE
                viewModelPlayStateViewVISIBLE = ((viewModelPlayStateNotFinished) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // From here the computed values are applied; each block repeats the mask of the block that
        // produced its value, so a view is touched only when its inputs were re-read in this pass.
        if ((dirtyFlags & 0x280400L) != 0) {
            ImageViewBindingAdapter.setPlayState(this.btnPlayVideo, viewModelPlayState);
            this.btnSeekBackward.setVisibility(viewModelPlayStateViewVISIBLE);
            this.btnSeekForward.setVisibility(viewModelPlayStateViewVISIBLE);
            ImageViewBindingAdapter.setPlayStateVisible(this.imvAddNoteBtn, viewModelPlayState);
        }
        // Runs only on a full rebind; setVm does not need to reattach listeners because each click
        // reads mVm when it happens.
        if ((dirtyFlags & 0x200000L) != 0) {
            this.btnPlayVideo.setOnClickListener(playStateClickListener);
            this.btnSeekBackward.setOnClickListener(backwardClickListener);
            this.btnSeekForward.setOnClickListener(forwardClickListener);
            this.btnVideoBack.setOnClickListener(closeClickListener);
            this.btnVideoSetting.setOnClickListener(settingClickListener);
            this.imvAddNoteBtn.setOnClickListener(addNoteClickListener);
            this.guideLayout.setOnClickListener(closeGuideClickListener);
            this.relativeCourseLayout.setOnClickListener(referInfoClickListener);
            this.tvCompilationEntrance.setOnClickListener(referInfoTextClickListener);
            this.tvFeedbackTipMid.setOnClickListener(feedbackClickListener);
            this.tvNote.setOnClickListener(noteListClickListener);
            this.tvSegmentEntrance.setOnClickListener(segmentClickListener);
        }
        if ((dirtyFlags & 0x281000L) != 0) {
            this.imvNoteGuideBtn.setVisibility(viewModelNoteGuideVisibleViewGONEViewVISIBLE);
            this.tvNoteGuide.setVisibility(viewModelNoteGuideVisibleViewGONEViewVISIBLE);
            this.viewNoteGuide.setVisibility(viewModelNoteGuideVisibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x2c0001L) != 0) {
            // Passes both the bar-visible and unlock flags to setAnimVisible, which decides how
            // animLayout is shown.
            ConstraintLayoutBindingAdapter.setAnimVisible(this.animLayout, viewModelTopAndBottomBarVisible1, viewModelUnLock1);
        }
        if ((dirtyFlags & 0x280010L) != 0) {
            ConstraintLayoutBindingAdapter.setGuideBackgroundColor(this.guideLayout, viewModelBackgroundColor);
        }
        if ((dirtyFlags & 0x2a0000L) != 0) {
            this.guideLayout.setVisibility(videoGuideViewModelGuideLayerInControllerVisibleViewVISIBLEViewGONE);
        }
        // Gets feedbackTipVisible, hideNow and the closeGuide callback computed above; a null
        // guide view model gives false, false and null.
        if ((dirtyFlags & 0x282004L) != 0) {
            ConstraintLayoutBindingAdapter.setGuideAutoHide(this.autoHideGuideLayout, viewModelFeedbackTipVisible1, viewModelHideNow1, viewModelVideoGuideViewModelNewFunction0ImplSetValueViewModelVideoGuideViewModel);
        }
        if ((dirtyFlags & 0x282100L) != 0) {
            ImageViewBindingAdapter.setGuideAutoHide(this.compilationGuideImage, viewModelCompilationGuideVisible1, viewModelHideNow1, viewModelVideoGuideViewModelNewFunction0ImplSetValueViewModelVideoGuideViewModel);
        }
        if ((dirtyFlags & 0x282040L) != 0) {
            ImageViewBindingAdapter.setGuideAutoHide(this.addNoteTipImage, viewModelAddNoteTipVisible1, viewModelHideNow1, viewModelVideoGuideViewModelNewFunction0ImplSetValueViewModelVideoGuideViewModel);
        }
        if ((dirtyFlags & 0x280020L) != 0) {
            this.relativeCourseLayout.setVisibility(viewModelRelativeCourseVisibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x290000L) != 0) {
            this.tvCompilationEntrance.setVisibility(viewModelCompilationsEntryVisibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x280080L) != 0) {
            TextViewBindingAdapter.setText(this.tvDuration, viewModelPlayDurationText);
        }
        if ((dirtyFlags & 0x288000L) != 0) {
            TextViewBindingAdapter.setText(this.tvPlayTime, viewModelPlayPosText);
        }
        if ((dirtyFlags & 0x280800L) != 0) {
            this.tvSegmentEntrance.setVisibility(viewModelSegmentEntranceVisibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x280002L) != 0) {
            TextViewBindingAdapter.setText(this.tvVideoTitle, viewModelVideoName);
        }
        // Reapplied only on a view-model change or a full rebind, since the listener has no
        // observable of its own.
        if ((dirtyFlags & 0x280000L) != 0) {
            SeekBarBindingAdapter.setSeekBarStateChangeListener(this.videoSeekBar, viewModelSeekBarChangeListener);
        }
        if ((dirtyFlags & 0x284000L) != 0) {
            SeekBarBindingAdapter.setSeekBarPoint(this.videoSeekBar, viewModelSeekBarPoint);
        }
        // Max is applied before progress because ProgressBar clamps progress to the current max;
        // if both change in one pass, for example a new max of 5000 and progress 4000 against an
        // old max of 1000, the reverse order would clip progress to 1000.
        if ((dirtyFlags & 0x280008L) != 0) {
            this.videoSeekBar.setMax(viewModelSeekBarMax);
        }
        if ((dirtyFlags & 0x280200L) != 0) {
            // Uses the androidx SeekBarBindingAdapter, since the imported SeekBarBindingAdapter
            // name refers to the app's own adapter.
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.videoSeekBar, viewModelSeekBarCurPos);
        }
    }

    /**
     * Adapts the guide view model's closeGuide to a Kotlin Function0 so binding adapters can call
     * it later without a reference to the model.
     */
    public static class Function0Impl implements Function0<Unit> {
        private VideoGuideViewModel value;
        /**
         * Returns this only for a non-null model, so callers receive null rather than a wrapper
         * that holds nothing.
         */
        public Function0Impl setValue(VideoGuideViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        /**
         * Calls closeGuide on whichever guide view model the most recent setValue stored, and
         * returns null as the Unit result.
         */
        @Override
        public Unit invoke() {
            value.closeGuide();
            return null;
        }
    }

    /**
     * Every branch reads mVm or mCloseProxy at click time and null-checks each step of the chain,
     * so a click does nothing when the model or the sub-model is missing. Ids without a case fall
     * through and do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            // The close button (btnVideoBack) goes through the proxy passed to setCloseProxy; no
            // view model is needed.
            case 1: {
                // closeProxy
                VideoActivity.CloseProxy closeProxy = mCloseProxy;
                if (closeProxy != null) {
                    // closeProxy.close()
                    closeProxy.close();
                }
                break;
            }
            // Clicking relativeCourseLayout asks the refer-info view model to open its page.
            case 2: {
                // vm
                VideoViewModel vm = mVm;
                if (vm != null) {
                    // vm.referInfoViewModel
                    ReferInfoViewModel vmReferInfoViewModel = vm.getReferInfoViewModel();
                    if (vmReferInfoViewModel != null) {
                        // vm.referInfoViewModel.openReferPage()
                        vmReferInfoViewModel.openReferPage();
                    }
                }
                break;
            }
            // The settings button (btnVideoSetting) calls showSettingPanel on the top bar model.
            case 3: {
                // vm
                VideoViewModel vm = mVm;
                if (vm != null) {
                    // vm.topBarVM
                    TopBarViewModel vmTopBarVM = vm.getTopBarVM();
                    if (vmTopBarVM != null) {
                        // vm.topBarVM.showSettingPanel()
                        vmTopBarVM.showSettingPanel();
                    }
                }
                break;
            }
            // btnPlayVideo calls changePlayState on the bottom bar model; the button's image comes
            // back later through the playState observable and
            // ImageViewBindingAdapter.setPlayState.
            case 4: {
                // vm
                VideoViewModel vm = mVm;
                if (vm != null) {
                    // vm.bottomBarVM
                    BottomBarViewModel vmBottomBarVM = vm.getBottomBarVM();
                    if (vmBottomBarVM != null) {
                        // vm.bottomBarVM.changePlayState()
                        vmBottomBarVM.changePlayState();
                    }
                }
                break;
            }
            // btnSeekBackward calls backwardVideo on the bottom bar model.
            case 5: {
                // vm
                VideoViewModel vm = mVm;
                if (vm != null) {
                    // vm.bottomBarVM
                    BottomBarViewModel vmBottomBarVM = vm.getBottomBarVM();
                    if (vmBottomBarVM != null) {
                        // vm.bottomBarVM.backwardVideo()
                        vmBottomBarVM.backwardVideo();
                    }
                }
                break;
            }
            // btnSeekForward calls forwardVideo on the bottom bar model.
            case 6: {
                // vm
                VideoViewModel vm = mVm;
                if (vm != null) {
                    // vm.bottomBarVM
                    BottomBarViewModel vmBottomBarVM = vm.getBottomBarVM();
                    if (vmBottomBarVM != null) {
                        // vm.bottomBarVM.forwardVideo()
                        vmBottomBarVM.forwardVideo();
                    }
                }
                break;
            }
            // Clicking tvCompilationEntrance reaches the same openReferPage call as source id 2.
            case 7: {
                // vm
                VideoViewModel vm = mVm;
                if (vm != null) {
                    // vm.referInfoViewModel
                    ReferInfoViewModel vmReferInfoViewModel = vm.getReferInfoViewModel();
                    if (vmReferInfoViewModel != null) {
                        // vm.referInfoViewModel.openReferPage()
                        vmReferInfoViewModel.openReferPage();
                    }
                }
                break;
            }
            // Clicking tvNote calls openNoteList on the bottom bar model.
            case 8: {
                // vm
                VideoViewModel vm = mVm;
                if (vm != null) {
                    // vm.bottomBarVM
                    BottomBarViewModel vmBottomBarVM = vm.getBottomBarVM();
                    if (vmBottomBarVM != null) {
                        // vm.bottomBarVM.openNoteList()
                        vmBottomBarVM.openNoteList();
                    }
                }
                break;
            }
            // Clicking tvSegmentEntrance calls openSegmentPanel on the bottom bar model.
            case 9: {
                // vm
                VideoViewModel vm = mVm;
                if (vm != null) {
                    // vm.bottomBarVM
                    BottomBarViewModel vmBottomBarVM = vm.getBottomBarVM();
                    if (vmBottomBarVM != null) {
                        // vm.bottomBarVM.openSegmentPanel()
                        vmBottomBarVM.openSegmentPanel();
                    }
                }
                break;
            }
            // imvAddNoteBtn calls addNote on the note view model, not on the bottom bar model.
            case 10: {
                // vm
                VideoViewModel vm = mVm;
                if (vm != null) {
                    // vm.noteViewModel
                    NoteViewModel vmNoteViewModel = vm.getNoteViewModel();
                    if (vmNoteViewModel != null) {
                        // vm.noteViewModel.addNote()
                        vmNoteViewModel.addNote();
                    }
                }
                break;
            }
            // A click anywhere on guideLayout calls closeNow on the guide view model.
            case 11: {
                // vm
                VideoViewModel vm = mVm;
                if (vm != null) {
                    // vm.videoGuideViewModel
                    VideoGuideViewModel vmVideoGuideViewModel = vm.getVideoGuideViewModel();
                    if (vmVideoGuideViewModel != null) {
                        // vm.videoGuideViewModel.closeNow()
                        vmVideoGuideViewModel.closeNow();
                    }
                }
                break;
            }
            // Clicking tvFeedbackTipMid calls openFeedback on the guide view model.
            case 12: {
                // vm
                VideoViewModel vm = mVm;
                if (vm != null) {
                    // vm.videoGuideViewModel
                    VideoGuideViewModel vmVideoGuideViewModel = vm.getVideoGuideViewModel();
                    if (vmVideoGuideViewModel != null) {
                        // vm.videoGuideViewModel.openFeedback()
                        vmVideoGuideViewModel.openFeedback();
                    }
                }
                break;
            }
        }
    }
}
