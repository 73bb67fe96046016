/*
 * Binds the feedback web screen's K12WebView to a FeedbackViewModel and a FeedbackWebBridge.
 * Setters and observer callbacks set bits in mDirtyFlags, and executeBindings takes those bits and
 * runs only the adapter calls and padding update they select. Bits 0x1 to 0x8 are the observed
 * action-bar height, go-back flag, post data and JS call URL; 0x10 is the view model, 0x20 the
 * bridge and 0x40 a full refresh. There is no back button or included layout here, and the page is
 * sent as PostData through postEduWebUrl.
 */
package com.tencent.k12gy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityFeedbackWebBindingImpl extends ActivityFeedbackWebBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nothing is included and no views are looked up by id, so mapBindings returns just the
        // root layout (index 0) and the web view (index 1).
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final com.tencent.k12gy.kernel.webview.K12WebView webView;

    public ActivityFeedbackWebBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityFeedbackWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 sizes the observed-field slots 0 to 3 used by updateRegistration and onFieldChange,
        // while mapBindings above only needs a two-entry view array.
        super(bindingComponent, root, 4
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.webView = (com.tencent.k12gy.kernel.webview.K12WebView) bindings[1];
        this.webView.setTag(null);
        setRootTag(root);
        // This leaves only 0x40 set, so the first executeBindings runs every branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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
        if (12 == variableId) {
            setVm((com.tencent.k12gy.module.user.feedback.FeedbackViewModel) variable);
        }
        else if (13 == variableId) {
            setWebBridge((com.tencent.k12gy.module.user.feedback.FeedbackWebBridge) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.tencent.k12gy.module.user.feedback.FeedbackViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setWebBridge(@Nullable com.tencent.k12gy.module.user.feedback.FeedbackWebBridge WebBridge) {
        this.mWebBridge = WebBridge;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onActionBarHeightChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onWebGoBackChanged((com.tencent.architecture.livedata.UnPeekLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onPostDataChanged((androidx.databinding.ObservableField<com.tencent.k12gy.kernel.webview.PostData>) object, fieldId);
            case 3 :
                return onWebJsCallUrlChanged((com.tencent.architecture.livedata.UnPeekLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onActionBarHeightChanged(androidx.databinding.ObservableInt VmMActionBarHeight, int fieldId) {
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
    private boolean onPostDataChanged(androidx.databinding.ObservableField<com.tencent.k12gy.kernel.webview.PostData> VmPostData, int fieldId) {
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
        int vmMActionBarHeightGet = 0;
        com.tencent.k12gy.module.user.feedback.FeedbackViewModel vm = this.mVm;
        java.lang.Boolean vmWebGoBackGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> vmWebJsCallUrl = null;
        com.tencent.smtt.sdk.WebChromeClient vmWebChromeClient = null;
        androidx.databinding.ObservableField<com.tencent.k12gy.kernel.webview.PostData> vmPostData = null;
        boolean vmWebGoBackGetValueAndroidDatabindingViewDataBindingSafeUnboxVmWebGoBackGetValue = false;
        com.tencent.k12gy.module.user.feedback.FeedbackWebBridge webBridge = this.mWebBridge;
        com.tencent.smtt.sdk.WebViewClient vmWebViewClient = null;
        com.tencent.k12gy.kernel.webview.PostData vmPostDataGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> vmWebGoBack = null;
        androidx.databinding.ObservableInt vmMActionBarHeight = null;
        java.lang.String[] vmWebDomains = null;
        java.lang.String vmWebJsCallUrlGetValue = null;

        if ((dirtyFlags & 0x5fL) != 0) {


            // A null vm or ObservableInt leaves the height at 0, so the web view gets zero top
            // padding.
            if ((dirtyFlags & 0x51L) != 0) {

                    if (vm != null) {
                        // read vm.mActionBarHeight
                        vmMActionBarHeight = vm.getMActionBarHeight();
                    }
                    updateRegistration(0, vmMActionBarHeight);


                    if (vmMActionBarHeight != null) {
                        // read vm.mActionBarHeight.get()
                        vmMActionBarHeightGet = vmMActionBarHeight.get();
                    }
            }
            // safeUnbox turns a missing LiveData value, or a null vm, into false for the go-back
            // listener.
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
            // The chrome client, web view client and cookie domains are not observed. They are
            // read again only on a vm change or a full refresh (0x50).
            if ((dirtyFlags & 0x50L) != 0) {

                    if (vm != null) {
                        // read vm.webChromeClient
                        vmWebChromeClient = vm.getWebChromeClient();
                        // read vm.webDomains
                        vmWebDomains = vm.getWebDomains();
                        // read vm.webViewClient
                        vmWebViewClient = vm.getWebViewClient();
                    }
            }
            // Re-registering slot 2 moves the observer to the current PostData field; with a null
            // vm, null is registered and postEduWebUrl receives null.
            if ((dirtyFlags & 0x54L) != 0) {

                    if (vm != null) {
                        // read vm.postData
                        vmPostData = vm.getPostData();
                    }
                    updateRegistration(2, vmPostData);


                    if (vmPostData != null) {
                        // read vm.postData.get()
                        vmPostDataGet = vmPostData.get();
                    }
            }
            // Slot 3 tracks the JS call URL LiveData, and its current value, which may be null,
            // goes to webViewJsCallback.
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
        // On a full pass the adapters run in this order: JS callback, post request, cookies and
        // the two clients, bridge, go-back listener, then padding. Here the cookies are applied
        // after the post step.
        if ((dirtyFlags & 0x58L) != 0) {

            com.tencent.k12gy.kernel.webview.K12WebViewBindingAdapter.webViewJsCallback(this.webView, vmWebJsCallUrlGetValue);
        }
        if ((dirtyFlags & 0x54L) != 0) {

            com.tencent.k12gy.kernel.webview.K12WebViewBindingAdapter.postEduWebUrl(this.webView, vmPostDataGet);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            com.tencent.k12gy.kernel.webview.K12WebViewBindingAdapter.setCookie(this.webView, vmWebDomains);
            com.tencent.k12gy.kernel.webview.K12WebViewBindingAdapter.setWebViewClient(this.webView, vmWebViewClient);
            com.tencent.k12gy.kernel.webview.K12WebViewBindingAdapter.setWebChromeClient(this.webView, vmWebChromeClient);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            com.tencent.k12gy.kernel.webview.K12WebViewBindingAdapter.setWebBridge(this.webView, webBridge);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            com.tencent.k12gy.kernel.webview.K12WebViewBindingAdapter.setWebGoBackListener(this.webView, vmWebGoBackGetValueAndroidDatabindingViewDataBindingSafeUnboxVmWebGoBackGetValue);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // The web view's top padding is set to the observed action-bar height and is updated
            // each time that ObservableInt changes.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.webView, vmMActionBarHeightGet);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.mActionBarHeight
        flag 1 (0x2L): vm.webGoBack
        flag 2 (0x4L): vm.postData
        flag 3 (0x8L): vm.webJsCallUrl
        flag 4 (0x10L): vm
        flag 5 (0x20L): webBridge
    flag mapping end*/
}
