// Stand-in for the mobile verification SDK: an SMS or voice code request makes the backend replacement send a code
// to the number (com.tencent.tiny.server.Accounts keeps it, as the phone would show it); the device's own number comes
// from the telephony service.
package com.tencent.oedmobileverifyexample;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.tencent.oedmobileverifyexample.log.MVLog;
import com.tencent.oedmobileverifyexample.net.OEDMVHttpUtil;
import com.tencent.tiny.server.TinyServer;

public class OEDMobileVerifyMgr {
    private static final String TAG = "OEDMobileVerifyMgr";
    private static final OEDMobileVerifyMgr INSTANCE = new OEDMobileVerifyMgr();

    /** a: host, b: app id, c: app name, d: app key, e: app id, f: timeout, g: business id, h, i: device and channel names, j: debug. */
    public static class OEDMobileInitInfo {
        public String a;
        public String b;
        public String c;
        public String d;
        public String e;
        public int f;
        public int g;
        public String h;
        public String i;
        public boolean j;
    }

    /** a: error code, b: error text, c: business code (0: code sent), d: business text, e: captcha page, g: captcha needed. */
    public static class OEDMobileVerifyRsp {
        public int a;
        public String b = "";
        public int c;
        public String d = "";
        public String e = "";
        public boolean g;
    }

    public interface VerifyCallback {
        void onVerifyProcess(OEDMobileVerifyRsp rsp);
    }

    private OEDMobileInitInfo initInfo;

    public static OEDMobileVerifyMgr getInstance() {
        return INSTANCE;
    }

    public boolean hasInited() {
        return initInfo != null;
    }

    public void initVerifyMobile(Context context, OEDMobileInitInfo info) {
        this.initInfo = info;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public void getLocalPhoneNumber(Context context, OEDMobileVerify.GetLocalPhoneNumberCallback callback) {
        OEDMobileVerify.OEDMobileInfo info = new OEDMobileVerify.OEDMobileInfo();
        try {
            info.e = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (SecurityException e) {
            MVLog.e(TAG, "no permission to read the number");
        }
        info.g = OEDMVHttpUtil.getCarrierType(context).ordinal();
        callback.onVerifyLocalPhoneNumber(info);
    }

    public void requireSmsVerify(String scene, String nationCode, String phone, VerifyCallback callback) {
        require("SMS", nationCode, phone, callback);
    }

    public void requireVoiceVerify(String scene, String nationCode, String phone, VerifyCallback callback) {
        require("voice call", nationCode, phone, callback);
    }

    private void require(String way, String nationCode, String phone, VerifyCallback callback) {
        OEDMobileVerifyRsp rsp = new OEDMobileVerifyRsp();
        if (!hasInited()) {
            rsp.a = -1;
            rsp.b = "not inited";
            rsp.c = -1;
        } else if (phone == null || !phone.matches("1\\d{10}")) {
            rsp.c = 1;
            rsp.d = "手机号格式错误";
        } else {
            String code = TinyServer.get().accounts.sendSmsCode(phone);
            MVLog.i(TAG, way + " to +" + nationCode + " " + phone + ": code " + code);
        }
        callback.onVerifyProcess(rsp);
    }
}
