/*
 * Drives a two-step password change: the verify view collects an SMS or voice code for the stored
 * phone number, and once the code checks out the modify view takes a new password that is sent to
 * the server. onCreated clears any stored code and shows the verify view locked to mobileNumber,
 * so setMobileInfo and setVerifyView must be called before it. Code requests go through
 * OEDMobileVerifyMgr, and code checks go through K12LoginAuthMgr, with VerifyCodeCallback and
 * VerifyCodeResultTask carrying the result back to the UI thread. Only a success result stores the
 * code and switches pages, and callUpdatePassword relies on that stored number and code before
 * finishing the activity on success.
 */
package com.tencent.k12gy.module.user.setting.account.presenter;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.edu.framework.utils.ToastUtil;
import com.tencent.k12gy.R;
import com.tencent.k12gy.common.coroutine.CocosCoroutineScope;
import com.tencent.k12gy.common.coroutine.ThreadMgr;
import com.tencent.k12gy.common.log.LogUtil;
import com.tencent.k12gy.kernel.channel.K12Channel;
import com.tencent.k12gy.kernel.channel.PbResponse;
import com.tencent.k12gy.kernel.login.K12LoginAuthMgr;
import com.tencent.k12gy.kernel.router.K12Router;
import com.tencent.k12gy.module.login.PwdEncryption;
import com.tencent.k12gy.module.login.VerifyCodeType;
import com.tencent.k12gy.module.user.setting.account.view.PasswordModifyView;
import com.tencent.k12gy.module.user.setting.account.view.PasswordVerifyView;
import com.tencent.oedmobileverifyexample.OEDMobileVerifyMgr;
import com.tencent.pbuserinfo.PbUserinfo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于维护密码的修改流程
 *
 * <p>整体流程：</p>
 * 身份校验页面 -> 密码编辑页面
 * <p>身份校验页面展示手机号，用户可请求发送校验码并点击下一步，校验通过后进入密码编辑页面。</p>
 * <p>密码编辑页面由用户输入新密码，并向服务端修改密码。</p>
 */
public class PasswordModifyPresenter implements IMobileVerifyPresenter {

    /**
     * Set by the verify view and notified after each code-send response, whether the send
     * succeeded or not, so the view can restart its countdown.
     */
    private IMobileVerifyResultCallback resultCallback = null;
    private Activity activity;
    PasswordVerifyView passwordVerifyView;
    private PasswordModifyView modifyView;
    private int defaultSendType = 1;//默认短信优先
    /**
     * Number shown on the verify page and also used to encrypt the new password.
     */
    private String mobileNumber;
    /**
     * Stays empty until a code check succeeds, and callUpdatePassword refuses to run while it is
     * empty.
     */
    private String mobileCode;
    /**
     * Stored only for callers through isFirstSetting; nothing in this class branches on it.
     */
    private boolean firstSetting;

    public PasswordModifyPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds the ext JSON for the update request: action 1, the new password encrypted by
     * PwdEncryption with type 1002 and the stored mobileNumber (not kid), uid_type 1002, phone
     * taken from kid, and a millisecond timestamp. On JSONException the trace is printed and
     * whatever fields were already put are returned.
     */
    private String buildPasswordRequestJson(String kid, String scopeId, String pwdHash,
                                            int uidType) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("action", 1);
            jsonData.put("password", PwdEncryption.encrypt(1002, mobileNumber, pwdHash));
            jsonData.put("uid_type", 1002);
            jsonData.put("phone", kid);
            jsonData.put("ts", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonData.toString();
    }

    /**
     * The pwd argument holds the verification code typed on the verify page; it and sendType go to
     * verifyCode, which picks text or voice checking.
     */
    @Override
    public void callNextStep(String num, String pwd, boolean accept, final int sendType) {
        String phoneNum = num;
        String password = pwd;

        verifyCode(phoneNum, password, sendType);
    }

    @Override
    public void callRequestVerifyCode(String phone, int send_type) {

        // Only logs when the manager has not been initialised; the request below is still sent.
        if (!OEDMobileVerifyMgr.getInstance().hasInited()) {
            LogUtil.logE("OEDMobileVerifyMgr", "has not inited before");
        }

        // A send_type of 1 requests an SMS code; every other value, such as the 2 sent by the
        // voice button, requests a voice code.
        if (send_type == 1) {
            // 调用短信验证码
            OEDMobileVerifyMgr.getInstance().requireSmsVerify("youxue_login", "86", phone,
                    new OEDMobileVerifyMgr.VerifyCallback() {
                        @Override
                        public void onVerifyProcess(final OEDMobileVerifyMgr.OEDMobileVerifyRsp
                                                            response) {
                            // Moved to the UI thread because the handler shows toasts and may open
                            // a page.
                            ThreadMgr.postToUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (resultCallback != null) {
                                        resultCallback.onResult();
                                    }
                                    LogUtil.logI("passWord",
                                            "errorCode:" + response.a + "bizErrCode:" + response.c + " bizErrMsg:" + response.d + "waterproofWallUrl:" + response.e);
                                    // Nothing is shown when c is 0 and g is false. If g is set and
                                    // e is non-empty, e is opened through K12Router; every other
                                    // failing case shows a send-failure toast.
                                    if (response.c != 0 || response.g) {
                                        if (response.g) {
                                            if (!TextUtils.isEmpty(response.e)) {
                                                K12Router.Companion.openPage(response.e);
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
            // 调用语音
            OEDMobileVerifyMgr.getInstance().requireVoiceVerify("youxue_login", "86", phone,
                    new OEDMobileVerifyMgr.VerifyCallback() {
                        @Override
                        public void onVerifyProcess(final OEDMobileVerifyMgr.OEDMobileVerifyRsp
                                                            response) {

                            // Same handling as the SMS branch above.
                            ThreadMgr.postToUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (resultCallback != null) {
                                        resultCallback.onResult();
                                    }
                                    LogUtil.logI("passWord",
                                            "errorCode:" + response.a + "bizErrCode:" + response.c + " bizErrMsg:" + response.d + "waterproofWallUrl:" + response.e);
                                    if (response.c != 0 || response.g) {
                                        if (response.g) {
                                            if (!TextUtils.isEmpty(response.e)) {
                                                K12Router.Companion.openPage(response.e);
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

    public void callUpdatePassword(String password) {

        // Returns silently unless a number, a verified code and a new password are all present;
        // mobileCode only becomes non-empty after VerifyCodeResultTask records a successful check.
        if (TextUtils.isEmpty(mobileNumber) || TextUtils.isEmpty(mobileCode) || TextUtils.isEmpty(password)) {
            return;
        }

        PbUserinfo.PhoneUserUpdatePwdReq req = new PbUserinfo.PhoneUserUpdatePwdReq();
        req.phone.set(mobileNumber);
        req.ext.set(buildPasswordRequestJson(mobileNumber, "", password, 1));
        K12Channel.sendPbRequest("/fudao/user/userinfo/svr/PhoneUserUpdatePwd", req, PbUserinfo.PhoneUserUpdatePwdRsp.class, new Continuation<PbResponse<PbUserinfo.PhoneUserUpdatePwdRsp>>() {
            @NonNull
            @Override
            public CoroutineContext getContext() {
                // Each call builds a fresh CocosCoroutineScope just to supply the context the
                // response resumes in.
                return new CocosCoroutineScope().getCoroutineContext();
            }

            @Override
            public void resumeWith(@NonNull Object o) {
                PbResponse<PbUserinfo.PhoneUserUpdatePwdRsp> response = (PbResponse<PbUserinfo.PhoneUserUpdatePwdRsp>) o;
                // Error code 0 means success: a toast is shown and the activity is finished on the
                // UI thread. Any other code only toasts the server's message, so the modify page
                // stays open for another try.
                if (response.getErrorCode() == 0) {
                    PbUserinfo.PhoneUserUpdatePwdRsp rspPb = response.getRspPb();
                    ThreadMgr.postToUIThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(R.string.password_modify_success_tips);
                            activity.finish();
                        }
                    });
                } else {
                    ToastUtil.showToast(response.getErrorMsg());
                }
            }
        });
    }

    public boolean isFirstSetting() {
        return firstSetting;
    }

    /**
     * 页面创建时的回调，用于处理页面初始化逻辑。
     */
    public void onCreated() {
        // Keeps the number but clears any earlier code, so a verification from a previous visit
        // cannot lead straight to a password update.
        resetMobileInfo();
        showVerifyPage();
    }

    private void resetMobileInfo() {
        setMobileInfo(mobileNumber, "");
    }

    public void setFirstSetting(boolean firstSetting) {
        this.firstSetting = firstSetting;
    }

    public void setMobileInfo(String number, String code) {
        mobileNumber = number;
        mobileCode = code;
    }

    @Override
    public void setMobileVerifyResultCallback(IMobileVerifyResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void setModifyView(PasswordModifyView modifyView) {
        this.modifyView = modifyView;
    }

    public void setVerifyView(PasswordVerifyView verifyView) {
        this.passwordVerifyView = verifyView;
    }

    /**
     * Needs both views set. Within this class it is reached only from VerifyCodeResultTask after a
     * successful check.
     */
    final void showModifyPage() {
        passwordVerifyView.hide();
        modifyView.show();
    }

    private void showVerifyPage() {
        passwordVerifyView.show();
        // Locks the number input to mobileNumber, which is shown masked; a null number leaves the
        // input as it is because enableLimitModeWith returns early.
        passwordVerifyView.enableLimitModeWith(true, mobileNumber);
    }

    /**
     * 校验手机验证码，请求成功后转入密码编辑页面。
     */
    private void verifyCode(String number, String code, int sendType) {
        K12LoginAuthMgr authMgr = K12LoginAuthMgr.Companion.getInstance();
        // Without an auth manager the check is dropped and the user gets no message.
        if (authMgr == null) {
            return;
        }

        // Mirrors callRequestVerifyCode: a sendType of 1 checks as text and any other value as
        // voice.
        authMgr.verifyCode(
                number,
                code,
                sendType == 1 ? VerifyCodeType.TEXT : VerifyCodeType.VOICE,
                new VerifyCodeCallback(this, code, number)
        );
    }

    /**
     * 验证手机验证码回调
     */
    private static class VerifyCodeCallback implements Continuation<String> {

        /**
         * Keeps the presenter until resumeWith runs, along with the exact number and code that
         * were checked, so the success path stores those rather than later input.
         */
        final PasswordModifyPresenter presenter;
        final String code;
        final String phoneNumber;

        VerifyCodeCallback(final PasswordModifyPresenter presenter, final String code, final String phoneNumber) {
            this.presenter = presenter;
            this.code = code;
            this.phoneNumber = phoneNumber;
        }

        @NonNull
        @Override
        public CoroutineContext getContext() {
            return new CocosCoroutineScope().getCoroutineContext();
        }

        @Override
        public void resumeWith(@NonNull Object o) {
            // The result string is both the success marker and the error text. It is posted to the
            // UI thread because handling it updates views.
            String result = (String) o;
            ThreadMgr.postToUIThread(new VerifyCodeResultTask(this, result));
        }
    }

    /**
     * 短信验证码校验回调
     */
    private static class VerifyCodeResultTask implements Runnable {

        final VerifyCodeCallback callback;
        final String result;

        VerifyCodeResultTask(final VerifyCodeCallback callback, final String result) {
            this.callback = callback;
            this.result = result;
        }

        @Override
        public void run() {
            // 校验成功后记录手机号与验证码，并进入密码编辑页面
            if (!"验证码校验成功".equals(result)) {
                // Any string other than the exact success text is shown as the error on the code
                // input, and the page stays on verification.
                callback.presenter.passwordVerifyView.setErrorMessage(result);

            } else {
                // The number and code are stored before the switch so that callUpdatePassword
                // finds them when the new password is submitted.
                callback.presenter.setMobileInfo(callback.phoneNumber, callback.code);
                callback.presenter.showModifyPage();
            }
        }
    }
}
