/*
 * Binds a find-password screen to a LoginViewModel and a LoginWebBridge. The root layout's
 * visibility follows isFindPwdVisible, and the K12WebView gets settings, cookies, a URL and a
 * bridge through K12WebViewBindingAdapter. Setters and observable callbacks set bits in
 * dirtyFlags: 0x1 for the URL field, 0x2 for visibility, 0x4 the vm, 0x8 the bridge and 0x10 a
 * full refresh. executeBindings reads and applies only what those bits select. Within one pass,
 * the settings agent and cookie domains are applied before the URL is opened, and the bridge is
 * set last.
 */
package com.tencent.k12gy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LayoutFindPwdBindingImpl extends LayoutFindPwdBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No id-only views, so mapBindings needs only the two tagged views.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final com.tencent.k12gy.kernel.webview.K12WebView webView;

    public LayoutFindPwdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root layout and 1 the web view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutFindPwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable fields can be watched: local id 0 is the URL field and 1 the visibility
        // flag.
        super(bindingComponent, root, 2
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.webView = (com.tencent.k12gy.kernel.webview.K12WebView) bindings[1];
        this.webView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask of executeBindings, so the first pass, and any pass after
                // invalidation, applies everything.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
        this.vm = Vm;
        synchronized(this) {
            // Bit 0x4 makes the agent, domains, URL and visibility all reload on the next pass.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setWebBridge(@Nullable com.tencent.k12gy.module.login.bindingadapter.LoginWebBridge WebBridge) {
        this.webBridge = WebBridge;
        synchronized(this) {
            // Bit 0x8 only reruns setWebBridge (mask 0x18).
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The object is whatever executeBindings registered under that local id: the URL
                // ObservableField for 0, the visibility ObservableBoolean for 1.
                return onChangeVmWebFindPwdLoadUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmIsFindPwdVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmWebFindPwdLoadUrl(androidx.databinding.ObservableField<java.lang.String> VmWebFindPwdLoadUrl, int fieldId) {
        // Only fieldId 0 sets the bit and reports a change; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsFindPwdVisible(androidx.databinding.ObservableBoolean VmIsFindPwdVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy-and-clear under the lock, so a change that arrives during this pass schedules
            // another one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String vmWebSettingAgent = null;
        boolean isFindPwdVisibleGet = false;
        java.lang.String webFindPwdLoadUrlGet = null;
        int vmIsFindPwdVisibleGetViewVISIBLEViewGONE = 0;
        com.tencent.k12gy.module.login.LoginViewModel vm = this.vm;
        java.lang.String[] vmWebDomains = null;
        androidx.databinding.ObservableField<java.lang.String> vmWebFindPwdLoadUrl = null;
        androidx.databinding.ObservableBoolean vmIsFindPwdVisible = null;
        com.tencent.k12gy.module.login.bindingadapter.LoginWebBridge webBridge = this.webBridge;

        // 0x17 covers everything that depends on vm; a change to only webBridge (0x8) skips this
        // block.
        if ((dirtyFlags & 0x17L) != 0) {


            // Agent and domains come from plain getters, not observables, so they reload only on a
            // full refresh or a new vm (0x14).
            if ((dirtyFlags & 0x14L) != 0) {

                    if (vm != null) {
                        // read vm.webSettingAgent
                        vmWebSettingAgent = vm.getWebSettingAgent();
                        // read vm.webDomains
                        vmWebDomains = vm.getWebDomains();
                    }
            }
            if ((dirtyFlags & 0x15L) != 0) {


                    if (vm != null) {
                        // read vm.webFindPwdLoadUrl
                        vmWebFindPwdLoadUrl = vm.getWebFindPwdLoadUrl();
                    }
                    // Registering under local id 0 routes later URL changes to
                    // onChangeVmWebFindPwdLoadUrl; a null vm leaves the URL null.
                    updateRegistration(0, vmWebFindPwdLoadUrl);


                    if (vmWebFindPwdLoadUrl != null) {
                        // read vm.webFindPwdLoadUrl.get()
                        webFindPwdLoadUrlGet = vmWebFindPwdLoadUrl.get();
                    }
            }
            if ((dirtyFlags & 0x16L) != 0) {


                    if (vm != null) {
                        // read vm.isFindPwdVisible
                        vmIsFindPwdVisible = vm.isFindPwdVisible();
                    }
                    updateRegistration(1, vmIsFindPwdVisible);


                    if (vmIsFindPwdVisible != null) {
                        // read vm.isFindPwdVisible.get()
                        isFindPwdVisibleGet = vmIsFindPwdVisible.get();
                    }
                // Records the branch in bit 0x40 when visible and 0x20 when hidden.
                if((dirtyFlags & 0x16L) != 0) {
                    if(isFindPwdVisibleGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read isFindPwdVisible.get() ? View.VISIBLE : View.GONE
                    vmIsFindPwdVisibleGetViewVISIBLEViewGONE = ((isFindPwdVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // With a null vm or a false flag the root becomes View.GONE; only a true flag gives
        // View.VISIBLE.
        if ((dirtyFlags & 0x16L) != 0) {

            this.rootLayout.setVisibility(vmIsFindPwdVisibleGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // Settings agent and cookie domains are applied here, before openEduWebUrl below, so a
            // full pass configures the web view before it opens the URL.
            com.tencent.k12gy.kernel.webview.K12WebViewBindingAdapter.attachSetting(this.webView, vmWebSettingAgent);
            com.tencent.k12gy.kernel.webview.K12WebViewBindingAdapter.setCookie(this.webView, vmWebDomains);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // Reruns whenever the URL field changes, passing null if vm or the field is null.
            com.tencent.k12gy.kernel.webview.K12WebViewBindingAdapter.openEduWebUrl(this.webView, webFindPwdLoadUrlGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Depends only on bits 0x8 and 0x10, so a new vm alone does not reapply the bridge.
            com.tencent.k12gy.kernel.webview.K12WebViewBindingAdapter.setWebBridge(this.webView, webBridge);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
