// Replacement for the app's backend (see TinyServer): accounts, sign-in and the SMS codes sent. Sign-in commands
// ("tinylogin.*", sent by the sign-in stand-in) carry JSON; the others carry the app's Pb messages.
package com.tencent.tiny.server;

import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pblogin.PbLogin;
import com.tencent.pbuserinfo.PbUserinfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Accounts {
    public static final int UID_TYPE_PHONE = 1002;
    public static final int UID_TYPE_VISITOR = 1001;
    public static final String APP_ID = "1000477";
    static final int ERROR_NOT_REGISTERED = 200014;
    static final int ERROR_SAME_PHONE = 200019;
    static final int ERROR_WRONG_PASSWORD = 300002;
    static final int ERROR_CODE_NOT_PASSED = 300005;
    static final int ERROR_SESSION_EXPIRED = 300006;
    static final int ERROR_TOO_MANY_FAILURES = 30103611;
    static final int MAX_PASSWORD_FAILURES = 5;

    public static final class Account {
        public final String uin;
        public final int uidType;
        public String phone;
        String password;
        String a2;
        final Set<String> tokens = new HashSet<>();
        /** The sign-ins of this account in order: "phone", "fast" or "visitor". */
        public final List<String> signIns = new ArrayList<>();
        boolean isNew = true;
        boolean cancelRequested;
        int passwordFailures;

        Account(String uin, int uidType) {
            this.uin = uin;
            this.uidType = uidType;
        }
    }

    private final TinyServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> byUin = new HashMap<>();
    private final Map<String, Account> byPhone = new HashMap<>();
    private final Map<String, Account> visitors = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private long nextUin = 10001000L;

    Accounts(TinyServer server) {
        this.server = server;
    }

    void register() {
        server.register("tinylogin.PhoneLogin", this::phoneLogin);
        server.register("tinylogin.FastLogin", this::fastLogin);
        server.register("tinylogin.VisitorLogin", this::visitorLogin);
        server.register("login.CheckSmsCode", this::checkSmsCode);
        server.register("/fudao/user/userinfo/svr/GetAccountStatus", this::accountStatus);
        server.register("/fudao/user/userinfo/svr/GetMyAccountInfo", this::myAccountInfo);
        server.register("/fudao/user/userinfo/svr/BindPhone", this::bindPhone);
        server.register("/fudao/user/userinfo/svr/PhoneUserUpdatePwd", this::updatePassword);
        server.register("/fudao/user/userinfo/svr/CancelAccount", this::cancelAccount);
    }

    /** Sends a new code to the phone (the verification service's job); the last code sent is the valid one. */
    public synchronized String sendSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        return code;
    }

    /** The last code the phone received, as its owner reads it; null when none was sent. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized Account byUin(String uin) {
        return byUin.get(uin);
    }

    synchronized Account byToken(String uin, byte[] token) {
        Account a = byUin.get(uin);
        return a != null && a.tokens.contains(new String(token, StandardCharsets.UTF_8)) ? a : null;
    }

    private boolean codeMatches(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone));
    }

    private Account create(int uidType) {
        Account a = new Account(String.valueOf(nextUin++), uidType);
        a.a2 = hex(16);
        byUin.put(a.uin, a);
        return a;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static JSONObject json(byte[] req) throws TinyServer.ServiceException {
        try {
            return new JSONObject(new String(req, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new TinyServer.ServiceException(TinyServer.ERROR_BAD_REQUEST, "bad request");
        }
    }

    /** Answers a sign-in with a fresh token for the account (earlier ones stay valid); the account stops being new after its first one. */
    private byte[] loginReply(Account a, String kind) {
        String token = hex(16);
        a.tokens.add(token);
        a.signIns.add(kind);
        JSONObject o = new JSONObject();
        try {
            o.put("uin", a.uin).put("appId", APP_ID).put("uidType", a.uidType).put("originUidType", a.uidType)
                    .put("a2", a.a2).put("isNewUser", a.isNew ? 1 : 0).put("token", token);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        a.isNew = false;
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    private synchronized byte[] phoneLogin(TinyServer.Session session, byte[] req) throws TinyServer.ServiceException {
        JSONObject o = json(req);
        String phone = o.optString("phone");
        String code = o.optString("code");
        Account a = byPhone.get(phone);
        if ("password".equals(o.optString("codeType"))) {
            if (a == null || a.password == null) throw new TinyServer.ServiceException(ERROR_NOT_REGISTERED, "该手机号尚未注册");
            if (a.passwordFailures >= MAX_PASSWORD_FAILURES) throw new TinyServer.ServiceException(ERROR_TOO_MANY_FAILURES, "登录失败过多");
            if (!a.password.equals(code)) {
                a.passwordFailures++;
                throw new TinyServer.ServiceException(ERROR_WRONG_PASSWORD, "账号或密码错误");
            }
        } else {
            if (!codeMatches(phone, code)) throw new TinyServer.ServiceException(ERROR_CODE_NOT_PASSED, "验证码错误");
            smsCodes.remove(phone);
            if (a == null) {
                a = create(UID_TYPE_PHONE);
                a.phone = phone;
                byPhone.put(phone, a);
            }
        }
        a.passwordFailures = 0;
        return loginReply(a, "phone");
    }

    private synchronized byte[] fastLogin(TinyServer.Session session, byte[] req) throws TinyServer.ServiceException {
        JSONObject o = json(req);
        Account a = byUin.get(o.optString("uin"));
        if (a == null || !a.a2.equals(o.optString("a2"))) throw new TinyServer.ServiceException(ERROR_SESSION_EXPIRED, "登录已失效");
        return loginReply(a, "fast");
    }

    private synchronized byte[] visitorLogin(TinyServer.Session session, byte[] req) {
        Account a = visitors.get(session.device);
        if (a == null) {
            a = create(UID_TYPE_VISITOR);
            visitors.put(session.device, a);
        }
        return loginReply(a, "visitor");
    }

    private synchronized byte[] checkSmsCode(TinyServer.Session session, byte[] req) throws InvalidProtocolBufferMicroException, TinyServer.ServiceException {
        PbLogin.CheckVerifyCodeReq r = new PbLogin.CheckVerifyCodeReq().mergeFrom(req);
        if (!codeMatches(r.phone_number.get(), r.verify_code.get())) {
            throw new TinyServer.ServiceException(ERROR_CODE_NOT_PASSED, "验证码错误");
        }
        return new PbLogin.CheckVerifyCodeRsp().toByteArray();
    }

    /** A sign-in during a pending cancellation withdraws it, and the status says so once. */
    private synchronized byte[] accountStatus(TinyServer.Session session, byte[] req) throws TinyServer.ServiceException {
        Account a = TinyServer.signedIn(session);
        PbUserinfo.AccountStatusRsp rsp = new PbUserinfo.AccountStatusRsp();
        if (a.cancelRequested) {
            a.cancelRequested = false;
            rsp.status.set(1);
            rsp.desc.set("账号注销申请已撤销");
        } else {
            rsp.status.set(0);
        }
        return rsp.toByteArray();
    }

    private synchronized byte[] myAccountInfo(TinyServer.Session session, byte[] req) throws TinyServer.ServiceException {
        Account a = TinyServer.signedIn(session);
        PbUserinfo.GetMyAccountInfoRsp rsp = new PbUserinfo.GetMyAccountInfoRsp();
        rsp.hasSetPwd.set(a.password == null ? 0 : 1);
        if (a.phone != null) {
            rsp.phoneInfo.nationCode.set("86");
            rsp.phoneInfo.phoneNumber.set(a.phone);
        }
        return rsp.toByteArray();
    }

    /** Moves the account to the new number; bindPhone 1 tells the app to sign in again. */
    private synchronized byte[] bindPhone(TinyServer.Session session, byte[] req) throws InvalidProtocolBufferMicroException, TinyServer.ServiceException {
        Account a = TinyServer.signedIn(session);
        PbUserinfo.BindPhoneReq r = new PbUserinfo.BindPhoneReq().mergeFrom(req);
        String phone = r.phone.phoneNumber.get();
        if (phone.equals(a.phone)) throw new TinyServer.ServiceException(ERROR_SAME_PHONE, "已绑定该手机号");
        if (!codeMatches(phone, r.code.get())) throw new TinyServer.ServiceException(ERROR_CODE_NOT_PASSED, "验证码错误");
        smsCodes.remove(phone);
        if (byPhone.containsKey(phone)) byPhone.get(phone).phone = null;
        if (a.phone != null) byPhone.remove(a.phone);
        a.phone = phone;
        byPhone.put(phone, a);
        a.a2 = hex(16);
        PbUserinfo.BindRsp rsp = new PbUserinfo.BindRsp();
        rsp.bindPhone.set(1);
        return rsp.toByteArray();
    }

    private synchronized byte[] updatePassword(TinyServer.Session session, byte[] req) throws InvalidProtocolBufferMicroException, TinyServer.ServiceException {
        Account a = TinyServer.signedIn(session);
        PbUserinfo.PhoneUserUpdatePwdReq r = new PbUserinfo.PhoneUserUpdatePwdReq().mergeFrom(req);
        if (a.phone == null || !a.phone.equals(r.phone.get())) throw new TinyServer.ServiceException(ERROR_NOT_REGISTERED, "手机号不属于当前账号");
        String password = null;
        try {
            password = new JSONObject(r.ext.get()).optString("password", null);
        } catch (JSONException ignored) {
        }
        if (password == null || password.isEmpty()) throw new TinyServer.ServiceException(TinyServer.ERROR_BAD_REQUEST, "缺少密码");
        a.password = password;
        a.passwordFailures = 0;
        return new PbUserinfo.PhoneUserUpdatePwdRsp().toByteArray();
    }

    private synchronized byte[] cancelAccount(TinyServer.Session session, byte[] req) throws TinyServer.ServiceException {
        Account a = TinyServer.signedIn(session);
        if (a.uidType == UID_TYPE_VISITOR) throw new TinyServer.ServiceException(ERROR_NOT_REGISTERED, "访客无需注销");
        a.cancelRequested = true;
        return new PbUserinfo.CancelAccountRsp().toByteArray();
    }
}
