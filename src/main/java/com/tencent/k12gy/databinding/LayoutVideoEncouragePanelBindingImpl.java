/*
 * Maps the inflated encourage panel views, tracks pending changes in a dirty-bit mask, and pushes
 * values from the vm variable into the views. Ten observable fields of vm are watched through
 * listener slots 0 to 9. When one fires, onFieldChange sets that slot's bit, while setVm and
 * invalidateAll set two higher bits that force every expression. executeBindings takes and clears
 * the mask, re-reads only the observables whose groups are dirty, moves listeners onto whatever
 * objects it read, then calls the adapters for the affected views. The layervm and videovm
 * variables are stored but feed no expression here.
 */
package com.tencent.k12gy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.k12gy.R;

public class LayoutVideoEncouragePanelBindingImpl extends LayoutVideoEncouragePanelBinding {

    /**
     * No included layouts exist, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that have an id but no binding expression, keyed by resource id, to their slots
     * in the bindings array. These are slots 7 to 11, which follow the expression-bearing views in
     * slots 0 to 6.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.encourage_panel, 7);
        sViewsWithIds.put(R.id.credit_img, 8);
        sViewsWithIds.put(R.id.total_credit_img, 9);
        sViewsWithIds.put(R.id.total_anim_img, 10);
        sViewsWithIds.put(R.id.add_credit_img, 11);
    }
    /**
     * Root ConstraintLayout from slot 0. The base class has no public field for it, so it is kept
     * here for the panel visibility adapter.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Pending-change mask, laid out as the flag mapping below describes. It starts with every bit
     * set, and after construction every read and write happens under this object's monitor.
     */
    private long mDirtyFlags = -1L;

    public LayoutVideoEncouragePanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the length of the bindings array, which covers slots 0 to 11 as used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LayoutVideoEncouragePanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the count of observable slots, matching registrations 0 to 9 in executeBindings.
        // The array entries are cast in the order the base constructor lists its view parameters,
        // not in slot order.
        super(bindingComponent, root, 10
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Slots 0 to 6 were found through their binding tags. Clearing each tag after mapping
        // frees the view's tag for other use.
        this.addCreditLayout.setTag(null);
        this.encourageLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.totalLayout.setTag(null);
        this.tvCredit.setTag(null);
        this.tvTitle.setTag(null);
        this.tvVideoTotalCredit.setTag(null);
        // Marks the root so this binding can be found from it later. invalidateAll then replaces
        // the all-ones starting mask with the invalidate bit and schedules the first bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x2000 is part of every mask tested in
                // executeBindings, so that bit alone forces every value to be re-read and every
                // adapter to run.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True straight after construction, because invalidateAll leaves 0x2000 set until
            // executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 6, 11 and 12 route to layervm, videovm and vm. Any other id returns false so the
        // caller knows this layout does not declare it. Passing an object of the wrong type for a
        // known id throws ClassCastException at the cast.
        boolean variableSet = true;
        if (6 == variableId) {
            setLayervm((com.tencent.k12gy.module.video.viewmodel.VideoLayerViewModel) variable);
        }
        else if (11 == variableId) {
            setVideovm((com.tencent.k12gy.module.video.viewmodel.VideoViewModel) variable);
        }
        else if (12 == variableId) {
            setVm((com.tencent.k12gy.module.video.viewmodel.EncouragePanelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLayervm(@Nullable com.tencent.k12gy.module.video.viewmodel.VideoLayerViewModel Layervm) {
        // Only the reference is stored. No dirty bit is set and no rebind is requested, because
        // executeBindings never reads layervm.
        this.mLayervm = Layervm;
    }

    @Override
    public void setVideovm(@Nullable com.tencent.k12gy.module.video.viewmodel.VideoViewModel Videovm) {
        // Like setLayervm, this only stores the reference, since no binding step here reads
        // videovm.
        this.mVideovm = Videovm;
    }

    @Override
    public void setVm(@Nullable com.tencent.k12gy.module.video.viewmodel.EncouragePanelViewModel Vm) {
        // The model is stored first and bit 0x1000 is flagged under the lock. The next
        // executeBindings therefore reads the new vm and moves all ten listener registrations onto
        // its observables. notifyPropertyChanged(12) tells callbacks watching this binding's vm
        // property.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration in executeBindings, so
        // these cases must stay in step with those numbers. Returning true makes the framework
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onAddCreditLayoutVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onTotalCreditNumAnimChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onEncourageLayoutVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onPanelVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onTotalViewVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onAddCreditNumChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onAddCreditTypeChanged((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 7 :
                return onTotalCreditAnimVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onEncourageNameChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onTotalCreditNumChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // An unknown slot is ignored and schedules no rebind.
        return false;
    }
    /**
     * Slot 0 sets bit 0x1. fieldId 0 is the id a plain set() on an observable reports; any other
     * id returns false, so nothing is rebound. The handlers below follow the same pattern, each
     * with its own bit.
     */
    private boolean onAddCreditLayoutVisibleChanged(androidx.databinding.ObservableBoolean Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, bit 0x2, re-runs only the total-number animation adapter on totalLayout.
     */
    private boolean onTotalCreditNumAnimChanged(androidx.databinding.ObservableBoolean Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onEncourageLayoutVisibleChanged(androidx.databinding.ObservableBoolean Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, bit 0x8, reaches only the panel visibility adapter on the root view.
     */
    private boolean onPanelVisibleChanged(androidx.databinding.ObservableBoolean Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onTotalViewVisibleChanged(androidx.databinding.ObservableBoolean Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onAddCreditNumChanged(androidx.databinding.ObservableField<java.lang.String> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, bit 0x40, also appears in three other masks, because the add-credit type is an
     * argument to three adapters.
     */
    private boolean onAddCreditTypeChanged(androidx.databinding.ObservableField<java.lang.Integer> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onTotalCreditAnimVisibleChanged(androidx.databinding.ObservableBoolean Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onEncourageNameChanged(androidx.databinding.ObservableField<java.lang.String> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onTotalCreditNumChanged(androidx.databinding.ObservableField<java.lang.String> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock, so a change that arrives while views are
        // being updated sets a fresh bit and is handled by the next pass rather than lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // vm.addCreditLayoutVisible.get()
        boolean vmAddCreditLayoutVisibleGet = false;
        // vm.totalCreditNumAnim.get()
        boolean vmTotalCreditNumAnimGet = false;
        // vm.encourageLayoutVisible.get()
        boolean vmEncourageLayoutVisibleGet = false;
        // vm.panelVisible.get()
        boolean vmPanelVisibleGet = false;
        // vm.totalViewVisible.get()
        boolean vmTotalViewVisibleGet = false;
        // vm.addCreditNum.get()
        java.lang.String vmAddCreditNumGet = null;
        // vm.addCreditType.get()
        int vmAddCreditTypeGet = 0;
        // vm.addCreditType
        androidx.databinding.ObservableField<java.lang.Integer> vmAddCreditType = null;
        // vm.totalCreditAnimVisible.get()
        boolean vmTotalCreditAnimVisibleGet = false;
        // vm.encourageName.get()
        java.lang.String vmEncourageNameGet = null;
        // vm.totalCreditNum.get()
        java.lang.String vmTotalCreditNumGet = null;
        // vm.addCreditNum
        androidx.databinding.ObservableField<java.lang.String> vmAddCreditNum = null;
        // vm.addCreditLayoutVisible
        androidx.databinding.ObservableBoolean vmAddCreditLayoutVisible = null;
        // vm.totalCreditNumAnim
        androidx.databinding.ObservableBoolean vmTotalCreditNumAnim = null;
        // vm.encourageLayoutVisible
        androidx.databinding.ObservableBoolean vmEncourageLayoutVisible = null;
        // vm.panelVisible
        androidx.databinding.ObservableBoolean vmPanelVisible = null;
        // vm
        com.tencent.k12gy.module.video.viewmodel.EncouragePanelViewModel vm = mVm;
        // vm.totalViewVisible
        androidx.databinding.ObservableBoolean vmTotalViewVisible = null;
        // vm.totalCreditAnimVisible
        androidx.databinding.ObservableBoolean vmTotalCreditAnimVisible = null;
        // vm.encourageName
        androidx.databinding.ObservableField<java.lang.String> vmEncourageName = null;
        // vm.totalCreditNum
        androidx.databinding.ObservableField<java.lang.String> vmTotalCreditNum = null;

        // 0x33ff covers bits 0 to 9 plus 0x1000 and 0x2000, so any pending bit enters the read
        // phase. When vm or an observable is null, the locals keep false, 0 or null, and those
        // defaults are what the adapters receive.
        if ((dirtyFlags & 0x33ffL) != 0) {


            // 0x3041 joins vm (0x1000), invalidate (0x2000), its own 0x1 and the type bit 0x40.
            // setAddCreditAnimVisible takes both values, so a type change alone must still re-read
            // this flag, or the adapter would be handed false.
            if ((dirtyFlags & 0x3041L) != 0) {

                    if (vm != null) {
                        // read vm.addCreditLayoutVisible
                        vmAddCreditLayoutVisible = vm.isAddCreditLayoutVisible();
                    }
                    // Moves slot 0's listener onto the observable just read. With a null vm the
                    // value is null, which drops the old listener so a previous model stops
                    // triggering rebinds.
                    updateRegistration(0, vmAddCreditLayoutVisible);


                    if (vmAddCreditLayoutVisible != null) {
                        // read vm.addCreditLayoutVisible.get()
                        vmAddCreditLayoutVisibleGet = vmAddCreditLayoutVisible.get();
                    }
            }
            // Only the own bit 0x2 plus the vm and invalidate bits are tested, since this value
            // feeds a single adapter with no other inputs.
            if ((dirtyFlags & 0x3002L) != 0) {

                    if (vm != null) {
                        // read vm.totalCreditNumAnim
                        vmTotalCreditNumAnim = vm.isTotalCreditNumAnim();
                    }
                    updateRegistration(1, vmTotalCreditNumAnim);


                    if (vmTotalCreditNumAnim != null) {
                        // read vm.totalCreditNumAnim.get()
                        vmTotalCreditNumAnimGet = vmTotalCreditNumAnim.get();
                    }
            }
            if ((dirtyFlags & 0x3044L) != 0) {

                    if (vm != null) {
                        // read vm.encourageLayoutVisible
                        vmEncourageLayoutVisible = vm.isEncourageLayoutVisible();
                    }
                    updateRegistration(2, vmEncourageLayoutVisible);


                    if (vmEncourageLayoutVisible != null) {
                        // read vm.encourageLayoutVisible.get()
                        vmEncourageLayoutVisibleGet = vmEncourageLayoutVisible.get();
                    }
            }
            if ((dirtyFlags & 0x3008L) != 0) {

                    if (vm != null) {
                        // read vm.panelVisible
                        vmPanelVisible = vm.isPanelVisible();
                    }
                    updateRegistration(3, vmPanelVisible);


                    if (vmPanelVisible != null) {
                        // read vm.panelVisible.get()
                        vmPanelVisibleGet = vmPanelVisible.get();
                    }
            }
            if ((dirtyFlags & 0x3010L) != 0) {

                    if (vm != null) {
                        // read vm.totalViewVisible
                        vmTotalViewVisible = vm.isTotalViewVisible();
                    }
                    updateRegistration(4, vmTotalViewVisible);


                    if (vmTotalViewVisible != null) {
                        // read vm.totalViewVisible.get()
                        vmTotalViewVisibleGet = vmTotalViewVisible.get();
                    }
            }
            if ((dirtyFlags & 0x3020L) != 0) {

                    if (vm != null) {
                        // read vm.addCreditNum
                        vmAddCreditNum = vm.getAddCreditNum();
                    }
                    updateRegistration(5, vmAddCreditNum);


                    if (vmAddCreditNum != null) {
                        // read vm.addCreditNum.get()
                        vmAddCreditNumGet = vmAddCreditNum.get();
                    }
            }
            // 0x30c5 adds 0x1, 0x4 and 0x80 to the type's own 0x40. For example, if only
            // encourageLayoutVisible fires, dirtyFlags is 0x4, and 0x4 & 0x30c5 is nonzero. The
            // type is therefore re-read, and setCreditToastVisible gets the real type instead of
            // the default 0.
            if ((dirtyFlags & 0x30c5L) != 0) {

                    if (vm != null) {
                        // read vm.addCreditType
                        vmAddCreditType = vm.getAddCreditType();
                    }
                    updateRegistration(6, vmAddCreditType);


                    // read vm.addCreditType.get(), 0 when absent
                    vmAddCreditTypeGet = safeUnbox(vmAddCreditType != null ? vmAddCreditType.get() : null);
            }
            // This mask includes the type bit 0x40, so a type change also re-reads this flag
            // before setTotalCreditAnimVisible runs.
            if ((dirtyFlags & 0x30c0L) != 0) {

                    if (vm != null) {
                        // read vm.totalCreditAnimVisible
                        vmTotalCreditAnimVisible = vm.isTotalCreditAnimVisible();
                    }
                    updateRegistration(7, vmTotalCreditAnimVisible);


                    if (vmTotalCreditAnimVisible != null) {
                        // read vm.totalCreditAnimVisible.get()
                        vmTotalCreditAnimVisibleGet = vmTotalCreditAnimVisible.get();
                    }
            }
            // Bit 0x100 reaches only the title text, so a name change touches no layout adapter.
            if ((dirtyFlags & 0x3100L) != 0) {

                    if (vm != null) {
                        // read vm.encourageName
                        vmEncourageName = vm.getEncourageName();
                    }
                    updateRegistration(8, vmEncourageName);


                    if (vmEncourageName != null) {
                        // read vm.encourageName.get()
                        vmEncourageNameGet = vmEncourageName.get();
                    }
            }
            if ((dirtyFlags & 0x3200L) != 0) {

                    if (vm != null) {
                        // read vm.totalCreditNum
                        vmTotalCreditNum = vm.getTotalCreditNum();
                    }
                    updateRegistration(9, vmTotalCreditNum);


                    if (vmTotalCreditNum != null) {
                        // read vm.totalCreditNum.get()
                        vmTotalCreditNumGet = vmTotalCreditNum.get();
                    }
            }
        }
        // Adapters run only for groups whose bits are in the snapshot. For example, with
        // dirtyFlags 0x40 this block, the toast block and the total-credit animation block run,
        // while the panel, total view, number animation and text blocks are skipped.
        if ((dirtyFlags & 0x3041L) != 0) {

            com.tencent.k12gy.module.video.bindingadapter.ConstraintLayoutBindingAdapter.setAddCreditAnimVisible(this.addCreditLayout, vmAddCreditLayoutVisibleGet, vmAddCreditTypeGet);
        }
        if ((dirtyFlags & 0x3044L) != 0) {

            com.tencent.k12gy.module.video.bindingadapter.ConstraintLayoutBindingAdapter.setCreditToastVisible(this.encourageLayout, vmEncourageLayoutVisibleGet, vmAddCreditTypeGet);
        }
        if ((dirtyFlags & 0x3008L) != 0) {

            // Panel visibility goes to the root view, so it governs the whole panel, including the
            // nested layouts.
            com.tencent.k12gy.module.video.bindingadapter.ConstraintLayoutBindingAdapter.setPanelVisible(this.mboundView0, vmPanelVisibleGet);
        }
        // totalLayout is driven by three adapters in a fixed order: visibility, then number
        // animation, then credit animation. Each is gated by its own mask.
        if ((dirtyFlags & 0x3010L) != 0) {

            com.tencent.k12gy.module.video.bindingadapter.ConstraintLayoutBindingAdapter.setVideoTotalViewVisible(this.totalLayout, vmTotalViewVisibleGet);
        }
        if ((dirtyFlags & 0x3002L) != 0) {

            com.tencent.k12gy.module.video.bindingadapter.ConstraintLayoutBindingAdapter.setVideoTotalNumAnim(this.totalLayout, vmTotalCreditNumAnimGet);
        }
        if ((dirtyFlags & 0x30c0L) != 0) {

            com.tencent.k12gy.module.video.bindingadapter.ConstraintLayoutBindingAdapter.setTotalCreditAnimVisible(this.totalLayout, vmTotalCreditAnimVisibleGet, vmAddCreditTypeGet);
        }
        // TextViewBindingAdapter.setText leaves the view untouched when the new text equals what
        // is shown, so rebinding the same string does not reset it.
        if ((dirtyFlags & 0x3020L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCredit, vmAddCreditNumGet);
        }
        if ((dirtyFlags & 0x3100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, vmEncourageNameGet);
        }
        if ((dirtyFlags & 0x3200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVideoTotalCredit, vmTotalCreditNumGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.addCreditLayoutVisible
        flag 1 (0x2L): vm.totalCreditNumAnim
        flag 2 (0x4L): vm.encourageLayoutVisible
        flag 3 (0x8L): vm.panelVisible
        flag 4 (0x10L): vm.totalViewVisible
        flag 5 (0x20L): vm.addCreditNum
        flag 6 (0x40L): vm.addCreditType
        flag 7 (0x80L): vm.totalCreditAnimVisible
        flag 8 (0x100L): vm.encourageName
        flag 9 (0x200L): vm.totalCreditNum
        flag 12 (0x1000L): vm
        flag 13 (0x2000L): invalidateAll
    flag mapping end*/
}
