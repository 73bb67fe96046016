/*
 * Binds an error panel layout to a view model and a close proxy. The root ConstraintLayout is
 * shown or hidden from the view model's observable error flag, and two text views forward clicks
 * to closing or retrying. Setters and observable changes set bits in mDirtyFlags under the
 * object's lock and request a rebind. executeBindings later takes and clears those bits, reads
 * only the values they cover, re-registers the observable and updates the views. The click
 * listeners are attached on the pass that follows invalidateAll.
 */
package com.tencent.k12gy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.k12gy.R;

/**
 * Implements the callback Listener interface so that both click listeners route back into
 * _internalCallbackOnClick with their own source id.
 */
public class LayoutErrorPanelBindingImpl extends LayoutErrorPanelBinding implements com.tencent.k12gy.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no bound expressions get fixed slots 3 and 4 in the bindings
        // array, and these are handed to the superclass as the image and text fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imv_error, 3);
        sViewsWithIds.put(R.id.tv_error, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;

    public LayoutErrorPanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans the root into 5 slots: 0 to 2 are the root and the two clickable text
        // views, and 3 to 4 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutErrorPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 is the single observable, vm.isErrorPanelShow, which is
        // registered as local field 0 in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag on each bound view once the view has been located.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.tencent.k12gy.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.tencent.k12gy.generated.callback.OnClickListener(this, 1);
        // Runs last, so the first pass sees every view field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone reaches every branch: the visibility
                // mask 0xd is 0x1, 0x4 and 0x8 together, and the listener branch tests 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or field change until executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 12 are the closeProxy and vm variables, the same ids passed to
        // notifyPropertyChanged below; any other id returns false, so the caller learns this
        // layout does not use it.
        if (1 == variableId) {
            setCloseProxy((com.tencent.k12gy.module.video.VideoActivity.CloseProxy) variable);
        }
        else if (12 == variableId) {
            setVm((com.tencent.k12gy.module.video.viewmodel.ErrorOperationPanelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCloseProxy(@Nullable com.tencent.k12gy.module.video.VideoActivity.CloseProxy CloseProxy) {
        this.mCloseProxy = CloseProxy;
        synchronized(this) {
            // executeBindings never tests 0x2, because the proxy is read at click time; this bit
            // only makes hasPendingBindings report true until the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.tencent.k12gy.module.video.viewmodel.ErrorOperationPanelViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 lies inside mask 0xd, so a new vm makes the next pass re-read its flag, move the
            // registration and recompute visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 matches updateRegistration(0, ...) in executeBindings, so only a change
        // to the registered error flag can mark the binding dirty.
        switch (localFieldId) {
            case 0 :
                return isErrorPanelShowChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean isErrorPanelShowChanged(androidx.databinding.ObservableBoolean ViewModelIsErrorPanelShow, int fieldId) {
        // Only fieldId 0, meaning the whole observable changed, sets bit 0x1 and returns true so
        // that a rebind follows; any other id is ignored.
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
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.k12gy.module.video.viewmodel.ErrorOperationPanelViewModel vm = mVm;
        boolean vmIsErrorPanelShowGet = false;
        int vmIsErrorPanelShowViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean vmIsErrorPanelShow = null;

        // Mask 0xd covers a change of the flag (0x1), a new vm (0x4) and full invalidation (0x8).
        if ((dirtyFlags & 0xdL) != 0) {



                if (vm != null) {
                    // read vm.isErrorPanelShow
                    vmIsErrorPanelShow = vm.isErrorPanelShow();
                }
                // Runs even when the observable is null, so the registration follows the current
                // vm rather than staying on an earlier one.
                updateRegistration(0, vmIsErrorPanelShow);


                if (vmIsErrorPanelShow != null) {
                    // read vm.isErrorPanelShow.get()
                    vmIsErrorPanelShowGet = vmIsErrorPanelShow.get();
                }
            // Bits 0x10 and 0x20 only record which branch of the visibility choice was taken, and
            // nothing below reads them.
            if((dirtyFlags & 0xdL) != 0) {
                if(vmIsErrorPanelShowGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read vm.isErrorPanelShow.get() ? View.VISIBLE : View.GONE
                vmIsErrorPanelShowViewVISIBLEViewGONE = ((vmIsErrorPanelShowGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With no vm or no flag, vmIsErrorPanelShowGet stays false and the panel becomes GONE.
            this.mboundView0.setVisibility(vmIsErrorPanelShowViewVISIBLEViewGONE);
        }
        // The listeners depend on no variable, so they are set only on full invalidation and not
        // on every change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // closeProxy
                com.tencent.k12gy.module.video.VideoActivity.CloseProxy closeProxy = mCloseProxy;
                // closeProxy != null
                boolean closeProxyJavaLangObjectNull = false;



                // If no proxy is set at click time, the close click does nothing.
                closeProxyJavaLangObjectNull = (closeProxy) != (null);
                if (closeProxyJavaLangObjectNull) {




                    closeProxy.close();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vm
                com.tencent.k12gy.module.video.viewmodel.ErrorOperationPanelViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    // Retry goes to whichever vm is set at click time, and is dropped when there
                    // is none.
                    vm.retry();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isErrorPanelShow
        flag 1 (0x2L): closeProxy
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
        flag 4 (0x10L): vm.isErrorPanelShow.get() ? View.VISIBLE : View.GONE
        flag 5 (0x20L): vm.isErrorPanelShow.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
