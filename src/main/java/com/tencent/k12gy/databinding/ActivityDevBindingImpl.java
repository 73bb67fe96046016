/*
 * Implements the dev-screen binding, whose only work is finding its views once. sViewsWithIds maps
 * each view id to a slot in a 13-entry array, and the constructor hands those slots to the base
 * class in its parameter order. With no variables or observed fields, the dirty flag just tracks
 * the first pass, which executeBindings clears without touching any view.
 */
package com.tencent.k12gy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tencent.k12gy.R;

public class ActivityDevBindingImpl extends ActivityDevBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers are array indices, not ids. Example: R.id.btn_back maps to 11, so
        // bindings[11] becomes btnBack. Slot 0 is not listed, because it holds the root
        // fragmentContainer.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.switch_beacon_report, 1);
        sViewsWithIds.put(R.id.switch_web_zip, 2);
        sViewsWithIds.put(R.id.switch_video_env, 3);
        sViewsWithIds.put(R.id.tv_tde, 4);
        sViewsWithIds.put(R.id.switch_nohost_environment, 5);
        sViewsWithIds.put(R.id.btn_upload_log, 6);
        sViewsWithIds.put(R.id.btn_speech, 7);
        sViewsWithIds.put(R.id.btn_fetch_log, 8);
        sViewsWithIds.put(R.id.btn_so_check, 9);
        sViewsWithIds.put(R.id.btn_fetch_smaps, 10);
        sViewsWithIds.put(R.id.btn_back, 11);
        sViewsWithIds.put(R.id.btn_x5, 12);
    }

    private long mDirtyFlags = -1L;

    public ActivityDevBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root at 0 plus the twelve id-mapped views. The count must cover the
        // largest index in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityDevBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent constructor's parameter order, so the indices look
        // shuffled. For example, btnFetchLog is slot 8 and btnFetchSmaps is slot 10.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[12]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.Switch) bindings[1]
            , (android.widget.Switch) bindings[5]
            , (android.widget.Switch) bindings[3]
            , (android.widget.Switch) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Only the root's tag is cleared, because the other views were found through
        // sViewsWithIds.
        this.fragmentContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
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
        // Every variableId is reported as set, though nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
