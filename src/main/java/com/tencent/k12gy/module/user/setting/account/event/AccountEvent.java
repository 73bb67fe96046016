/*
 * Defines the string IDs of account events: login, invalid login, logout, cancelled login,
 * kick-off push, start login, binding, bind-replace success, mobile ticket refresh, get mobile and
 * change to another mobile. Each value is distinct, so comparing an event ID with equals against
 * these constants tells the events apart.
 */
package com.tencent.k12gy.module.user.setting.account.event;

public class AccountEvent {

    //登录成功事件
    public static final String LOGIN = "ev_Login";

    //登录无效事件
    public static final String LOGIN_INVALID = "ev_Login_Invalid";

    //退出登录
    public static final String LOGOUT = "ev_Loginout";

    //登录取消事件
    public static final String LOGIN_CANCEL = "ev_Login_Cancel";

    //被踢下线push消息事件
    public static final String KICK_LOGOUT_PUSH = "ev_KickLogoutPush";

    public static final String START_LOGIN = "ev_Start_Login";

    public static final String BINDING = "ev_Binding";

    public static final String BIND_REPLACE_SUCCESS = "ev_Bind_Replace_Success";

    public static final String MOBILE_REFRESH_TICKET = "ev_mobile_refresh_ticket";

    public static final String GET_MOBILE = "ev_get_mobile";

    public static final String CHANGE_OTHER_MOBILE = "ev_change_other_moblie";

}
