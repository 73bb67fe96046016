/*
 * Runs the screen for binding or changing a mobile number. onCreated chooses the view from the
 * current display number: an existing number goes to the display view. On a first binding it shows
 * the one-tap free-password page when a free-password mobile was supplied, or the manual modify
 * page otherwise. callRequestVerifyCode asks OEDMobileVerifyMgr for a text or voice code and sends
 * failures to a toast or the returned page. callNextStep and the free-password bind button both
 * lead to requestMobileBinding, which posts BindPhone and may log the user out on success. The
 * data, view and callback setters must run before onCreated, because those paths use the fields
 * without null checks.
 */
package com.tencent.k12gy.module.user.setting.account.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.edu.framework.utils.ToastUtil;
import com.tencent.k12gy.R;
import com.tencent.k12gy.common.coroutine.CocosCoroutineScope;
import com.tencent.k12gy.common.coroutine.ThreadMgr;
import com.tencent.k12gy.common.event.EventMgr;
import com.tencent.k12gy.common.event.EventObserver;
import com.tencent.k12gy.common.event.EventObserverHost;
import com.tencent.k12gy.common.log.LogUtil;
import com.tencent.k12gy.kernel.channel.K12Channel;
import com.tencent.k12gy.kernel.channel.PbResponse;
import com.tencent.k12gy.kernel.login.K12LoginAuthMgr;
import com.tencent.k12gy.kernel.router.K12Router;
import com.tencent.k12gy.module.user.setting.account.helper.MobileLoginErrorCode;
import com.tencent.k12gy.module.user.setting.account.view.MobileDisplayView;
import com.tencent.k12gy.module.user.setting.account.view.MobileModifyView;
import com.tencent.k12gy.module.web.waterproof.EduWebCommonDialog;
import com.tencent.oedmobileverifyexample.OEDMobileVerifyMgr;
import com.tencent.pbuserinfo.PbUserinfo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public class MobileModifyPresenter implements IMobileVerifyPresenter {

    private static final String TAG = "MobileModifyPresenter";
    /**
     * Set only while the water-proof dialog is open; its observer closes the dialog and resets
     * this field to null.
     */
    private EduWebCommonDialog waterProofDialog = null;
    /**
     * Null or empty means no number is bound yet, which isFirstBinding treats as a first binding.
     */
    private String displayNumber = "";

    private MobileDisplayView displayView;
    private MobileModifyView modifyView;
    private Activity activity;

    /**
     * Mobile and token come from setFreePWData; while the mobile is null or empty, the
     * free-password page is never shown.
     */
    private String freePWMobile = null;
    private String freePWToken = null;

    private View freePWContainer;
    private TextView freePWNumView;
    private TextView freePWBindView;
    private TextView freePWOtherMobileView;
    private TextView freePWProtocolView;

    private IMobileVerifyResultCallback resultCallback = null;


    /**
     * Removes itself after the first ev_water_proof_result, so each dialog gets one close. It uses
     * waterProofDialog, so the event must arrive after showWaterProofDialog has set that field.
     */
    private EventObserver waterProofObserver = new EventObserver(null) {
        @Override
        public void onEvent(String eventId, Object param) {
            if ("ev_water_proof_result".equals(eventId)) {
                waterProofDialog.close();
                waterProofDialog = null;
                EventMgr.getInstance().delEventObserver("ev_water_proof_result", this);
            }
        }
    };

    private EventObserver hostObserver = new EventObserver(new EventObserverHost()) {
        @Override
        public void onEvent(String eventId, Object param) {
        }
    };

    public MobileModifyPresenter(Activity activity) {
        this.activity = activity;
    }

    public void setFreePWData(String mobile, String token) {
        freePWMobile = mobile;
        freePWToken = token;

    }

    public void setFreePWView(View freePWContainer, TextView freePWNumView, TextView freePWBindView, TextView freePWOtherMobileView, TextView freePWProtocolView) {
        this.freePWContainer = freePWContainer;
        this.freePWNumView = freePWNumView;
        this.freePWBindView = freePWBindView;
        this.freePWOtherMobileView = freePWOtherMobileView;
        this.freePWProtocolView = freePWProtocolView;
    }

    private boolean hasFreePWMobile() {
        if(TextUtils.isEmpty(freePWMobile)) {
            return false;
        }
        return true;
    }

    public void showFreePWPage() {
        if(TextUtils.isEmpty(freePWMobile)) {
            return;
        }
        freePWContainer.setVisibility(View.VISIBLE);

        // Masks the middle of an 11-digit number, so 13800001111 becomes 138****1111; the end
        // index 11 needs at least 11 characters, or substring throws.
        String enc = freePWMobile.substring(0, 3) + "****" + freePWMobile.substring(7, 11);
        freePWNumView.setText(enc);

        //绑定手机号
        freePWBindView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFirstBindingChecked(isFirstBinding());
                // The free-password token goes in the verify-code slot with send type 3, so
                // codeType becomes "voice", because only 1 maps to "text".
                requestMobileBinding(freePWMobile, freePWToken, false, 3);
            }
        });

        //换绑其他手机号
        freePWOtherMobileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the one-tap page and its protocol text before switching to the manual
                // modify page.
                freePWContainer.setVisibility(View.GONE);
                freePWProtocolView.setVisibility(View.GONE);
                showModifyPage();
            }
        });

    }


    /**
     * Needs both the display view and the modify view to be set beforehand.
     */
    public void showModifyPage() {
        displayView.hide();
        modifyView.show();
    }

    public void setDisplayView(MobileDisplayView view) {
        displayView = view;
    }

    public void setModifyView(MobileModifyView view) {
        modifyView = view;
    }

    @Override
    public void setMobileVerifyResultCallback(IMobileVerifyResultCallback callback) {
        resultCallback = callback;
    }

    public boolean isFirstBinding() {
        // Null and empty both count as having no bound number.
        return displayNumber == null || displayNumber.length() == 0;
    }

    private void showDisplayNumber(final String num) {
        displayView.show();
        displayView.updateNumberDisplay(num);
    }

    private void showWaterProofDialog(String url) {
        // Each call replaces the field with a new dialog; the observer is registered after show
        // and waits for the single result event.
        waterProofDialog = new EduWebCommonDialog(activity);
        waterProofDialog.setOnDismissListener(null);
        LogUtil.logI(TAG, " showWaterProofDialog");
        waterProofDialog.show(url);
        EventMgr.getInstance().addEventObserver("ev_water_proof_result", waterProofObserver);
    }


    public void setDisplayNumber(String displayNumber) {
        this.displayNumber = displayNumber;
    }


    private void onFirstBindingChecked(boolean isFirstBinding) {

    }

    private void onRequestFailed(int errCode, String errMsg) {
    }

    public void onCreated() {
        if(isFirstBinding()) {
            if(hasFreePWMobile()) {
                showFreePWPage();
            } else {
                showModifyPage();
            }

        } else {
            showDisplayNumber(displayNumber);
        }
    }


    public void onDestroy() {

    }

    private void showBindError(int code, String errorMsg) {
        // Code 200019 is handled before any UI post: the toast falls back to the
        // mobile_bind_self_error string when the server message is empty, and the modify view's
        // error text is left unchanged.
        if(code == MobileLoginErrorCode.ERROR_CODE_200019) {
            if(TextUtils.isEmpty(errorMsg)) {
                ToastUtil.showToast(R.string.mobile_bind_self_error);
            } else {
                ToastUtil.showToast(errorMsg);
            }
            return;
        }

        // For other codes, the view update is posted to the UI thread, because this method is
        // called from the network callback.
        ThreadMgr.postToUIThread(new Runnable() {
            @Override
            public void run() {
                String msg = errorMsg;
                // For 300005, the view shows the localized verify-not-passed text, while the toast
                // below still uses the server's message.
                if(code == MobileLoginErrorCode.ERROR_CODE_300005) {
                    msg = activity.getResources().getString(R.string.password_modify_verify_not_pass_tips);
                }

                modifyView.setErrorMessage(msg);
                ToastUtil.showToast(errorMsg);

            }
        });

    }

    @Override
    public void callRequestVerifyCode(String phoneNumber, int sendType)
    {
        // Only logs when the SDK was not initialised; the code request below is still sent.
        if(!OEDMobileVerifyMgr.getInstance().hasInited()) {
            LogUtil.logE("OEDMobileVerifyMgr", "has not inited before");
        }

        // 1 requests an SMS code; any other value, including 3, requests a voice code.
        if(sendType == 1){
            OEDMobileVerifyMgr.getInstance().requireSmsVerify("youxue_login", "86", phoneNumber,new OEDMobileVerifyMgr.VerifyCallback(){

                @Override
                public void onVerifyProcess(OEDMobileVerifyMgr.OEDMobileVerifyRsp rsp) {
                    ThreadMgr.postToUIThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.logI(TAG, "errorCode:" + rsp.a + "bizErrCode:" + rsp.c + " bizErrMsg:" + rsp.d + "waterproofWallUrl:" + rsp.e);
                            // The result callback runs for every response, whether it succeeded or
                            // failed, before the outcome is examined.
                            if(resultCallback != null) {
                                resultCallback.onResult();
                            }
                            // Nothing is shown only when c is 0 and g is false. Otherwise, g with
                            // a non-empty e opens e as a page, and every other case shows a
                            // send-failure toast.
                            if(rsp.c == 0 && !rsp.g) {
                                //发送成功，无需提示
                            } else {
                                if(rsp.g) {
                                    if(!TextUtils.isEmpty(rsp.e)) {
                                        K12Router.Companion.openPage(rsp.e);
                                    } else {
                                        ToastUtil.showToast("验证码发送失败");
                                    }
                                } else {
                                    ToastUtil.showToast("验证码发送失败");
                                }
                            }


                        }
                    });

                }
            });
        } else {
            // Handles the result the same way as the SMS branch, except that the result callback
            // runs before the log line.
            OEDMobileVerifyMgr.getInstance().requireVoiceVerify("youxue_login", "86", phoneNumber,new OEDMobileVerifyMgr.VerifyCallback(){
                @Override
                public void onVerifyProcess(OEDMobileVerifyMgr.OEDMobileVerifyRsp rsp) {
                    ThreadMgr.postToUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if(resultCallback != null) {
                                resultCallback.onResult();
                            }

                            LogUtil.logI(TAG, "errorCode:" + rsp.a + "bizErrCode:" + rsp.c + " bizErrMsg:" + rsp.d + "waterproofWallUrl:" + rsp.e);
                            if(rsp.c == 0 && !rsp.g) {
                                //发送成功，无需提示
                            } else {
                                if(rsp.g) {
                                    if(!TextUtils.isEmpty(rsp.e)) {
                                        K12Router.Companion.openPage(rsp.e);
                                    } else {
                                        ToastUtil.showToast("验证码发送失败");
                                    }
                                } else {
                                    ToastUtil.showToast("验证码发送失败");
                                }
                            }


                        }
                    });


                }
            });
        }

    }

    @Override
    public void callNextStep(String phoneNumber, String verifyCode, boolean canBindReplace, int sendType) {
        // Like the free-password button, this reports the current first-binding state before
        // sending the bind request.
        onFirstBindingChecked(isFirstBinding());
        requestMobileBinding(phoneNumber, verifyCode, canBindReplace, sendType);
    }

    public void requestMobileBinding(String mobile, String vc, boolean canBindReplace, int sendType)
    {
        // A missing number or code returns with no request and no callback, so the screen gets no
        // feedback.
        if(TextUtils.isEmpty(mobile) || TextUtils.isEmpty(vc))
            return;

        PbUserinfo.BindPhoneReq req = new PbUserinfo.BindPhoneReq();


        PbUserinfo.PhoneInfo phoneInfo = new PbUserinfo.PhoneInfo();
        phoneInfo.nationCode.set("86");
        phoneInfo.phoneNumber.set(mobile);
        // The phone info is built separately and set as a whole, with the nation code fixed at 86.
        req.phone.set(phoneInfo);
        req.code.set(vc);
        // 1 becomes "text" and any other value becomes "voice"; the scene matches the one used
        // when the code was requested.
        req.codeType.set(sendType == 1 ? "text" : "voice");
        req.scene.set("youxue_login");

        K12Channel.sendPbRequest("/fudao/user/userinfo/svr/BindPhone",
                req, PbUserinfo.BindRsp.class,
                new Continuation<PbResponse<PbUserinfo.BindRsp>>() {
                    @NonNull
                    @Override
                    public CoroutineContext getContext() {
                        return new CocosCoroutineScope().getCoroutineContext();
                    }

                    @Override
                    public void resumeWith(@NonNull Object result) {
                        PbResponse<PbUserinfo.BindRsp> ret = (PbResponse<PbUserinfo.BindRsp>) result;
                        // Success here means error code 0 rather than isSuccessful; any nonzero
                        // code goes to showBindError.
                        if (ret.getErrorCode() == 0) {
                            PbUserinfo.BindRsp rsp = ret.getRspPb();
                            K12LoginAuthMgr instance = K12LoginAuthMgr.Companion.getInstance();
                            // Logout happens only when bindPhone equals 1 and a login manager
                            // exists; otherwise a success shows nothing and the page stays open.
                            if(rsp.bindPhone.get() == 1 && instance != null) {
                                instance.logout(true, new Continuation<Boolean>() {
                                    @NonNull
                                    @Override
                                    public CoroutineContext getContext() {
                                        return new CocosCoroutineScope().getCoroutineContext();
                                    }

                                    @Override
                                    public void resumeWith(@NonNull Object result) {
                                        // A true result tells the user to log in again and closes
                                        // the activity; false shows a plain success toast and
                                        // keeps the page open.
                                        boolean ret = (boolean)result;
                                        if(ret) {
                                            com.tencent.k12gy.common.utils.ToastUtil.showToast("修改成功，需要重新登录");
                                            activity.finish();
                                        } else {
                                            com.tencent.k12gy.common.utils.ToastUtil.showToast("修改成功");
                                        }

                                    }
                                });
                            }

                        } else {
                            showBindError(ret.getErrorCode(), ret.getErrorMsg());
                        }
                    }

                });
    }


}
