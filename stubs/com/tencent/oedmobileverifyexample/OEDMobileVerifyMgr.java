// Stand-in for the mobile verification SDK: an SMS or voice code request makes the backend replacement send a code
// to the number (com.tencent.tiny.server.Accounts keeps it, as the phone would show it); the device's own number comes
// from the telephony service. A number that was sent CODES_BEFORE_CAPTCHA codes within CAPTCHA_WINDOW_MS gets the
// captcha page instead of a code; passCaptcha is what that page does once solved.
package com.tencent.oedmobileverifyexample;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.tencent.oedmobileverifyexample.log.MVLog;
import com.tencent.oedmobileverifyexample.net.OEDMVHttpUtil;
import com.tencent.tiny.server.TinyServer;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class OEDMobileVerifyMgr {
    private static final String TAG = "OEDMobileVerifyMgr";
    private static final OEDMobileVerifyMgr INSTANCE = new OEDMobileVerifyMgr();
    static final int CODES_BEFORE_CAPTCHA = 3;
    static final long CAPTCHA_WINDOW_MS = 10 * 60 * 1000;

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
    /** number -> when its recent codes were sent (elapsed time), and the numbers whose captcha is not passed yet. */
    private final Map<String, Deque<Long>> sent = new HashMap<>();
    private final Set<String> captchaPending = new HashSet<>();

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

    private synchronized void require(String way, String nationCode, String phone, VerifyCallback callback) {
        OEDMobileVerifyRsp rsp = new OEDMobileVerifyRsp();
        if (!hasInited()) {
            rsp.a = -1;
            rsp.b = "not inited";
            rsp.c = -1;
        } else if (phone == null || !phone.matches("1\\d{10}")) {
            rsp.c = 1;
            rsp.d = "手机号格式错误";
        } else if (captchaPending.contains(phone) || askedTooOften(phone)) {
            captchaPending.add(phone);
            rsp.g = true;
            rsp.e = "https://tutor.portal.example/captcha.html?nation=" + nationCode + "&phone=" + phone;
        } else {
            send(way, nationCode, phone);
        }
        callback.onVerifyProcess(rsp);
    }

    private boolean askedTooOften(String phone) {
        Deque<Long> times = sent.get(phone);
        if (times == null) return false;
        while (!times.isEmpty() && SystemClock.elapsedRealtime() - times.peekFirst() >= CAPTCHA_WINDOW_MS) times.pollFirst();
        return times.size() >= CODES_BEFORE_CAPTCHA;
    }

    private void send(String way, String nationCode, String phone) {
        String code = TinyServer.get().accounts.sendSmsCode(phone);
        sent.computeIfAbsent(phone, p -> new ArrayDeque<>()).addLast(SystemClock.elapsedRealtime());
        MVLog.i(TAG, way + " to +" + nationCode + " " + phone + ": code " + code);
    }

    /** The captcha page solved for the number: its code is sent and its count starts again. Returns the page's retcode, 0 when sent. */
    public synchronized int passCaptcha(String nationCode, String phone) {
        if (!captchaPending.remove(phone)) return 1;
        sent.remove(phone);
        send("SMS", nationCode, phone);
        return 0;
    }
}
