/*
 * Implements the activity_cocos binding with a bit set of pending changes. On each rebind it
 * pushes the current Cocos2NativeImpl and the value of vm.getBinding() into
 * K12CocosViewBindingAdapter.cocosBinding for the cocos view. Setting either variable, a change in
 * the observed ObservableBoolean, or invalidateAll sets a bit and requests a rebind.
 * executeBindings later takes and clears the bits under the object's lock. The ObservableBoolean
 * is watched in local slot 0 and is re-registered on every pass, so replacing vm or its binding
 * moves the listener.
 */
package com.tencent.k12gy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityCocosBindingImpl extends ActivityCocosBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    // dirty bits: 0x1 vm.binding, 0x2 vm, 0x4 cocos2NativeImpl, 0x8 full invalidation
    private long mDirtyFlags = -1L;

    public ActivityCocosBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 2-slot array: index 0 is the root LinearLayout and index 1 is the
        // cocos view. Because sIncludes and sViewsWithIds are null, no view is looked up by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityCocosBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.tencent.k12gy.module.cocos.cocosview.K12CocosView2) bindings[1]
            );
        // Clears the tags mapBindings read. setRootTag then links this binding to root so a later
        // bind on it returns this object, and invalidateAll schedules the first full pass.
        this.cocosView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the flags. 0x8 alone is enough, because executeBindings
                // runs both steps for any bit in 0xf.
                mDirtyFlags = 8L;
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
        // 12 and 2 are the same ids the setters pass to notifyPropertyChanged. Any other id leaves
        // the state untouched and returns false.
        if (12 == variableId) {
            setVm((com.tencent.k12gy.module.cocos.K12CocosViewModel) variable);
        }
        else if (2 == variableId) {
            setCocos2NativeImpl((com.tencent.k12gy.module.cocos.subprocess.Cocos2NativeImpl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.tencent.k12gy.module.cocos.K12CocosViewModel Vm) {
        this.vm = Vm;
        synchronized(this) {
            // The bit is set under the lock shared with executeBindings, so it cannot slip in
            // between that method's read and reset.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setCocos2NativeImpl(@Nullable com.tencent.k12gy.module.cocos.subprocess.Cocos2NativeImpl Cocos2NativeImpl) {
        this.cocos2NativeImpl = Cocos2NativeImpl;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onVmBindingChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onVmBindingChanged(androidx.databinding.ObservableBoolean Vm_, int fieldId) {
        switch (fieldId) {
            // Only the whole-object id BR._all marks bit 0x1 and returns true. Any other field id
            // returns false and schedules nothing.
            case com.tencent.k12gy.BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and then zeroing the flags inside one lock means a setter racing with this pass
        // leaves its bit for the next pass instead of having it cleared unseen.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmBinding = false;
        com.tencent.k12gy.module.cocos.K12CocosViewModel vm = this.vm;
        com.tencent.k12gy.module.cocos.subprocess.Cocos2NativeImpl cocos2NativeImpl = this.cocos2NativeImpl;
        androidx.databinding.ObservableBoolean vmBinding1 = null;

        // Every defined bit lies inside 0xf, so any pending change re-reads vm.binding. Example:
        // after setCocos2NativeImpl, dirtyFlags is 0x4, 0x4 & 0xf is nonzero, and the adapter
        // still gets a fresh vmBinding.
        if ((dirtyFlags & 0xfL) != 0) {


                if (vm != null) {
                    // read vm.binding
                    vmBinding1 = vm.getBinding();
                }
                // Runs even when vmBinding1 is null. That drops any listener left on slot 0 by an
                // earlier vm, so an old ObservableBoolean can no longer mark 0x1.
                updateRegistration(0, vmBinding1);


                // With a null vm or a null binding, vmBinding stays false, and false is what the
                // adapter receives.
                if (vmBinding1 != null) {
                    // read vm.binding.get()
                    vmBinding = vmBinding1.get();
                }
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // The adapter receives cocos2NativeImpl as stored, which is null if the setter was
            // never called.
            com.tencent.k12gy.module.cocos.K12CocosViewBindingAdapter.cocosBinding(this.cocosView, cocos2NativeImpl, vmBinding);
        }
    }
}
