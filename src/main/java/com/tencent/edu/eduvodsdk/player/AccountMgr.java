/*
 * Static access point for account data. Cookie, login type and uin come from EduFramework's
 * account manager. The auth token and auth cookie for a pid come from a callback the host sets
 * through setAuthTokenCallback. Without that callback, both token getters log an error and return
 * an empty string.
 */
package com.tencent.edu.eduvodsdk.player;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.utils.EduLog;

public class AccountMgr {

    static int THIRD_LOGIN_TYPE = 1012;
    static int KT_LOGIN_TYPE = 1008;

    private static AccountMgr.AuthTokenCallback authTokenCallback;

    public static String getAuthCookie(int pid) {
        if (authTokenCallback == null) {
            EduLog.e("EduVodSDK", "getAuthCookie authTokenCallback = null");
            return "";
        }
        return authTokenCallback.getAuthCookie(pid);
    }

    public static String getAuthTokenInfo(int pid) {
        if (authTokenCallback == null) {
            EduLog.e("EduVodSDK", "getAuthTokenInfo authTokenCallback = null");
            return "";
        }
        return authTokenCallback.getAuthToken(pid);
    }

    public static String getCookie() {
        return EduFramework.getAccountManager().getCookie();
    }

    public static int getLoginType() {
        return EduFramework.getAccountManager().getLoginType();
    }

    public static String getUin() {
        return EduFramework.getAccountManager().getUin();
    }

    /**
     * Compares against KT_LOGIN_TYPE (1008), not THIRD_LOGIN_TYPE.
     */
    public static boolean isKtThirdLogin() {
        return EduFramework.getAccountManager().getLoginType() == KT_LOGIN_TYPE;
    }

    /**
     * A later call replaces the earlier callback, and passing null brings back the empty-string
     * results.
     */
    public static void setAuthTokenCallback(AuthTokenCallback callback) {
        authTokenCallback = callback;
    }

    public interface AuthTokenCallback {
        String getAuthToken(int pid);
        String getAuthCookie(int pid);
    }
}
