/*
 * Binds a login verify-code layout, a ConstraintLayout holding a K12WebView, to a LoginViewModel
 * and a LoginWebBridge. Setters and observable-change callbacks only record bits in mDirtyFlags
 * and request a rebind. executeBindings later reads and clears those bits under the object lock
 * and pushes only the affected values into the views. Two observables on the view model, the load
 * URL and the visibility flag, are registered as local fields 0 and 1, so their later changes come
 * back through onFieldChange.
 */
package com.tencent.k12gy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutLoginVerifyCodeBindingImpl extends LayoutLoginVerifyCodeBinding  {

    /**
     * sIncludes and sViewsWithIds are both null, so mapBindings finds the two bound views only by
     * their tags, with no included layouts and no views looked up by id.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout verifyCodeLayout;
    @NonNull
    private final com.tencent.k12gy.kernel.webview.K12WebView mboundView1;

    public LayoutLoginVerifyCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the 2 tagged views into an array that the private constructor
        // unpacks: slot 0 is the root layout and slot 1 is the web view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutLoginVerifyCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 passed up is the number of local observable fields, matching the registration
        // slots 0 and 1 used in executeBindings.
        super(bindingComponent, root, 2
        );
        this.verifyCodeLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each lookup tag is cleared once its view is held in a field, and setRootTag then marks
        // the root as belonging to this binding.
        this.verifyCodeLayout.setTag(null);
        this.mboundView1 = (com.tencent.k12gy.kernel.webview.K12WebView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // invalidateAll runs last and replaces the all-ones initial value of mDirtyFlags with
        // 0x10. That bit matches every mask in executeBindings, so the first pass applies all
        // values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning instead of OR-ing is enough because 0x10 alone enables all four view-updating
        // blocks (masks 0x14, 0x15, 0x16 and 0x18).
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the 0x10 full-refresh bit, counts as pending work.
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
            setVm((com.tencent.k12gy.module.login.LoginViewModel) variable);
        }
        else if (13 == variableId) {
            setWebBridge((com.tencent.k12gy.module.login.bindingadapter.LoginWebBridge) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.tencent.k12gy.module.login.LoginViewModel Vm) {
        // Bit 0x4 is part of masks 0x14, 0x15 and 0x16. A new view model therefore refreshes
        // settings, cookies, URL and visibility, and moves both observable registrations to the
        // new model's fields.
        this.vm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setWebBridge(@Nullable com.tencent.k12gy.module.login.bindingadapter.LoginWebBridge WebBridge) {
        // Bit 0x8 appears only in mask 0x18, so a new bridge re-runs setWebBridge and leaves the
        // URL, settings and visibility untouched.
        this.webBridge = WebBridge;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the load-URL field and 1 for
        // the visibility flag. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onWebLoadUrlChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onWebVerifyCodeVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onWebLoadUrlChanged(androidx.databinding.ObservableField<java.lang.String> VmWebLoadUrl, int fieldId) {
        // ObservableField.set reports field id 0 through notifyChange, so only that id sets bit
        // 0x1. Returning true tells the base binding that a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onWebVerifyCodeVisibleChanged(androidx.databinding.ObservableBoolean VmIsWebVerifyCodeVisible, int fieldId) {
        // Bit 0x2 reaches only mask 0x16, so toggling the flag re-runs the visibility block
        // without reopening the URL.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed in one locked step. A setter or observable change arriving
        // during this pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.k12gy.module.login.LoginViewModel vm = this.vm;
        java.lang.String webSettingAgent = null;
        com.tencent.k12gy.module.login.bindingadapter.LoginWebBridge webBridge = this.webBridge;
        java.lang.String[] webDomains = null;
        java.lang.String webLoadUrlGet = null;
        androidx.databinding.ObservableField<java.lang.String> webLoadUrl = null;
        boolean webVerifyCodeVisibleGet = false;
        androidx.databinding.ObservableBoolean isWebVerifyCodeVisible = null;
        int isWebVerifyCodeVisibleViewGONEViewVISIBLE = 0;

        // 0x17 combines every bit that requires reading from vm. A change of webBridge alone (0x8)
        // skips all reads and reaches only the last block.
        if ((dirtyFlags & 0x17L) != 0) {



                // Example: after setVm with a non-null model dirtyFlags is 0x4, and 0x4 & 0x14 is
                // nonzero, so the agent string and domain array are read. With a null vm both stay
                // null and are still passed to the adapters.
                if ((dirtyFlags & 0x14L) != 0) {
                    if (vm != null) {
                        // read vm.webSettingAgent
                        webSettingAgent = vm.getWebSettingAgent();
                        // read vm.webDomains
                        webDomains = vm.getWebDomains();
                    }
                }
                if ((dirtyFlags & 0x15L) != 0) {


                    if (vm != null) {
                        // read vm.webLoadUrl
                        webLoadUrl = vm.getWebLoadUrl();
                    }
                    // updateRegistration runs even when webLoadUrl is null, which drops the
                    // listener on any previously watched field, so a replaced or removed model
                    // stops triggering this binding.
                    updateRegistration(0, webLoadUrl);


                    if (webLoadUrl != null) {
                        // read vm.webLoadUrl.get()
                        webLoadUrlGet = webLoadUrl.get();
                    }
                }
                // With a null vm, a null flag object or a false value, the result is View.GONE;
                // only a true value gives View.VISIBLE.
                if ((dirtyFlags & 0x16L) != 0) {


                    if (vm != null) {
                        // read vm.isWebVerifyCodeVisible
                        isWebVerifyCodeVisible = vm.isWebVerifyCodeVisible();
                    }
                    updateRegistration(1, isWebVerifyCodeVisible);


                    if (isWebVerifyCodeVisible != null) {
                        // read vm.isWebVerifyCodeVisible.get()
                        webVerifyCodeVisibleGet = isWebVerifyCodeVisible.get();
                    }
                if((dirtyFlags & 0x16L) != 0) {
                    if(webVerifyCodeVisibleGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read vm.isWebVerifyCodeVisible.get() ? View.VISIBLE : View.GONE
                    isWebVerifyCodeVisibleViewGONEViewVISIBLE = ((webVerifyCodeVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // Visibility is set on the root verifyCodeLayout, so hiding it also hides the web view
        // inside it.
        if ((dirtyFlags & 0x16L) != 0) {

            this.verifyCodeLayout.setVisibility(isWebVerifyCodeVisibleViewGONEViewVISIBLE);
        }
        // This block runs before the URL block, so when both run for a new view model the web
        // settings and cookies are applied before openEduWebUrl is called.
        if ((dirtyFlags & 0x14L) != 0) {

            com.tencent.k12gy.kernel.webview.K12WebViewBindingAdapter.attachSetting(this.mboundView1, webSettingAgent);
            com.tencent.k12gy.kernel.webview.K12WebViewBindingAdapter.setCookie(this.mboundView1, webDomains);
        }
        // Example: webLoadUrl.set changes only bit 0x1. 0x1 & 0x15 is nonzero while masks 0x14 and
        // 0x16 give zero, so only the URL is reopened. With no vm or an unset field, openEduWebUrl
        // receives null.
        if ((dirtyFlags & 0x15L) != 0) {

            com.tencent.k12gy.kernel.webview.K12WebViewBindingAdapter.openEduWebUrl(this.mboundView1, webLoadUrlGet);
        }
        // Bit 0x8 from setWebBridge or 0x10 from invalidateAll reaches this block; the bridge
        // comes from the field as stored and may be null.
        if ((dirtyFlags & 0x18L) != 0) {

            com.tencent.k12gy.kernel.webview.K12WebViewBindingAdapter.setWebBridge(this.mboundView1, webBridge);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.webLoadUrl
        flag 1 (0x2L): vm.isWebVerifyCodeVisible
        flag 2 (0x4L): vm
        flag 3 (0x8L): webBridge
        flag 4 (0x10L): null
        flag 5 (0x20L): vm.isWebVerifyCodeVisible.get() ? View.VISIBLE : View.GONE (false)
        flag 6 (0x40L): vm.isWebVerifyCodeVisible.get() ? View.VISIBLE : View.GONE (true)
    flag mapping end*/
}
