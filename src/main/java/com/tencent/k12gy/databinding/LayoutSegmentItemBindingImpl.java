/*
 * Binds one row of the segment list: an ImageView showing whether the segment is current, a
 * TextView that shows the segment's name and is enabled only while the segment is current, and a
 * root click listener. Setters record dirty bits in mDirtyFlags and request a rebind.
 * executeBindings later takes those bits and writes only the views whose inputs changed. The
 * segment's cur ObservableBoolean is registered in local slot 0, so flipping it sets bit 0x1
 * through onFieldChange. The click handler reads mVm and mSegmentInfo at click time, so it always
 * uses the values set most recently.
 */
package com.tencent.k12gy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.k12gy.generated.callback.OnClickListener;

public class LayoutSegmentItemBindingImpl extends LayoutSegmentItemBinding implements com.tencent.k12gy.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because every view here is found through its binding tag, and none only through its id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public LayoutSegmentItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 3 sizes the bindings array: index 0 is the root, 1 is the ImageView and 2
        // is the TextView, and the private constructor depends on this order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutSegmentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; only segmentInfo.cur is tracked, in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the tag that held the binding marker once the view has been mapped.
        this.imvRoundPoint.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // This comes last because a rebind touches every view field, so all of them must already
        // be assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Flag 0x8 by itself falls inside the masks 0xd, 0xc and
                // 0x8, so the next pass writes every view, including the click listener.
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
        // Ids 12 and 9 select vm and segmentInfo. Any other id returns false, so the caller knows
        // this binding has no such variable.
        if (12 == variableId) {
            setVm((com.tencent.k12gy.module.video.viewmodel.VideoViewModel) variable);
        }
        else if (9 == variableId) {
            setSegmentInfo((com.tencent.k12gy.module.video.repository.VideoSegmentInfo) variable);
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
            // Bit 0x2 lies in none of the masks that executeBindings tests, so a new vm changes no
            // view; it is only read when a click arrives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setSegmentInfo(@Nullable com.tencent.k12gy.module.video.repository.VideoSegmentInfo segmentInfo) {
        this.mSegmentInfo = segmentInfo;
        synchronized(this) {
            // Bit 0x4 lies in both 0xd and 0xc, so a new segment makes the next pass re-read both
            // cur and name.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0, segmentInfo.cur, is registered; any other slot is reported as
                // unhandled.
                return onChangeSegmentCur((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSegmentCur(androidx.databinding.ObservableBoolean SegmentCur, int fieldId) {
        // ObservableBoolean reports changes with field id 0. Any other id returns false and
        // schedules no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // vm
        com.tencent.k12gy.module.video.viewmodel.VideoViewModel vm = mVm;
        // vm.getSegmentViewModel()
        com.tencent.k12gy.module.video.viewmodel.SegmentViewModel vmGetSegmentViewMode_Nullable = null;
        // segmentInfo
        com.tencent.k12gy.module.video.repository.VideoSegmentInfo segmentInfo = mSegmentInfo;
        // segmentInfo != null
        boolean segmentInfoJavaLangObjectNull = false;



        // The view model's SegmentViewModel and segmentInfo must all be non-null; if any one of
        // them is null, the click does nothing.
        segmentInfoJavaLangObjectNull = (segmentInfo) != (null);
        // vm != null
        boolean vmJavaLangObjectNull = false;



        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            vmGetSegmentViewMode_Nullable = vm.getSegmentViewModel();

            boolean vmGetSegmentViewModeJavaLangObjectNull = false;
            vmGetSegmentViewModeJavaLangObjectNull = (vmGetSegmentViewMode_Nullable) != (null);
            if (vmGetSegmentViewModeJavaLangObjectNull) {
                if(segmentInfoJavaLangObjectNull) {




                    // For example, clicking a segment whose getBgtime() returns 120 calls
                    // jumpToSegment(120) on the SegmentViewModel.
                    vmGetSegmentViewMode_Nullable.jumpToSegment(segmentInfo.getBgtime());
                }
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so any change that arrives while
            // binding is running sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean segmentCur = null;
        com.tencent.k12gy.module.video.repository.VideoSegmentInfo segmentInfo = mSegmentInfo;
        java.lang.String segmentInfoName = null;
        boolean segmentInfoCurGet = false;

        // 0xd covers cur, segmentInfo and full invalidation. After setSegmentInfo alone the flags
        // are 0x4: 0x4&0xd and 0x4&0xc are both nonzero, but 0x4&0x8 is 0, so the listener is not
        // assigned again.
        if ((dirtyFlags & 0xdL) != 0) {


                if (segmentInfo != null) {
                    // read segmentInfo.cur
                    segmentCur = segmentInfo.isCur();
                }
            // Registering null drops the previous segment's observable. Without this, a replaced
            // row would still rebind when the old segment's cur changed.
            updateRegistration(0, segmentCur);


            if (segmentCur != null) {
                // Stays false when there is no segment or no cur, which leaves the icon unselected
                // and the text disabled.
                segmentInfoCurGet = segmentCur.get();
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Assigned only on full invalidation, because the listener object never changes.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xcL) != 0) {


                if (segmentInfo != null) {
                    // read segmentInfo.name
                    segmentInfoName = segmentInfo.getName();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // One boolean drives both the icon state and whether the text is enabled, so the two
            // always agree.
            com.tencent.k12gy.module.video.bindingadapter.ImageViewBindingAdapter.setSegmentState(this.imvRoundPoint, segmentInfoCurGet);
                this.mboundView2.setEnabled(segmentInfoCurGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Sets null text when segmentInfo is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, segmentInfoName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): segmentInfo.cur
        flag 1 (0x2L): vm
        flag 2 (0x4L): segmentInfo
        flag 3 (0x8L): null
    flag mapping end*/
}
