/*
 * Binds the exam web screen's views to an ExamViewModel and an ExamWebBridge. Setters and observer
 * callbacks only set bits in mDirtyFlags. executeBindings later takes and clears those bits,
 * re-reads just the view-model properties they select, and pushes them into the back button, the
 * K12WebView and the included encourage panel. Bits 0x1 to 0x8 track the four observed properties,
 * 0x10 the view model, 0x20 the bridge and 0x40 a full refresh. The back button's click listener
 * is built with this binding as its Listener, so clicks end in _internalCallbackOnClick. The
 * included panel binding is invalidated, given the lifecycle owner and executed together with this
 * one.
 */
package com.tencent.k12gy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityExamWebBindingImpl extends ActivityExamWebBinding implements com.tencent.k12gy.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root view (slot 0) holds one include, layout_exam_encourage_panel, and its binding
        // is placed at index 3 of the four-entry bindings array that mapBindings fills.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_exam_encourage_panel"},
            new int[] {3},
            new int[] {com.tencent.k12gy.R.layout.layout_exam_encourage_panel});
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    private final com.tencent.k12gy.databinding.LayoutExamEncouragePanelBinding encouragePanelBinding;
    @NonNull
    private final com.tencent.k12gy.kernel.webview.K12WebView webView;
    @Nullable
    private final android.view.View.OnClickListener onClickListener;

    public ActivityExamWebBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and returns four entries that the private constructor
        // unpacks by index: 0 the root layout, 1 the web view, 2 the back button and 3 the
        // encourage panel binding.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityExamWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed-field slots (0 to 3) later used by updateRegistration and
        // onFieldChange; bindings[2] becomes the backBtn held by the parent type.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[2]
            );
        // Each mapped view has its tag cleared, and setRootTag then links the root view back to
        // this binding.
        this.backBtn.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.encouragePanelBinding = (com.tencent.k12gy.databinding.LayoutExamEncouragePanelBinding) bindings[3];
        setContainedBinding(this.encouragePanelBinding);
        this.webView = (com.tencent.k12gy.kernel.webview.K12WebView) bindings[1];
        this.webView.setTag(null);
        setRootTag(root);
        // Source id 1 is what comes back as sourceId in _internalCallbackOnClick; the back button
        // is the only click source here.
        this.onClickListener = new com.tencent.k12gy.generated.callback.OnClickListener(this, 1);
        // This leaves only bit 0x40 set, so the first executeBindings runs every branch, including
        // the click-listener step that only 0x40 enables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        encouragePanelBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (encouragePanelBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setVm((com.tencent.k12gy.module.web.exam.ExamViewModel) variable);
        }
        else if (13 == variableId) {
            setWebBridge((com.tencent.k12gy.module.web.exam.ExamWebBridge) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.tencent.k12gy.module.web.exam.ExamViewModel Vm) {
        this.vm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setWebBridge(@Nullable com.tencent.k12gy.module.web.exam.ExamWebBridge WebBridge) {
        this.webBridge = WebBridge;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.encouragePanelBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onBackBtnVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onWebGoBackChanged((com.tencent.architecture.livedata.UnPeekLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onWebLoadUrlChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onWebJsCallUrlChanged((com.tencent.architecture.livedata.UnPeekLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onBackBtnVisibleChanged(androidx.databinding.ObservableBoolean VmBackBtnVisible, int fieldId) {
        if (fieldId == com.tencent.k12gy.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onWebGoBackChanged(com.tencent.architecture.livedata.UnPeekLiveData<java.lang.Boolean> VmWebGoBack, int fieldId) {
        if (fieldId == com.tencent.k12gy.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onWebLoadUrlChanged(androidx.databinding.ObservableField<java.lang.String> VmWebLoadUrl, int fieldId) {
        if (fieldId == com.tencent.k12gy.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onWebJsCallUrlChanged(com.tencent.architecture.livedata.UnPeekLiveData<java.lang.String> VmWebJsCallUrl, int fieldId) {
        if (fieldId == com.tencent.k12gy.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean vmWebGoBackGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> vmWebJsCallUrl = null;
        java.lang.String vmWebLoadUrlGet = null;
        boolean vmBackBtnVisibleGet = false;
        com.tencent.smtt.sdk.WebChromeClient vmWebChromeClient = null;
        androidx.databinding.ObservableField<java.lang.String> vmWebLoadUrl = null;
        int vmBackBtnVisibleGetViewVISIBLEViewGONE = 0;
        java.lang.String[] vmWebDomains = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> vmWebGoBack = null;
        boolean vmWebGoBackGetValueAndroidDatabindingViewDataBindingSafeUnboxVmWebGoBackGetValue = false;
        com.tencent.k12gy.module.web.exam.ExamViewModel vm = this.vm;
        java.lang.String vmWebJsCallUrlGetValue = null;
        androidx.databinding.ObservableBoolean vmBackBtnVisible = null;
        com.tencent.k12gy.module.web.exam.ExamWebBridge webBridge = this.webBridge;
        com.tencent.k12gy.module.web.exam.ExamEncourageViewModel vmExamEncourageViewModel = null;

        // 0x5f covers every source except the bridge (0x20), which needs no view-model reads.
        if ((dirtyFlags & 0x5fL) != 0) {


            // The observer is re-registered on the current ObservableBoolean whenever vm or
            // backBtnVisible is dirty. With a null vm or field, null is registered and the button
            // falls back to GONE.
            if ((dirtyFlags & 0x51L) != 0) {

                    if (vm != null) {
                        // read vm.backBtnVisible
                        vmBackBtnVisible = vm.getBackBtnVisible();
                    }
                    updateRegistration(0, vmBackBtnVisible);


                    if (vmBackBtnVisible != null) {
                        // read vm.backBtnVisible.get()
                        vmBackBtnVisibleGet = vmBackBtnVisible.get();
                    }
                if((dirtyFlags & 0x51L) != 0) {
                            dirtyFlags |= vmBackBtnVisibleGet ? 0x100L : 0x80L;
                }
                    // read vm.backBtnVisible.get() ? View.VISIBLE : View.GONE
                    vmBackBtnVisibleGetViewVISIBLEViewGONE = ((vmBackBtnVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // safeUnbox turns a null LiveData value, or a null vm, into false, so the go-back
            // listener always receives a primitive.
            if ((dirtyFlags & 0x52L) != 0) {

                    if (vm != null) {
                        // read vm.webGoBack
                        vmWebGoBack = vm.getWebGoBack();
                    }
                    updateLiveDataRegistration(1, vmWebGoBack);


                    if (vmWebGoBack != null) {
                        // read vm.webGoBack.getValue()
                        vmWebGoBackGetValue = vmWebGoBack.getValue();
                    }


                    // read safeUnbox(vm.webGoBack.getValue())
                    vmWebGoBackGetValueAndroidDatabindingViewDataBindingSafeUnboxVmWebGoBackGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmWebGoBackGetValue);
            }
            // These three properties are not observed, so they are refreshed only on a vm change
            // or a full refresh (0x50 = 0x40 | 0x10).
            if ((dirtyFlags & 0x50L) != 0) {

                    if (vm != null) {
                        // read vm.webChromeClient
                        vmWebChromeClient = vm.getWebChromeClient();
                        // read vm.webDomains
                        vmWebDomains = vm.getWebDomains();
                        // read com.tencent.k12gy.module.web.exam.ExamEncourageViewModel
                        vmExamEncourageViewModel = vm.getExamEncourageViewModel();
                    }
            }
            // Re-registering slot 2 moves the observer to the current URL field; with a null vm,
            // null is registered and openEduWebUrl receives null.
            if ((dirtyFlags & 0x54L) != 0) {

                    if (vm != null) {
                        // read vm.webLoadUrl
                        vmWebLoadUrl = vm.getWebLoadUrl();
                    }
                    updateRegistration(2, vmWebLoadUrl);


                    if (vmWebLoadUrl != null) {
                        // read vm.webLoadUrl.get()
                        vmWebLoadUrlGet = vmWebLoadUrl.get();
                    }
            }
            // Slot 3 follows the JS call URL LiveData the same way, and its current value is
            // passed to webViewJsCallback.
            if ((dirtyFlags & 0x58L) != 0) {

                    if (vm != null) {
                        // read vm.webJsCallUrl
                        vmWebJsCallUrl = vm.getWebJsCallUrl();
                    }
                    updateLiveDataRegistration(3, vmWebJsCallUrl);


                    if (vmWebJsCallUrl != null) {
                        // read vm.webJsCallUrl.getValue()
                        vmWebJsCallUrlGetValue = vmWebJsCallUrl.getValue();
                    }
            }
        }
        // The click listener never changes, so it is installed only on a full refresh (0x40) and
        // never on later partial passes.
        if ((dirtyFlags & 0x40L) != 0) {

            this.backBtn.setOnClickListener(onClickListener);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            this.backBtn.setVisibility(vmBackBtnVisibleGetViewVISIBLEViewGONE);
        }
        // On a vm change the panel receives the new ExamEncourageViewModel, and cookies and the
        // chrome client are applied before the JS callback and URL steps that follow in the same
        // pass.
        if ((dirtyFlags & 0x50L) != 0) {

                this.encouragePanelBinding.setVm(vmExamEncourageViewModel);
                com.tencent.k12gy.kernel.webview.K12WebViewBindingAdapter.setCookie(this.webView, vmWebDomains);
                com.tencent.k12gy.kernel.webview.K12WebViewBindingAdapter.setWebChromeClient(this.webView, vmWebChromeClient);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            com.tencent.k12gy.kernel.webview.K12WebViewBindingAdapter.webViewJsCallback(this.webView, vmWebJsCallUrlGetValue);
        }
        if ((dirtyFlags & 0x54L) != 0) {

            com.tencent.k12gy.kernel.webview.K12WebViewBindingAdapter.openEduWebUrl(this.webView, vmWebLoadUrlGet);
        }
        // On a full pass the bridge is attached after the URL step. On a bridge-only change this
        // is the only adapter call that runs.
        if ((dirtyFlags & 0x60L) != 0) {

            com.tencent.k12gy.kernel.webview.K12WebViewBindingAdapter.setWebBridge(this.webView, webBridge);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            com.tencent.k12gy.kernel.webview.K12WebViewBindingAdapter.setWebGoBackListener(this.webView, vmWebGoBackGetValueAndroidDatabindingViewDataBindingSafeUnboxVmWebGoBackGetValue);
        }
        // The included panel's pending bindings run after this binding's own updates on every
        // pass, even when no local bit was set.
        executeBindingsOn(encouragePanelBinding);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.tencent.k12gy.module.web.exam.ExamViewModel vm = this.vm;
        boolean vmJavaLangObjectNull = false;
        // vm != null
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            vm.closePage();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.backBtnVisible
        flag 1 (0x2L): vm.webGoBack
        flag 2 (0x4L): vm.webLoadUrl
        flag 3 (0x8L): vm.webJsCallUrl
        flag 4 (0x10L): vm
        flag 5 (0x20L): webBridge
        flag 6 (0x40L): null
        flag 7 (0x80L): vm.backBtnVisible.get() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): vm.backBtnVisible.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
