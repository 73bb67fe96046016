/*
 * Binds a feedback panel to a VideoViewModel and a touch proxy. Setters and observable-change
 * callbacks set bits in dirtyFlags and request a rebind. executeBindings then reads the model,
 * re-registers observers and writes into views only what those bits select. Bit 0x1 tracks
 * isSelectedKind, 0x2 isFeedbackPanelVisible, 0x4 hasFeedbackInfo, 0x8 the vm, 0x10 the touch
 * proxy and 0x20 a full refresh. Close, radio-group and submit events come back through callbacks
 * numbered 1, 2 and 3, which forward to the feedback view model. While vm is null those callbacks
 * do nothing and the panel gets false values.
 */
package com.tencent.k12gy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tencent.k12gy.R;

/**
 * Implements both callback listener interfaces so the three listener objects built in the
 * constructor can route events back into _internalCallbackOnClick and
 * _internalCallbackOnCheckedChanged together with their source ids.
 */
public class LayoutFeedbackPanelBindingImpl extends LayoutFeedbackPanelBinding implements com.tencent.k12gy.generated.callback.OnCheckedChangeListener.Listener, com.tencent.k12gy.generated.callback.OnClickListener.Listener {

    /**
     * No included sub-layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no binding expression fill slots 6 to 12 of the bindings
        // array; slots 0 to 5 are the tagged views unpacked in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_feedback_title, 6);
        sViewsWithIds.put(R.id.rb_video_ka, 7);
        sViewsWithIds.put(R.id.rb_video_black, 8);
        sViewsWithIds.put(R.id.rb_function_inconvenient, 9);
        sViewsWithIds.put(R.id.rb_video_mismatch, 10);
        sViewsWithIds.put(R.id.rb_exam_mismatch, 11);
        sViewsWithIds.put(R.id.rb_other, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    private final android.widget.ImageView closeButton;
    @NonNull
    private final android.widget.TextView submitButton;
    /**
     * Created once in the constructor and attached only on a full refresh (bit 0x20), so the same
     * listener instance stays on its view across rebinds.
     */
    @Nullable
    private final android.view.View.OnClickListener submitListener;
    @Nullable
    private final android.view.View.OnClickListener closeListener;
    @Nullable
    private final com.tencent.k12gy.module.video.widget.MultiLineRadioGroup.OnCheckedChangeListener radioGroupListener;
    // listeners
    private com.tencent.k12gy.databinding.LayoutFeedbackPanelBindingImpl.OnTouchListenerImpl touchListener;
    private com.tencent.k12gy.databinding.LayoutFeedbackPanelBindingImpl.OnTextChangedImpl textWatcher;

    /**
     * mapBindings walks the inflated hierarchy into a 13-slot array, which the private constructor
     * unpacks by index.
     */
    public LayoutFeedbackPanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LayoutFeedbackPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable fields this binding can watch, matching the local field
        // ids 0 to 2 handled in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.EditText) bindings[4]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[10]
            , (com.tencent.k12gy.module.video.widget.MultiLineRadioGroup) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // Clearing each view's tag removes the marker mapBindings used to locate it; setRootTag
        // then stores this binding on the root view.
        this.feedbackEditText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[1];
        this.scrollView.setTag(null);
        this.closeButton = (android.widget.ImageView) bindings[2];
        this.closeButton.setTag(null);
        this.submitButton = (android.widget.TextView) bindings[5];
        this.submitButton.setTag(null);
        this.radioGroup.setTag(null);
        setRootTag(root);
        // listeners
        this.radioGroupListener = new com.tencent.k12gy.generated.callback.OnCheckedChangeListener(this, 2);
        this.submitListener = new com.tencent.k12gy.generated.callback.OnClickListener(this, 3);
        this.closeListener = new com.tencent.k12gy.generated.callback.OnClickListener(this, 1);
        // Runs after the listener fields are assigned so that the first pass, driven by bit 0x20,
        // can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask tested by executeBindings, so the next pass rereads and
                // rewrites everything; it replaces the bits rather than ORing, since a full pass
                // covers all of them.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own bits count, because the layout has no included child
            // bindings to ask.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so a caller can tell the variable does not belong to this
        // layout.
        if (12 == variableId) {
            setVm((com.tencent.k12gy.module.video.viewmodel.VideoViewModel) variable);
        }
        else if (5 == variableId) {
            setHideSystemTouchProxy((com.tencent.k12gy.module.video.VideoActivity.HideHomeButtonTouchProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.tencent.k12gy.module.video.viewmodel.VideoViewModel Vm) {
        // The field is written before the bit is set; executeBindings reads this.vm only after it
        // has taken the bits under the lock, so the pass sees the new value.
        this.vm = Vm;
        synchronized(this) {
            // Bit 0x8 is part of the 0x2a, 0x2d and 0x28 masks, so every vm-derived value reloads
            // on the next pass.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setHideSystemTouchProxy(@Nullable com.tencent.k12gy.module.video.VideoActivity.HideHomeButtonTouchProxy HideSystemTouchProxy) {
        this.hideSystemTouchProxy = HideSystemTouchProxy;
        synchronized(this) {
            // Bit 0x10 affects only the scroll view's touch listener (mask 0x30).
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateRegistration calls in executeBindings: 0 is
        // isSelectedKind, 1 isFeedbackPanelVisible and 2 hasFeedbackInfo.
        switch (localFieldId) {
            case 0 :
                return onChangeVmFeedbackViewModelIsSelectedKind((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmIsFeedbackPanelVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVmFeedbackViewModelHasFeedbackInfo((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmFeedbackViewModelIsSelectedKind(androidx.databinding.ObservableBoolean VmFeedbackViewModelIsSelectedKind, int fieldId) {
        // Only fieldId 0 marks the bit and reports a change; any other id returns false and
        // triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsFeedbackPanelVisible(androidx.databinding.ObservableBoolean VmIsFeedbackPanelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFeedbackViewModelHasFeedbackInfo(androidx.databinding.ObservableBoolean VmFeedbackViewModelHasFeedbackInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are copied and cleared under the lock, so a change arriving during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean isFeedbackPanelVisibleGet = false;
        com.tencent.k12gy.module.video.viewmodel.VideoViewModel vm = this.vm;
        androidx.databinding.ObservableBoolean feedbackViewModelIsSelectedKind = null;
        boolean isFeedbackPanelVisibleGet1 = false;
        boolean feedbackViewModelHasFeedbackInfoGet = false;
        androidx.databinding.ObservableBoolean isFeedbackPanelVisible = null;
        androidx.databinding.ObservableBoolean feedbackViewModelHasFeedbackInfo = null;
        boolean feedbackViewModelIsSelectedKindGet = false;
        com.tencent.k12gy.module.video.VideoActivity.HideHomeButtonTouchProxy hideSystemTouchProxy = this.hideSystemTouchProxy;
        com.tencent.k12gy.module.video.viewmodel.FeedbackViewModel vmFeedbackViewModel = null;
        com.tencent.k12gy.databinding.LayoutFeedbackPanelBindingImpl.OnTextChangedImpl vmFeedbackViewModelOnCommittedTextChangedTextWatcher = null;
        com.tencent.k12gy.databinding.LayoutFeedbackPanelBindingImpl.OnTouchListenerImpl hideSystemTouchProxyOnTouchAndroidViewViewOnTouchListener = null;

        // 0x2f covers every bit whose values come from vm; when only 0x10 is set, this whole block
        // is skipped.
        if ((dirtyFlags & 0x2fL) != 0) {


            // 0x2a means a full refresh, a new vm, or a change to isFeedbackPanelVisible.
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (vm != null) {
                        // read vm.isFeedbackPanelVisible
                        isFeedbackPanelVisible = vm.isFeedbackPanelVisible();
                    }
                    // Registering under local field 1 routes later changes of this observable to
                    // onChangeVmIsFeedbackPanelVisible; with a null vm the value read stays false.
                    updateRegistration(1, isFeedbackPanelVisible);


                    if (isFeedbackPanelVisible != null) {
                        // read vm.isFeedbackPanelVisible.get()
                        isFeedbackPanelVisibleGet = isFeedbackPanelVisible.get();
                    }
            }
            // 0x2d covers everything that feeds the submit button state: a full refresh, a new vm,
            // or a change to hasFeedbackInfo or isSelectedKind.
            if ((dirtyFlags & 0x2dL) != 0) {


                    if (vm != null) {
                        // read vm.getFeedbackViewModel()
                        vmFeedbackViewModel = vm.getFeedbackViewModel();
                    }


                    // The text watcher depends only on which feedback view model is current, so it
                    // is rebuilt on a full refresh or a new vm, not on observable changes.
                    if ((dirtyFlags & 0x28L) != 0) {



                            if (vmFeedbackViewModel != null) {
                                // read vm.feedbackViewModel.onCommittedTextChanged
                                vmFeedbackViewModelOnCommittedTextChangedTextWatcher = (((textWatcher == null) ? (textWatcher = new OnTextChangedImpl()) : textWatcher).setValue(vmFeedbackViewModel));
                            }
                    }
                    if (vmFeedbackViewModel != null) {
                        // read vm.getFeedbackViewModel().hasFeedbackInfo
                        feedbackViewModelHasFeedbackInfo = vmFeedbackViewModel.getHasFeedbackInfo();
                    }
                    updateRegistration(2, feedbackViewModelHasFeedbackInfo);


                    if (feedbackViewModelHasFeedbackInfo != null) {
                        // read vm.getFeedbackViewModel().hasFeedbackInfo.get()
                        feedbackViewModelHasFeedbackInfoGet = feedbackViewModelHasFeedbackInfo.get();
                    }
                // isSelectedKind is only read when hasFeedbackInfo is true
                if((dirtyFlags & 0x2dL) != 0) {
                    // Records the branch: 0x80 when hasFeedbackInfo is true so isSelectedKind is
                    // read below, 0x40 otherwise.
                    if(feedbackViewModelHasFeedbackInfoGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
        }
        // Example: dirtyFlags 0x1 (only isSelectedKind changed) passes 0x2d; if hasFeedbackInfo is
        // true, 0x80 is set and isSelectedKind is reread here, and if false this is skipped and
        // the value stays false.
        if ((dirtyFlags & 0x80L) != 0) {

                if (vmFeedbackViewModel != null) {
                    // read vm.getFeedbackViewModel().isSelectedKind
                    feedbackViewModelIsSelectedKind = vmFeedbackViewModel.isSelectedKind();
                }
                updateRegistration(0, feedbackViewModelIsSelectedKind);


                if (feedbackViewModelIsSelectedKind != null) {
                    // read vm.getFeedbackViewModel().isSelectedKind.get()
                    feedbackViewModelIsSelectedKindGet = feedbackViewModelIsSelectedKind.get();
                }
        }
        // 0x30 means a full refresh or a new touch proxy.
        if ((dirtyFlags & 0x30L) != 0) {

            // The OnTouchListenerImpl is reused; with a null proxy this is skipped and the scroll
            // view gets a null listener.
            if (hideSystemTouchProxy != null) {
                // read hideSystemTouchProxy::onTouch
                hideSystemTouchProxyOnTouchAndroidViewViewOnTouchListener = (((touchListener == null) ? (touchListener = new OnTouchListenerImpl()) : touchListener).setValue(hideSystemTouchProxy));
            }
        }

            if ((dirtyFlags & 0x2dL) != 0) {

                // Submit is enabled only when both are true: hasFeedbackInfo true with
                // isSelectedKind false gives false, and hasFeedbackInfo false gives false without
                // consulting isSelectedKind.
                isFeedbackPanelVisibleGet1 = (feedbackViewModelHasFeedbackInfoGet) ? (feedbackViewModelIsSelectedKindGet) : false;
            }
        if ((dirtyFlags & 0x28L) != 0) {

            // Only the on-change callback is supplied; the before- and after-change slots are
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.feedbackEditText, null, vmFeedbackViewModelOnCommittedTextChangedTextWatcher, null, null);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            // Panel visibility is delegated to ConstraintLayoutBindingAdapter; with a null vm it
            // receives false.
            com.tencent.k12gy.module.video.bindingadapter.ConstraintLayoutBindingAdapter.setFeedbackPanelVisible(this.rootLayout, isFeedbackPanelVisibleGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.scrollView.setOnTouchListener(hideSystemTouchProxyOnTouchAndroidViewViewOnTouchListener);
        }
        // These listeners are final and never change, so they are attached only on a full refresh,
        // after construction or invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {

            this.closeButton.setOnClickListener(closeListener);
            this.submitButton.setOnClickListener(submitListener);
            com.tencent.k12gy.module.video.bindingadapter.MultiLineRadioGroupAdapter.setListeners(this.radioGroup, radioGroupListener, null);
        }
        if ((dirtyFlags & 0x2dL) != 0) {

            this.submitButton.setEnabled(isFeedbackPanelVisibleGet1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm.feedbackViewModel != null
        boolean vmFeedbackViewModelJavaLangObjectNull = false;
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm.feedbackViewModel
        com.tencent.k12gy.module.video.viewmodel.FeedbackViewModel vmFeedbackViewModel = null;
        // vm
        com.tencent.k12gy.module.video.viewmodel.VideoViewModel vm = this.vm;



        // Source 1 is the close button and 3 the submit button; each reads vm once into a local
        // and does nothing if vm or its feedback view model is null.
        switch(sourceId) {
            case 1: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // vm.feedbackViewModel
                    vmFeedbackViewModel = vm.getFeedbackViewModel();
                    // vm.feedbackViewModel != null
                    vmFeedbackViewModelJavaLangObjectNull = (vmFeedbackViewModel) != (null);
                    if (vmFeedbackViewModelJavaLangObjectNull) {


                        // vm.feedbackViewModel.closeFeedBack()
                        vmFeedbackViewModel.closeFeedBack();
                    }
                }
                break;
            }
            case 3: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // vm.feedbackViewModel
                    vmFeedbackViewModel = vm.getFeedbackViewModel();
                    // vm.feedbackViewModel != null
                    vmFeedbackViewModelJavaLangObjectNull = (vmFeedbackViewModel) != (null);
                    if (vmFeedbackViewModelJavaLangObjectNull) {


                        // vm.feedbackViewModel.submit()
                        vmFeedbackViewModel.submit();
                    }
                }
                break;
            }
        }
    }
    /**
     * sourceId is not checked because the radio group listener (id 2) is the only source; the
     * checked id, callbackArg_1, goes to selectFeedback.
     */
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , com.tencent.k12gy.module.video.widget.MultiLineRadioGroup callbackArg_0, int callbackArg_1) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm.feedbackViewModel != null
        boolean vmFeedbackViewModelJavaLangObjectNull = false;
        // vm.feedbackViewModel
        com.tencent.k12gy.module.video.viewmodel.FeedbackViewModel vmFeedbackViewModel = null;
        // vm
        com.tencent.k12gy.module.video.viewmodel.VideoViewModel vm = this.vm;



        // vm != null
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {




            // vm.feedbackViewModel
            vmFeedbackViewModel = vm.getFeedbackViewModel();
            // vm.feedbackViewModel != null
            vmFeedbackViewModelJavaLangObjectNull = (vmFeedbackViewModel) != (null);
            if (vmFeedbackViewModelJavaLangObjectNull) {


                // vm.feedbackViewModel.selectFeedback(callbackArg_1)
                vmFeedbackViewModel.selectFeedback(callbackArg_1);
            }
        }
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        /**
         * The feedback view model that onTextChanged forwards to; executeBindings repoints it
         * through setValue instead of creating a new watcher.
         */
        private com.tencent.k12gy.module.video.viewmodel.FeedbackViewModel viewModel;
        public OnTextChangedImpl setValue(com.tencent.k12gy.module.video.viewmodel.FeedbackViewModel value) {
            this.viewModel = value;
            // Returning null for a null value lets executeBindings hand the adapter a null
            // watcher.
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            // Passes all four text-change arguments on unchanged.
            this.viewModel.onCommittedTextChanged(arg0, arg1, arg2, arg3); 
        }
    }
    /**
     * Adapts the proxy's onTouch to View.OnTouchListener so it can be set on the scroll view; it
     * is reused across passes through setValue.
     */
    public static class OnTouchListenerImpl implements android.view.View.OnTouchListener{
        private com.tencent.k12gy.module.video.VideoActivity.HideHomeButtonTouchProxy touchProxy;
        public OnTouchListenerImpl setValue(com.tencent.k12gy.module.video.VideoActivity.HideHomeButtonTouchProxy value) {
            this.touchProxy = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onTouch(android.view.View arg0, android.view.MotionEvent arg1) {
            // Returns whatever the proxy returns, which decides whether the touch event counts as
            // consumed.
            return this.touchProxy.onTouch(arg0, arg1); 
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
