/*
 * Connects a login screen's layout to a LoginViewModel. It maps the inflated views, pushes the
 * view model's observable values into them, and sends clicks, focus changes and typed text back to
 * the view model. Setting the vm, closeProxy or webBridge variable, or a change in any observed
 * field, only sets bits in mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits, re-reads only the affected values, moves its observer registrations onto the
 * current observables, and updates only the views whose bits were set. Two included layouts are
 * bound as child bindings that get the same vm, web bridge and lifecycle owner, and they are
 * invalidated and executed together with this binding.
 */
package com.tencent.k12gy.databinding;

import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.tencent.k12gy.BR;
import com.tencent.k12gy.R;
import com.tencent.k12gy.module.login.DivideThemeState;
import com.tencent.k12gy.module.login.LoginViewModel;
import com.tencent.k12gy.module.login.PhoneLoginType;
import com.tencent.k12gy.module.login.VerifyState;
import com.tencent.k12gy.module.login.bindingadapter.EditTextBindingAdapter;
import com.tencent.k12gy.module.login.bindingadapter.ImageViewBindingAdapter;
import com.tencent.k12gy.module.login.bindingadapter.LoginWebBridge;
import com.tencent.k12gy.module.login.bindingadapter.ViewBindingAdapter;

/**
 * Implements both callback Listener interfaces so that each numbered OnClickListener or
 * OnFocusChangeListener built in the constructor reports back here with its number. The view
 * fields and the mVm, mCloseProxy and mWebBridge variables are used here but declared in
 * ActivityLoginBinding.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding implements com.tencent.k12gy.generated.callback.OnClickListener.Listener, com.tencent.k12gy.generated.callback.OnFocusChangeListener.Listener {

    /**
     * Describes the two included layouts, which mapBindings inflates into binding slots 20 and 21
     * as children of the root in slot 0.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that have an id but no binding expression, so mapBindings can still place them
     * in a slot.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 23 matches the slot count the public constructor passes to mapBindings, so
        // every slot index used here, 0 to 22, fits.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(23);
        // Slot 0 is the root ConstraintLayout. Its includes land in slots 20 and 21, which the
        // constructor casts to LayoutLoginVerifyCodeBinding and LayoutFindPwdBinding, in the same
        // order as the layout names listed here.
        sIncludes.setIncludes(0, 
            new String[] {"layout_login_verify_code", "layout_find_pwd"},
            new int[] {20, 21},
            new int[] {R.layout.layout_login_verify_code,
                R.layout.layout_find_pwd});
        sViewsWithIds = new android.util.SparseIntArray();
        // layout_agree_protocol goes to slot 22, which the private constructor passes to the base
        // class as a LinearLayout.
        sViewsWithIds.put(R.id.layout_agree_protocol, 22);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Child binding for the included verification-code layout. invalidateAll, hasPendingBindings,
     * setLifecycleOwner and executeBindings all forward to it, so its state moves in step with
     * this binding.
     */
    @Nullable
    private final com.tencent.k12gy.databinding.LayoutLoginVerifyCodeBinding mboundView20;
    /**
     * Child binding for the included find-password layout, handled exactly like mboundView20.
     */
    @Nullable
    private final com.tencent.k12gy.databinding.LayoutFindPwdBinding mboundView21;
    /**
     * TextView in slot 1. It is visible only while vm.transfer is true, and its click calls
     * closeProxy.close() through callback 1.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Each callback field holds a listener built with its own number. That number, not the field
     * name, selects the branch in _internalCallbackOnClick or _internalCallbackOnFocusChange. For
     * example, mCallback9 sits on btnLogin and reaches case 9, which calls vm.doLogin().
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    /**
     * Focus listener number 2, attached to etPhoneNumber. It passes the focus flag to
     * vm.phoneEditFocusChange.
     */
    @Nullable
    private final android.view.View.OnFocusChangeListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Focus listener number 6, attached to etVerifyCode. It passes the focus flag to
     * vm.pwdEditFocusChange.
     */
    @Nullable
    private final android.view.View.OnFocusChangeListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    /**
     * Click number 1, on mboundView1, is the only callback that goes to closeProxy instead of the
     * view model.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    // listeners
    private OnTextChangedImpl mVmOnCodeTextChangedComTencentK12gyModuleLoginLoginViewModelStringIntIntIntAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    /**
     * Cached method-reference listeners for vm::onCodeTextChanged and vm::onPhoneTextChanged. Each
     * is created on first use in executeBindings and afterwards only re-pointed to the current vm
     * with setValue, so later passes build no new objects.
     */
    private OnTextChangedImpl1 mVmOnPhoneTextChangedComTencentK12gyModuleLoginLoginViewModelStringIntIntIntAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etPhoneNumberandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when etPhoneNumber's text changes and copies that text into vm.phoneNumber, which
        // is the reverse half of the two-way binding. If vm or its phoneNumber field is null, the
        // typed text is simply not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of vm.phoneNumber.get()
            //         is etPhoneNumber.getText().toString()
            java.lang.String phoneNumberGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhoneNumber);
            // vm
            com.tencent.k12gy.module.login.LoginViewModel vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.phoneNumber
            androidx.databinding.ObservableField<java.lang.String> vmPhoneNumber = null;
            // vm.phoneNumber != null
            boolean vmPhoneNumberJavaLangObjectNull = false;



            // Reads mVm once into a local, so the null check and the later call see the same
            // instance even if setVm runs in between.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmPhoneNumber = vm.getPhoneNumber();

                vmPhoneNumberJavaLangObjectNull = (vmPhoneNumber) != (null);
                if (vmPhoneNumberJavaLangObjectNull) {




                    // Setting the field notifies this binding through slot 21. That marks 0x200000
                    // and schedules a rebind that writes the same text back. The library's setText
                    // leaves the EditText untouched when the text already matches, so the cursor
                    // stays put and the cycle ends there.
                    vmPhoneNumber.set((phoneNumberGet));
                }
            }
        }
    };
    /**
     * Same reverse binding for etVerifyCode. Its text goes into vm.phonePwdCode, whose change
     * marks slot 4 (0x10) for the next pass, which also refreshes imvDeleteCode's visibility.
     */
    private androidx.databinding.InverseBindingListener etVerifyCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.phonePwdCode.get()
            //         is etVerifyCode.getText().toString()
            java.lang.String phonePwdCodeGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etVerifyCode);
            // vm
            com.tencent.k12gy.module.login.LoginViewModel vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.phonePwdCode
            androidx.databinding.ObservableField<java.lang.String> vmPhonePwdCode = null;
            // vm.phonePwdCode != null
            boolean vmPhonePwdCodeJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmPhonePwdCode = vm.getPhonePwdCode();

                vmPhonePwdCodeJavaLangObjectNull = (vmPhonePwdCode) != (null);
                if (vmPhonePwdCodeJavaLangObjectNull) {




                    // With a null vm or a null phonePwdCode field, the typed code is dropped
                    // rather than buffered.
                    vmPhonePwdCode.set((phonePwdCodeGet));
                }
            }
        }
    };
    /**
     * Pending work as a bit set. Bits 0 to 21 (0x1 to 0x200000) mark the 22 observed fields by
     * registration slot; 0x400000 marks the vm, 0x800000 closeProxy, 0x1000000 webBridge, and
     * 0x2000000 a full rebind. Starting at -1 marks everything until the constructor's
     * invalidateAll replaces it with 0x2000000. Every read and write of this field happens under
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;

    /**
     * Dispatches a click by the number its callback was built with. Each branch copies the needed
     * variable into a local, checks it for null and calls one method, so a click that arrives
     * before vm or closeProxy is set does nothing. A number with no case is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // tvSendCode asks the view model to send a verification code. Its label and state come
            // from vm.verifyCodeText and vm.verifyState.
            case 4: {
                // localize variables for thread safety
                // vm
                com.tencent.k12gy.module.login.LoginViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.requireSendVerifyCode();
                }
                break;
            }
            // imvShowPwd reports the toggle to the view model. The icon and the etVerifyCode
            // display are driven by vm.pwdPlainText (slot 10), not directly by this click.
            case 8: {
                // localize variables for thread safety
                // vm
                com.tencent.k12gy.module.login.LoginViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.pwdShowStateChange();
                }
                break;
            }
            // imvDeleteCode is visible only while vm.phonePwdCode is non-empty, so this case is
            // reachable only then.
            case 7: {
                // localize variables for thread safety
                // vm
                com.tencent.k12gy.module.login.LoginViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.codeEditDeleteClick();
                }
                break;
            }
            // btnLogin can deliver clicks only while vm.enableLogin keeps it enabled (see the
            // setEnabled call in executeBindings).
            case 9: {
                // localize variables for thread safety
                // vm
                com.tencent.k12gy.module.login.LoginViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.doLogin();
                }
                break;
            }
            // tvVoiceSmsCode, whose text is set by setVoiceSmsText from vm.voiceSmsCodeVisible.
            case 5: {
                // localize variables for thread safety
                // vm
                com.tencent.k12gy.module.login.LoginViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.sendVoiceCode();
                }
                break;
            }
            // imvDeletePhone is visible only while vm.phoneNumber is non-empty.
            case 3: {
                // localize variables for thread safety
                // vm
                com.tencent.k12gy.module.login.LoginViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.phoneEditDeleteClick();
                }
                break;
            }
            // btnVisitorLogin, which executeBindings hides while vm.transfer is true.
            case 12: {
                // localize variables for thread safety
                // vm
                com.tencent.k12gy.module.login.LoginViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.jumpToMainPageOverLogin();
                }
                break;
            }
            // mCloseProxy is read at click time, so a closeProxy set after the last rebind still
            // takes effect. executeBindings does nothing for its 0x800000 bit.
            case 1: {
                // localize variables for thread safety
                // closeProxy
                com.tencent.k12gy.module.login.LoginActivity.CloseProxy closeProxy = mCloseProxy;
                // closeProxy != null
                boolean closeProxyJavaLangObjectNull = false;



                closeProxyJavaLangObjectNull = (closeProxy) != (null);
                if (closeProxyJavaLangObjectNull) {


                    closeProxy.close();
                }
                break;
            }
            // tvSwitchPwdLogin, whose label comes from vm.loginTypeBtnText (slot 2).
            case 10: {
                // localize variables for thread safety
                // vm
                com.tencent.k12gy.module.login.LoginViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.switchLoginType();
                }
                break;
            }
            // imvAgreeProtocol reports the tap. Its image is set from vm.userProtocolAgree (slot
            // 6) by setProtocolAgree.
            case 13: {
                // localize variables for thread safety
                // vm
                com.tencent.k12gy.module.login.LoginViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.changeUserProtocolAgreeState();
                }
                break;
            }
            // tvSwitchLogin, which is visible only when the login type is PWD.
            case 11: {
                // localize variables for thread safety
                // vm
                com.tencent.k12gy.module.login.LoginViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.jumpToFindPwd();
                }
                break;
            }
        }
    }
    /**
     * Same dispatch for focus changes. callbackArg_1 is the new hasFocus flag and is passed on
     * unchanged; for example, tapping into etVerifyCode calls vm.pwdEditFocusChange(true).
     */
    @Override
    public final void _internalCallbackOnFocusChange(int sourceId , android.view.View callbackArg_0, boolean callbackArg_1) {
        switch(sourceId) {
            case 6: {
                // localize variables for thread safety
                // vm
                com.tencent.k12gy.module.login.LoginViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.pwdEditFocusChange(callbackArg_1);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vm
                com.tencent.k12gy.module.login.LoginViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.phoneEditFocusChange(callbackArg_1);
                }
                break;
            }
        }
    }

    /**
     * mapBindings walks the root view into 23 slots using the include and id tables above. The
     * private constructor then casts each slot to its view type.
     */
    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 22 is the number of registration slots, 0 to 21, that onFieldChange switches on. The
        // casts below must follow the base constructor's parameter order, so changing a slot
        // number here changes which view ends up in which base field.
        super(bindingComponent, root, 22
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[9]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[6]
            );
        // Clears the tags that let mapBindings find each bound view. The views themselves stay in
        // the fields.
        this.btnLogin.setTag(null);
        this.btnVisitorLogin.setTag(null);
        this.etPhoneNumber.setTag(null);
        this.etVerifyCode.setTag(null);
        this.imvAgreeProtocol.setTag(null);
        this.imvDeleteCode.setTag(null);
        this.imvDeletePhone.setTag(null);
        this.imvShowPwd.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setContainedBinding records this binding as the container of the included binding, just
        // after it is taken from its slot.
        this.mboundView20 = (com.tencent.k12gy.databinding.LayoutLoginVerifyCodeBinding) bindings[20];
        setContainedBinding(this.mboundView20);
        this.mboundView21 = (com.tencent.k12gy.databinding.LayoutFindPwdBinding) bindings[21];
        setContainedBinding(this.mboundView21);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvErrorTips.setTag(null);
        this.tvLoginProtocol.setTag(null);
        this.tvLoginRegister.setTag(null);
        this.tvPhoneErrorTips.setTag(null);
        this.tvSendCode.setTag(null);
        this.tvSwitchLogin.setTag(null);
        this.tvSwitchPwdLogin.setTag(null);
        this.tvVoiceSmsCode.setTag(null);
        this.viewCodeLine.setTag(null);
        this.viewPhoneLine.setTag(null);
        // Attaches this binding to the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback4 = new com.tencent.k12gy.generated.callback.OnClickListener(this, 4);
        // Callback objects are built after the views are in place but before invalidateAll. That
        // way the first executeBindings, run with 0x2000000, attaches every one of them to its
        // view.
        mCallback8 = new com.tencent.k12gy.generated.callback.OnClickListener(this, 8);
        mCallback7 = new com.tencent.k12gy.generated.callback.OnClickListener(this, 7);
        mCallback9 = new com.tencent.k12gy.generated.callback.OnClickListener(this, 9);
        mCallback2 = new com.tencent.k12gy.generated.callback.OnFocusChangeListener(this, 2);
        mCallback5 = new com.tencent.k12gy.generated.callback.OnClickListener(this, 5);
        mCallback3 = new com.tencent.k12gy.generated.callback.OnClickListener(this, 3);
        mCallback6 = new com.tencent.k12gy.generated.callback.OnFocusChangeListener(this, 6);
        mCallback12 = new com.tencent.k12gy.generated.callback.OnClickListener(this, 12);
        mCallback1 = new com.tencent.k12gy.generated.callback.OnClickListener(this, 1);
        mCallback13 = new com.tencent.k12gy.generated.callback.OnClickListener(this, 13);
        mCallback10 = new com.tencent.k12gy.generated.callback.OnClickListener(this, 10);
        mCallback11 = new com.tencent.k12gy.generated.callback.OnClickListener(this, 11);
        // Marks everything dirty and requests the first rebind. No view changes until
        // executeBindings actually runs.
        invalidateAll();
    }

    /**
     * Assigns 0x2000000 instead of OR-ing it in. Every mask in executeBindings includes that bit,
     * so the next pass recomputes all values and reattaches all listeners anyway, and the earlier
     * bits are not needed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000000L;
        }
        // The children are invalidated before requestRebind, so the scheduled pass also refreshes
        // both included layouts.
        mboundView20.invalidateAll();
        mboundView21.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true while this binding or either child has bits waiting for executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView20.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Generic setter for code that only knows BR ids: 12 is vm, 1 is closeProxy and 13 is
     * webBridge, the same ids that notifyPropertyChanged sends. Any other id returns false so the
     * caller can see the variable was not taken. A value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setVm((com.tencent.k12gy.module.login.LoginViewModel) variable);
        }
        else if (1 == variableId) {
            setCloseProxy((com.tencent.k12gy.module.login.LoginActivity.CloseProxy) variable);
        }
        else if (13 == variableId) {
            setWebBridge((com.tencent.k12gy.module.login.bindingadapter.LoginWebBridge) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference first, then sets 0x400000. That bit is in every value mask (0x24xxxxx),
     * so the next pass re-reads all 22 observables from the new vm and moves each registration
     * slot onto them, dropping the old vm's fields.
     */
    @Override
    public void setVm(@Nullable com.tencent.k12gy.module.login.LoginViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x400000L;
        }
        // Property id 12 matches the vm branch in setVariable.
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * The only reader of mCloseProxy is case 1 at click time. The 0x800000 bit set here has no
     * check in executeBindings, so the rebind requested here changes no view.
     */
    @Override
    public void setCloseProxy(@Nullable com.tencent.k12gy.module.login.LoginActivity.CloseProxy CloseProxy) {
        this.mCloseProxy = CloseProxy;
        synchronized(this) {
            mDirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * 0x1000000 is tested only by the 0x3000000 check, which hands the bridge to both included
     * bindings. Nothing else in this layout uses the bridge.
     */
    @Override
    public void setWebBridge(@Nullable com.tencent.k12gy.module.login.bindingadapter.LoginWebBridge WebBridge) {
        this.mWebBridge = WebBridge;
        synchronized(this) {
            mDirtyFlags |= 0x1000000L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Forwarded to both children so their bindings observe with the same owner. This binding's own
     * LiveData slots, 7 and 9, use the owner kept by the base class.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView20.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an observed object in a registration slot reports a change. localFieldId is the
     * slot number that executeBindings passed to updateRegistration or updateLiveDataRegistration.
     * Each handler maps slot n to bit 1L << n; for example, slot 21 (vm.phoneNumber) maps to
     * 0x200000. Returning true makes the base class request a rebind. An unknown slot returns
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmVerifyState((androidx.databinding.ObservableField<com.tencent.k12gy.module.login.VerifyState>) object, fieldId);
            case 1 :
                return onChangeVmVerifyCodeText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmLoginTypeBtnText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmHasSetProtocol((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeVmPhonePwdCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmTransfer((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeVmUserProtocolAgree((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeVmHideKeyBoardVisibility((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeVmVoiceSmsCodeVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeVmSelectionIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 10 :
                return onChangeVmPwdPlainText((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeVmPhoneLoginType((androidx.databinding.ObservableField<com.tencent.k12gy.module.login.PhoneLoginType>) object, fieldId);
            case 12 :
                return onChangeVmPhonePwdCodeHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeVmLoginPhoneErrorTipsText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeVmPhoneDivideState((androidx.databinding.ObservableField<com.tencent.k12gy.module.login.DivideThemeState>) object, fieldId);
            case 15 :
                return onChangeVmLoginPWDErrorTipsText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 16 :
                return onChangeVmPwdCodeDivideState((androidx.databinding.ObservableField<com.tencent.k12gy.module.login.DivideThemeState>) object, fieldId);
            case 17 :
                return onChangeVmEnableLogin((androidx.databinding.ObservableBoolean) object, fieldId);
            case 18 :
                return onChangeVmShowPhoneNumberErrorTips((androidx.databinding.ObservableBoolean) object, fieldId);
            case 19 :
                return onChangeVmShowErrorTip((androidx.databinding.ObservableBoolean) object, fieldId);
            case 20 :
                return onChangeVmLoginTypeTitleText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 21 :
                return onChangeVmPhoneNumber((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all, the id a whole-value set reports, marks the slot dirty. A change reported
     * under a specific property id returns false and causes no rebind. Every handler below follows
     * the same rule with its own bit.
     */
    private boolean onChangeVmVerifyState(androidx.databinding.ObservableField<com.tencent.k12gy.module.login.VerifyState> VmVerifyState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmVerifyCodeText(androidx.databinding.ObservableField<java.lang.String> VmVerifyCodeText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLoginTypeBtnText(androidx.databinding.ObservableField<java.lang.String> VmLoginTypeBtnText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHasSetProtocol(androidx.databinding.ObservableBoolean VmHasSetProtocol, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 also fires for text typed into etVerifyCode, through the inverse listener. So each
     * keystroke leads to one rebind of the code field and its delete icon.
     */
    private boolean onChangeVmPhonePwdCode(androidx.databinding.ObservableField<java.lang.String> VmPhonePwdCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTransfer(androidx.databinding.ObservableBoolean VmTransfer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUserProtocolAgree(androidx.databinding.ObservableBoolean VmUserProtocolAgree, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 is LiveData. A new value marks 0x80, which later drives setSoftKeyBoard on both
     * EditTexts.
     */
    private boolean onChangeVmHideKeyBoardVisibility(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmHideKeyBoardVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmVoiceSmsCodeVisible(androidx.databinding.ObservableBoolean VmVoiceSmsCodeVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 is LiveData. A new value marks 0x200, which later moves the cursor in etVerifyCode.
     */
    private boolean onChangeVmSelectionIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmSelectionIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPwdPlainText(androidx.databinding.ObservableBoolean VmPwdPlainText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 marks 0x800. One change to the login type updates three views' visibility in the
     * next pass.
     */
    private boolean onChangeVmPhoneLoginType(androidx.databinding.ObservableField<com.tencent.k12gy.module.login.PhoneLoginType> VmPhoneLoginType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPhonePwdCodeHint(androidx.databinding.ObservableField<java.lang.String> VmPhonePwdCodeHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLoginPhoneErrorTipsText(androidx.databinding.ObservableField<java.lang.String> VmLoginPhoneErrorTipsText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPhoneDivideState(androidx.databinding.ObservableField<com.tencent.k12gy.module.login.DivideThemeState> VmPhoneDivideState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLoginPWDErrorTipsText(androidx.databinding.ObservableField<java.lang.String> VmLoginPWDErrorTipsText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPwdCodeDivideState(androidx.databinding.ObservableField<com.tencent.k12gy.module.login.DivideThemeState> VmPwdCodeDivideState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmEnableLogin(androidx.databinding.ObservableBoolean VmEnableLogin, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowPhoneNumberErrorTips(androidx.databinding.ObservableBoolean VmShowPhoneNumberErrorTips, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowErrorTip(androidx.databinding.ObservableBoolean VmShowErrorTip, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLoginTypeTitleText(androidx.databinding.ObservableField<java.lang.String> VmLoginTypeTitleText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * 2^21 = 0x200000, the highest field bit. The bit just above it, 0x400000, is the vm bit.
     */
    private boolean onChangeVmPhoneNumber(androidx.databinding.ObservableField<java.lang.String> VmPhoneNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one pass. It snapshots and clears the dirty bits under the lock, reads each value whose
     * bit is set, applies each value to its views, and finally runs the two included bindings.
     * Bits set while this runs stay in mDirtyFlags for the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing at snapshot time, rather than at the end, means a change that arrives
            // mid-pass schedules a fresh pass instead of being wiped out.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // vm
        LoginViewModel vm = mVm;
        // webBridge
        LoginWebBridge webBridge = mWebBridge;
        // vm.phoneNumber.get()
        String vmPhoneNumberGet = null;
        // vm.loginTypeBtnText.get()
        String vmLoginTypeBtnTextGet = null;
        // vm.verifyCodeText.get()
        String vmVerifyCodeTextGet = null;
        // vm.hasSetProtocol.get()
        boolean vmHasSetProtocolGet = false;
        // vm.transfer ? View.VISIBLE : View.GONE
        int vmTransferViewVISIBLEViewGONE = 0;
        // vm.voiceSmsCodeVisible.get()
        boolean vmVoiceSmsCodeVisibleGet = false;
        // vm.userProtocolAgree.get()
        boolean vmUserProtocolAgreeGet = false;
        // vm.phoneNumber.length() > 0 ? View.VISIBLE : View.GONE
        int vmPhoneNumberLengthInt0ViewVISIBLEViewGONE = 0;
        // safeUnbox(vm.selectionIndex.getValue())
        int androidxDatabindingViewDataBindingSafeUnboxVmSelectionIndexGetValue = 0;
        // vm::onPhoneTextChanged
        OnTextChangedImpl1 vmOnPhoneTextChanged = null;
        // vm::onCodeTextChanged
        OnTextChangedImpl vmOnCodeTextChanged = null;
        // vm.verifyState.get()
        VerifyState vmVerifyStateGet = null;
        // vm.phonePwdCodeHint.get()
        String vmPhonePwdCodeHintGet = null;
        // vm.loginPhoneErrorTipsText.get()
        String vmLoginPhoneErrorTipsTextGet = null;
        // vm.phoneDivideState.get()
        DivideThemeState vmPhoneDivideStateGet = null;
        // vm.loginPWDErrorTipsText.get()
        String vmLoginPWDErrorTipsTextGet = null;
        // vm.pwdCodeDivideState.get()
        DivideThemeState vmPwdCodeDivideStateGet = null;
        // vm.enableLogin.get()
        boolean vmEnableLoginGet = false;
        // vm.phoneLoginType == PhoneLoginType.CODE ? View.VISIBLE : View.GONE
        int vmPhoneLoginTypeCodeViewVISIBLEViewGONE = 0;
        // vm.showPhoneNumberErrorTips ? View.VISIBLE : View.GONE
        int vmShowPhoneNumberErrorTipsViewVISIBLEViewGONE = 0;
        // vm.showErrorTip ? View.VISIBLE : View.GONE
        int vmShowErrorTipViewVISIBLEViewGONE = 0;
        // vm.phonePwdCode.length() > 0 ? View.VISIBLE : View.GONE
        int vmPhonePwdCodeLengthInt0ViewVISIBLEViewGONE = 0;
        // vm.transfer ? View.GONE : View.VISIBLE
        int vmTransferViewGONEViewVISIBLE = 0;
        // vm.pwdPlainText.get()
        boolean vmPwdPlainTextGet = false;
        // safeUnbox(vm.hideKeyBoardVisibility.getValue())
        boolean androidxDatabindingViewDataBindingSafeUnboxVmHideKeyBoardVisibilityGetValue = false;
        // vm.loginTypeTitleText.get()
        String vmLoginTypeTitleTextGet = null;
        // vm.phonePwdCode.get()
        String vmPhonePwdCodeGet = null;
        // vm.phoneLoginType == PhoneLoginType.PWD ? View.VISIBLE : View.GONE
        int vmPhoneLoginTypePwdViewVISIBLEViewGONE = 0;

        // 0x27fffff covers bits 0 to 22 (the fields and the vm) plus 0x2000000. A pass caused only
        // by setWebBridge or setCloseProxy skips every read here.
        if ((dirtyFlags & 0x27fffffL) != 0) {

            // Each read block tests its own slot bit together with 0x400000 (vm) and 0x2000000
            // (full rebind). Here 0x2400001 = 0x2000000 | 0x400000 | 0x1, so a new vm,
            // invalidateAll or a verifyState change all reach this block.
            if ((dirtyFlags & 0x2400001L) != 0) {
                // vm.verifyState
                ObservableField<VerifyState> vmVerifyState = null;
                if (vm != null) {
                    // read vm.verifyState
                    vmVerifyState = vm.getVerifyState();
                }
                // updateRegistration moves slot 0 onto the current observable and stops listening
                // to the previous one; passing null, when vm is null, just drops the old listener.
                // It runs before get(), so any later change to this object is caught.
                updateRegistration(0, vmVerifyState);
                if (vmVerifyState != null) {
                    // read vm.verifyState.get()
                    vmVerifyStateGet = vmVerifyState.get();
                }
            }
            if ((dirtyFlags & 0x2400002L) != 0) {
                // vm.verifyCodeText
                ObservableField<String> vmVerifyCodeText = null;
                if (vm != null) {
                    // read vm.verifyCodeText
                    vmVerifyCodeText = vm.getVerifyCodeText();
                }
                updateRegistration(1, vmVerifyCodeText);
                if (vmVerifyCodeText != null) {
                    // read vm.verifyCodeText.get()
                    vmVerifyCodeTextGet = vmVerifyCodeText.get();
                }
            }
            if ((dirtyFlags & 0x2400004L) != 0) {
                // vm.loginTypeBtnText
                ObservableField<String> vmLoginTypeBtnText = null;
                if (vm != null) {
                    // read vm.loginTypeBtnText
                    vmLoginTypeBtnText = vm.getLoginTypeBtnText();
                }
                updateRegistration(2, vmLoginTypeBtnText);
                if (vmLoginTypeBtnText != null) {
                    // read vm.loginTypeBtnText.get()
                    vmLoginTypeBtnTextGet = vmLoginTypeBtnText.get();
                }
            }
            if ((dirtyFlags & 0x2400008L) != 0) {
                // vm.hasSetProtocol
                ObservableBoolean vmHasSetProtocol = null;
                if (vm != null) {
                    // read vm.hasSetProtocol
                    vmHasSetProtocol = vm.getHasSetProtocol();
                }
                updateRegistration(3, vmHasSetProtocol);
                if (vmHasSetProtocol != null) {
                    // read vm.hasSetProtocol.get()
                    vmHasSetProtocolGet = vmHasSetProtocol.get();
                }
            }
            // With vm null or the field unset, vmPhonePwdCodeGet stays null and counts as length
            // 0, so imvDeleteCode is GONE. Text "12" gives length 2, so the icon is VISIBLE.
            if ((dirtyFlags & 0x2400010L) != 0) {
                // vm.phonePwdCode
                ObservableField<String> vmPhonePwdCode = null;
                if (vm != null) {
                    // read vm.phonePwdCode
                    vmPhonePwdCode = vm.getPhonePwdCode();
                }
                updateRegistration(4, vmPhonePwdCode);
                if (vmPhonePwdCode != null) {
                    // read vm.phonePwdCode.get()
                    vmPhonePwdCodeGet = vmPhonePwdCode.get();
                }
                // read vm.phonePwdCode.get().length() > 0
                boolean vmPhonePwdCodeLengthInt0 = ((vmPhonePwdCodeGet != null) ? vmPhonePwdCodeGet.length() : 0) > 0;
                // These high bits are set only on the local copy to record which side of the
                // ternary was chosen. They never reach mDirtyFlags, and no later check in this
                // method tests them.
                if ((dirtyFlags & 0x2400010L) != 0) {
                    if (vmPhonePwdCodeLengthInt0) {
                        dirtyFlags |= 0x800000000L;
                    }
                    else {
                        dirtyFlags |= 0x400000000L;
                    }
                }
                vmPhonePwdCodeLengthInt0ViewVISIBLEViewGONE = ((vmPhonePwdCodeLengthInt0) ? (View.VISIBLE) : (View.GONE));
            }
            // transfer drives two opposite visibilities. True gives btnVisitorLogin GONE and
            // mboundView1 VISIBLE; false, or a null field, gives the reverse.
            if ((dirtyFlags & 0x2400020L) != 0) {
                // vm.transfer
                ObservableBoolean vmTransfer = null;
                if (vm != null) {
                    // read vm.transfer
                    vmTransfer = vm.isTransfer();
                }
                updateRegistration(5, vmTransfer);
                // vm.transfer.get()
                boolean vmTransferGet = false;
                if (vmTransfer != null) {
                    // read vm.transfer.get()
                    vmTransferGet = vmTransfer.get();
                }
                if ((dirtyFlags & 0x2400020L) != 0) {
                    if (vmTransferGet) {
                        dirtyFlags |= 0x200000000L;
                        dirtyFlags |= 0x8000000000L;
                    }
                    else {
                        dirtyFlags |= 0x100000000L;
                        dirtyFlags |= 0x4000000000L;
                    }
                }
                vmTransferViewGONEViewVISIBLE = ((vmTransferGet) ? (View.GONE) : (View.VISIBLE));
                vmTransferViewVISIBLEViewGONE = ((vmTransferGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x2400040L) != 0) {
                // vm.userProtocolAgree
                ObservableBoolean vmUserProtocolAgree = null;
                if (vm != null) {
                    // read vm.userProtocolAgree
                    vmUserProtocolAgree = vm.getUserProtocolAgree();
                }
                updateRegistration(6, vmUserProtocolAgree);
                if (vmUserProtocolAgree != null) {
                    // read vm.userProtocolAgree.get()
                    vmUserProtocolAgreeGet = vmUserProtocolAgree.get();
                }
            }
            // LiveData slots use updateLiveDataRegistration. safeUnbox turns a null LiveData or a
            // null value into false, so the keyboard setter gets false before the view model posts
            // anything.
            if ((dirtyFlags & 0x2400080L) != 0) {
                // vm.hideKeyBoardVisibility
                LiveData<Boolean> vmHideKeyBoardVisibility = null;
                if (vm != null) {
                    // read vm.hideKeyBoardVisibility
                    vmHideKeyBoardVisibility = vm.getHideKeyBoardVisibility();
                }
                updateLiveDataRegistration(7, vmHideKeyBoardVisibility);
                // read safeUnbox(vm.hideKeyBoardVisibility.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmHideKeyBoardVisibilityGetValue = ViewDataBinding.safeUnbox((vmHideKeyBoardVisibility != null) ? vmHideKeyBoardVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x2400100L) != 0) {
                // vm.voiceSmsCodeVisible
                ObservableBoolean vmVoiceSmsCodeVisible = null;
                if (vm != null) {
                    // read vm.voiceSmsCodeVisible
                    vmVoiceSmsCodeVisible = vm.isVoiceSmsCodeVisible();
                }
                updateRegistration(8, vmVoiceSmsCodeVisible);
                if (vmVoiceSmsCodeVisible != null) {
                    // read vm.voiceSmsCodeVisible.get()
                    vmVoiceSmsCodeVisibleGet = vmVoiceSmsCodeVisible.get();
                }
            }
            // safeUnbox maps a missing index to 0, and setSelectionIndex then receives 0 for
            // etVerifyCode.
            if ((dirtyFlags & 0x2400200L) != 0) {
                // vm.selectionIndex
                LiveData<Integer> vmSelectionIndex = null;
                if (vm != null) {
                    // read vm.selectionIndex
                    vmSelectionIndex = vm.getSelectionIndex();
                }
                updateLiveDataRegistration(9, vmSelectionIndex);
                // read safeUnbox(vm.selectionIndex.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmSelectionIndexGetValue = ViewDataBinding.safeUnbox((vmSelectionIndex != null) ? vmSelectionIndex.getValue() : null);
            }
            // One value feeds two adapters: etVerifyCode's plain-text mode and imvShowPwd's icon,
            // so they cannot disagree after a pass.
            if ((dirtyFlags & 0x2400400L) != 0) {
                // vm.pwdPlainText
                ObservableBoolean vmPwdPlainText = null;
                if (vm != null) {
                    // read vm.pwdPlainText
                    vmPwdPlainText = vm.isPwdPlainText();
                }
                updateRegistration(10, vmPwdPlainText);
                if (vmPwdPlainText != null) {
                    // read vm.pwdPlainText.get()
                    vmPwdPlainTextGet = vmPwdPlainText.get();
                }
            }
            // Runs on a new vm or a full rebind, and only when vm is non-null. The cached listener
            // objects are created on the first pass and re-pointed with setValue afterwards. With
            // vm null both stay null, so the text watchers below forward no onTextChanged calls
            // but still keep their inverse listeners.
            if ((dirtyFlags & 0x2400000L) != 0 && vm != null) {
                // read vm::onCodeTextChanged
                vmOnCodeTextChanged = (((mVmOnCodeTextChangedComTencentK12gyModuleLoginLoginViewModelStringIntIntIntAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mVmOnCodeTextChangedComTencentK12gyModuleLoginLoginViewModelStringIntIntIntAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl()) : mVmOnCodeTextChangedComTencentK12gyModuleLoginLoginViewModelStringIntIntIntAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(vm));
                // read vm::onPhoneTextChanged
                vmOnPhoneTextChanged = (((mVmOnPhoneTextChangedComTencentK12gyModuleLoginLoginViewModelStringIntIntIntAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mVmOnPhoneTextChangedComTencentK12gyModuleLoginLoginViewModelStringIntIntIntAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl1()) : mVmOnPhoneTextChangedComTencentK12gyModuleLoginLoginViewModelStringIntIntIntAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(vm));
            }
            // The login type picks the controls shown. CODE shows tvSendCode; PWD shows imvShowPwd
            // and tvSwitchLogin; any other value, or null, hides all three.
            if ((dirtyFlags & 0x2400800L) != 0) {
                // vm.phoneLoginType
                ObservableField<PhoneLoginType> vmPhoneLoginType = null;
                if (vm != null) {
                    // read vm.phoneLoginType
                    vmPhoneLoginType = vm.getPhoneLoginType();
                }
                updateRegistration(11, vmPhoneLoginType);
                // vm.phoneLoginType.get()
                PhoneLoginType vmPhoneLoginTypeGet = null;
                if (vmPhoneLoginType != null) {
                    // read vm.phoneLoginType.get()
                    vmPhoneLoginTypeGet = vmPhoneLoginType.get();
                }
                // read vm.phoneLoginType == PhoneLoginType.CODE
                boolean vmPhoneLoginTypeCode = (vmPhoneLoginTypeGet) == (PhoneLoginType.CODE);
                // read vm.phoneLoginType == PhoneLoginType.PWD
                boolean vmPhoneLoginTypePwd = (vmPhoneLoginTypeGet) == (PhoneLoginType.PWD);
                if ((dirtyFlags & 0x2400800L) != 0) {
                    if (vmPhoneLoginTypeCode) {
                        dirtyFlags |= 0x20000000L;
                    }
                    else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
                if ((dirtyFlags & 0x2400800L) != 0) {
                    if (vmPhoneLoginTypePwd) {
                        dirtyFlags |= 0x2000000000L;
                    }
                    else {
                        dirtyFlags |= 0x1000000000L;
                    }
                }
                vmPhoneLoginTypeCodeViewVISIBLEViewGONE = ((vmPhoneLoginTypeCode) ? (View.VISIBLE) : (View.GONE));
                vmPhoneLoginTypePwdViewVISIBLEViewGONE = ((vmPhoneLoginTypePwd) ? (View.VISIBLE) : (View.GONE));
            }
            // The hint of etVerifyCode comes from the view model, so one field serves both code
            // and password entry.
            if ((dirtyFlags & 0x2401000L) != 0) {
                // vm.phonePwdCodeHint
                ObservableField<String> vmPhonePwdCodeHint = null;
                if (vm != null) {
                    // read vm.phonePwdCodeHint
                    vmPhonePwdCodeHint = vm.getPhonePwdCodeHint();
                }
                updateRegistration(12, vmPhonePwdCodeHint);
                if (vmPhonePwdCodeHint != null) {
                    // read vm.phonePwdCodeHint.get()
                    vmPhonePwdCodeHintGet = vmPhonePwdCodeHint.get();
                }
            }
            if ((dirtyFlags & 0x2402000L) != 0) {
                // vm.loginPhoneErrorTipsText
                ObservableField<String> vmLoginPhoneErrorTipsText = null;
                if (vm != null) {
                    // read vm.loginPhoneErrorTipsText
                    vmLoginPhoneErrorTipsText = vm.getLoginPhoneErrorTipsText();
                }
                updateRegistration(13, vmLoginPhoneErrorTipsText);
                if (vmLoginPhoneErrorTipsText != null) {
                    // read vm.loginPhoneErrorTipsText.get()
                    vmLoginPhoneErrorTipsTextGet = vmLoginPhoneErrorTipsText.get();
                }
            }
            if ((dirtyFlags & 0x2404000L) != 0) {
                // vm.phoneDivideState
                ObservableField<DivideThemeState> vmPhoneDivideState = null;
                if (vm != null) {
                    // read vm.phoneDivideState
                    vmPhoneDivideState = vm.getPhoneDivideState();
                }
                updateRegistration(14, vmPhoneDivideState);
                if (vmPhoneDivideState != null) {
                    // read vm.phoneDivideState.get()
                    vmPhoneDivideStateGet = vmPhoneDivideState.get();
                }
            }
            if ((dirtyFlags & 0x2408000L) != 0) {
                // vm.loginPWDErrorTipsText
                ObservableField<String> vmLoginPWDErrorTipsText = null;
                if (vm != null) {
                    // read vm.loginPWDErrorTipsText
                    vmLoginPWDErrorTipsText = vm.getLoginPWDErrorTipsText();
                }
                updateRegistration(15, vmLoginPWDErrorTipsText);
                if (vmLoginPWDErrorTipsText != null) {
                    // read vm.loginPWDErrorTipsText.get()
                    vmLoginPWDErrorTipsTextGet = vmLoginPWDErrorTipsText.get();
                }
            }
            if ((dirtyFlags & 0x2410000L) != 0) {
                // vm.pwdCodeDivideState
                ObservableField<DivideThemeState> vmPwdCodeDivideState = null;
                if (vm != null) {
                    // read vm.pwdCodeDivideState
                    vmPwdCodeDivideState = vm.getPwdCodeDivideState();
                }
                updateRegistration(16, vmPwdCodeDivideState);
                if (vmPwdCodeDivideState != null) {
                    // read vm.pwdCodeDivideState.get()
                    vmPwdCodeDivideStateGet = vmPwdCodeDivideState.get();
                }
            }
            if ((dirtyFlags & 0x2420000L) != 0) {
                // vm.enableLogin
                ObservableBoolean vmEnableLogin = null;
                if (vm != null) {
                    // read vm.enableLogin
                    vmEnableLogin = vm.getEnableLogin();
                }
                updateRegistration(17, vmEnableLogin);
                if (vmEnableLogin != null) {
                    // read vm.enableLogin.get()
                    vmEnableLoginGet = vmEnableLogin.get();
                }
            }
            // Phone error tips get text and visibility from two separate fields, each with its own
            // bit, so either can change without touching the other.
            if ((dirtyFlags & 0x2440000L) != 0) {
                // vm.showPhoneNumberErrorTips
                ObservableBoolean vmShowPhoneNumberErrorTips = null;
                if (vm != null) {
                    // read vm.showPhoneNumberErrorTips
                    vmShowPhoneNumberErrorTips = vm.isShowPhoneNumberErrorTips();
                }
                updateRegistration(18, vmShowPhoneNumberErrorTips);
                // vm.showPhoneNumberErrorTips.get()
                boolean vmShowPhoneNumberErrorTipsGet = false;
                if (vmShowPhoneNumberErrorTips != null) {
                    // read vm.showPhoneNumberErrorTips.get()
                    vmShowPhoneNumberErrorTipsGet = vmShowPhoneNumberErrorTips.get();
                }
                if ((dirtyFlags & 0x2440000L) != 0) {
                    if (vmShowPhoneNumberErrorTipsGet) {
                        dirtyFlags |= 0x8000000L;
                    }
                    else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
                vmShowPhoneNumberErrorTipsViewVISIBLEViewGONE = ((vmShowPhoneNumberErrorTipsGet) ? (View.VISIBLE) : (View.GONE));
            }
            // showErrorTip controls only the visibility of tvErrorTips. Its text comes from
            // loginPWDErrorTipsText (slot 15).
            if ((dirtyFlags & 0x2480000L) != 0) {
                // vm.showErrorTip
                ObservableBoolean vmShowErrorTip = null;
                if (vm != null) {
                    // read vm.showErrorTip
                    vmShowErrorTip = vm.isShowErrorTip();
                }
                updateRegistration(19, vmShowErrorTip);
                // vm.showErrorTip.get()
                boolean vmShowErrorTipGet = false;
                if (vmShowErrorTip != null) {
                    // read vm.showErrorTip.get()
                    vmShowErrorTipGet = vmShowErrorTip.get();
                }
                if ((dirtyFlags & 0x2480000L) != 0) {
                    if (vmShowErrorTipGet) {
                        dirtyFlags |= 0x80000000L;
                    }
                    else {
                        dirtyFlags |= 0x40000000L;
                    }
                }
                vmShowErrorTipViewVISIBLEViewGONE = ((vmShowErrorTipGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x2500000L) != 0) {
                // vm.loginTypeTitleText
                ObservableField<String> vmLoginTypeTitleText = null;
                if (vm != null) {
                    // read vm.loginTypeTitleText
                    vmLoginTypeTitleText = vm.getLoginTypeTitleText();
                }
                updateRegistration(20, vmLoginTypeTitleText);
                if (vmLoginTypeTitleText != null) {
                    // read vm.loginTypeTitleText.get()
                    vmLoginTypeTitleTextGet = vmLoginTypeTitleText.get();
                }
            }
            // Works like the phonePwdCode block. "138" gives length 3, so imvDeletePhone is
            // VISIBLE; empty or null text gives GONE.
            if ((dirtyFlags & 0x2600000L) != 0) {
                // vm.phoneNumber
                ObservableField<String> vmPhoneNumber = null;
                if (vm != null) {
                    // read vm.phoneNumber
                    vmPhoneNumber = vm.getPhoneNumber();
                }
                updateRegistration(21, vmPhoneNumber);
                if (vmPhoneNumber != null) {
                    // read vm.phoneNumber.get()
                    vmPhoneNumberGet = vmPhoneNumber.get();
                }
                // read vm.phoneNumber.get().length() > 0
                boolean vmPhoneNumberLengthInt0 = ((vmPhoneNumberGet != null) ? vmPhoneNumberGet.length() : 0) > 0;
                if ((dirtyFlags & 0x2600000L) != 0) {
                    if (vmPhoneNumberLengthInt0) {
                        dirtyFlags |= 0x20000000000L;
                    }
                    else {
                        dirtyFlags |= 0x10000000000L;
                    }
                }
                vmPhoneNumberLengthInt0ViewVISIBLEViewGONE = ((vmPhoneNumberLengthInt0) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x2420000L) != 0) {
            // btnLogin follows vm.enableLogin. When the field is null, the default false leaves
            // the button disabled.
            this.btnLogin.setEnabled(vmEnableLoginGet);
        }
        // Listeners and the link movement method are attached only on a full rebind, that is, on
        // the first pass and after invalidateAll. They do not depend on vm, because each callback
        // reads mVm or mCloseProxy when it fires.
        if ((dirtyFlags & 0x2000000L) != 0) {
            this.btnLogin.setOnClickListener(mCallback9);
            this.btnVisitorLogin.setOnClickListener(mCallback12);
            this.etPhoneNumber.setOnFocusChangeListener(mCallback2);
            this.etVerifyCode.setOnFocusChangeListener(mCallback6);
            this.imvAgreeProtocol.setOnClickListener(mCallback13);
            this.imvDeleteCode.setOnClickListener(mCallback7);
            this.imvDeletePhone.setOnClickListener(mCallback3);
            this.imvShowPwd.setOnClickListener(mCallback8);
            this.mboundView1.setOnClickListener(mCallback1);
            // LinkMovementMethod lets link spans in tvLoginProtocol respond to taps. The text
            // itself is set by setLoginProtocol further down.
            this.tvLoginProtocol.setMovementMethod(LinkMovementMethod.getInstance());
            this.tvSendCode.setOnClickListener(mCallback4);
            this.tvSwitchLogin.setOnClickListener(mCallback11);
            this.tvSwitchPwdLogin.setOnClickListener(mCallback10);
            this.tvVoiceSmsCode.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x2400020L) != 0) {
            this.btnVisitorLogin.setVisibility(vmTransferViewGONEViewVISIBLE);
            this.mboundView1.setVisibility(vmTransferViewVISIBLEViewGONE);
        }
        // Both EditTexts get the same keyboard flag from the one LiveData value.
        if ((dirtyFlags & 0x2400080L) != 0) {
            EditTextBindingAdapter.setSoftKeyBoard(this.etPhoneNumber, androidxDatabindingViewDataBindingSafeUnboxVmHideKeyBoardVisibilityGetValue);
            EditTextBindingAdapter.setSoftKeyBoard(this.etVerifyCode, androidxDatabindingViewDataBindingSafeUnboxVmHideKeyBoardVisibilityGetValue);
        }
        // Writes vm.phoneNumber into etPhoneNumber. When the text is identical, the setter does
        // nothing, which keeps the two-way loop from re-setting text the user just typed.
        if ((dirtyFlags & 0x2600000L) != 0) {
            TextViewBindingAdapter.setText(this.etPhoneNumber, vmPhoneNumberGet);
            this.imvDeletePhone.setVisibility(vmPhoneNumberLengthInt0ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2400000L) != 0) {
            // Installed on a new vm or a full rebind. The library's watcher calls
            // vmOnPhoneTextChanged, if present, and then the inverse listener that copies the text
            // into vm.phoneNumber.
            TextViewBindingAdapter.setTextWatcher(this.etPhoneNumber
            , (TextViewBindingAdapter.BeforeTextChanged)null
            , (TextViewBindingAdapter.OnTextChanged)vmOnPhoneTextChanged
            , (TextViewBindingAdapter.AfterTextChanged)null
            , etPhoneNumberandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etVerifyCode
            , (TextViewBindingAdapter.BeforeTextChanged)null
            , (TextViewBindingAdapter.OnTextChanged)vmOnCodeTextChanged
            , (TextViewBindingAdapter.AfterTextChanged)null
            , etVerifyCodeandroidTextAttrChanged);
            // Both included bindings get the same vm in the same pass. Their own bindings run at
            // the end of this method.
            this.mboundView20.setVm(vm);
            this.mboundView21.setVm(vm);
        }
        if ((dirtyFlags & 0x2400400L) != 0) {
            EditTextBindingAdapter.setIsPlainText(this.etVerifyCode, vmPwdPlainTextGet);
            ImageViewBindingAdapter.setIsPlaintText(this.imvShowPwd, vmPwdPlainTextGet);
        }
        // The cursor move runs only when slot 9 or the vm changes, not on each keystroke in
        // etVerifyCode.
        if ((dirtyFlags & 0x2400200L) != 0) {
            EditTextBindingAdapter.setSelectionIndex(this.etVerifyCode, androidxDatabindingViewDataBindingSafeUnboxVmSelectionIndexGetValue);
        }
        if ((dirtyFlags & 0x2401000L) != 0) {
            this.etVerifyCode.setHint(vmPhonePwdCodeHintGet);
        }
        // Same pairing as for the phone field: the code text and the visibility of its delete icon
        // update together.
        if ((dirtyFlags & 0x2400010L) != 0) {
            TextViewBindingAdapter.setText(this.etVerifyCode, vmPhonePwdCodeGet);
            this.imvDeleteCode.setVisibility(vmPhonePwdCodeLengthInt0ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2400040L) != 0) {
            ImageViewBindingAdapter.setProtocolAgree(this.imvAgreeProtocol, vmUserProtocolAgreeGet);
        }
        // imvShowPwd and tvSwitchLogin share the PWD visibility, while tvSendCode uses the CODE
        // one.
        if ((dirtyFlags & 0x2400800L) != 0) {
            this.imvShowPwd.setVisibility(vmPhoneLoginTypePwdViewVISIBLEViewGONE);
            this.tvSendCode.setVisibility(vmPhoneLoginTypeCodeViewVISIBLEViewGONE);
            this.tvSwitchLogin.setVisibility(vmPhoneLoginTypePwdViewVISIBLEViewGONE);
        }
        // 0x3000000 means a webBridge change or a full rebind. Unlike the vm-based blocks, a new
        // vm alone does not resend the bridge.
        if ((dirtyFlags & 0x3000000L) != 0) {
            this.mboundView20.setWebBridge(webBridge);
            this.mboundView21.setWebBridge(webBridge);
        }
        // tvErrorTips gets its text here and its visibility from the next block, each under its
        // own bit.
        if ((dirtyFlags & 0x2408000L) != 0) {
            TextViewBindingAdapter.setText(this.tvErrorTips, vmLoginPWDErrorTipsTextGet);
        }
        if ((dirtyFlags & 0x2480000L) != 0) {
            this.tvErrorTips.setVisibility(vmShowErrorTipViewVISIBLEViewGONE);
        }
        // setLoginProtocol sets up tvLoginProtocol's content from vm.hasSetProtocol, using the
        // movement method attached on the full rebind.
        if ((dirtyFlags & 0x2400008L) != 0) {
            com.tencent.k12gy.module.login.bindingadapter.TextViewBindingAdapter.setLoginProtocol(this.tvLoginProtocol, vmHasSetProtocolGet);
        }
        if ((dirtyFlags & 0x2500000L) != 0) {
            TextViewBindingAdapter.setText(this.tvLoginRegister, vmLoginTypeTitleTextGet);
        }
        if ((dirtyFlags & 0x2402000L) != 0) {
            TextViewBindingAdapter.setText(this.tvPhoneErrorTips, vmLoginPhoneErrorTipsTextGet);
        }
        if ((dirtyFlags & 0x2440000L) != 0) {
            this.tvPhoneErrorTips.setVisibility(vmShowPhoneNumberErrorTipsViewVISIBLEViewGONE);
        }
        // tvSendCode gets its state from verifyState here and its text from verifyCodeText next,
        // under separate bits.
        if ((dirtyFlags & 0x2400001L) != 0) {
            com.tencent.k12gy.module.login.bindingadapter.TextViewBindingAdapter.setVerifyState(this.tvSendCode, vmVerifyStateGet);
        }
        if ((dirtyFlags & 0x2400002L) != 0) {
            TextViewBindingAdapter.setText(this.tvSendCode, vmVerifyCodeTextGet);
        }
        if ((dirtyFlags & 0x2400004L) != 0) {
            TextViewBindingAdapter.setText(this.tvSwitchPwdLogin, vmLoginTypeBtnTextGet);
        }
        // The adapter receives the visibility flag itself, not a View constant, so how the flag is
        // shown on tvVoiceSmsCode is up to setVoiceSmsText.
        if ((dirtyFlags & 0x2400100L) != 0) {
            com.tencent.k12gy.module.login.bindingadapter.TextViewBindingAdapter.setVoiceSmsText(this.tvVoiceSmsCode, vmVoiceSmsCodeVisibleGet);
        }
        // Each divider line gets its own state field, so the code line and the phone line can be
        // themed separately.
        if ((dirtyFlags & 0x2410000L) != 0) {
            ViewBindingAdapter.setLightTheme(this.viewCodeLine, vmPwdCodeDivideStateGet);
        }
        if ((dirtyFlags & 0x2404000L) != 0) {
            ViewBindingAdapter.setLightTheme(this.viewPhoneLine, vmPhoneDivideStateGet);
        }
        // The children run last so they see the vm and webBridge set above. executeBindingsOn runs
        // a pass for each included binding.
        executeBindingsOn(mboundView20);
        executeBindingsOn(mboundView21);
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged {
        /**
         * Adapts the library's OnTextChanged to vm.onCodeTextChanged and is attached to
         * etVerifyCode. onTextChanged calls value without a null check, so setValue must have
         * stored a vm before any text event arrives.
         */
        private com.tencent.k12gy.module.login.LoginViewModel value;
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {
            value.onCodeTextChanged(s, start, before, count);
        }
        public OnTextChangedImpl setValue(com.tencent.k12gy.module.login.LoginViewModel value) {
            this.value = value;
            // Returns null for a null vm, so in that case executeBindings hands no listener to the
            // watcher. Otherwise it returns itself so the call can be chained.
            return this.value == null ? null : this;
        }
    }
    public static class OnTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged {
        /**
         * Holds the vm that receives phone text changes from etPhoneNumber. Like
         * OnTextChangedImpl, it is re-pointed by setValue on each new vm.
         */
        private com.tencent.k12gy.module.login.LoginViewModel value;
        /**
         * Forwards each change with the same start, before and count values to
         * vm.onPhoneTextChanged.
         */
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {
            value.onPhoneTextChanged(s, start, before, count);
        }
        public OnTextChangedImpl1 setValue(com.tencent.k12gy.module.login.LoginViewModel value) {
            this.value = value;
            // A null vm gives null, so the phone watcher then forwards only to the inverse
            // listener.
            return this.value == null ? null : this;
        }
    }

}
