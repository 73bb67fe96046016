/*
 * Defines protobuf messages for a phone-number login service, named as Req and Rsp pairs for each
 * operation: remote kick polling, user info, password checks, social account and phone binding,
 * SMS codes, password updates, and login or register. Each nested class extends MessageMicro and
 * pairs a static __fieldMap__, built from three parallel arrays of wire keys, field names and
 * defaults, with public PBField members of the same names. No state is shared between messages
 * beyond each class's own static map, and no call order is imposed by the code here.
 */
package com.tencent.pbloginmobile;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * A final outer class whose only members are the nested static message classes and a private
 * constructor, so it declares no fields or methods of its own.
 */
public final class PbLoginMobile{

    /* 远程互踢 轮询下线状态拉取协议 */
    public final static class MutualKickPollingRsp extends MessageMicro<MutualKickPollingRsp>{
        /**
         * Wire keys follow the protobuf rule key = (field number << 3) | wire type, where type 0
         * is varint and type 2 is length-delimited. So 8 is field 1 as a varint, 16 is field 2 as
         * a varint, and 26 is (3 << 3) | 2, field 3 as a string. The name and default arrays line
         * up with the key array by index, so index 2 pairs key 26 with errmsg and an empty string.
         * Reordering one array without the others would pair keys with the wrong names.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16, 26},
                new java.lang.String[]{
                        "retcode",
                        "interval",
                        "errmsg"},
                new java.lang.Object[]{0, 0, ""},
                MutualKickPollingRsp.class);

        /**
         * Status of the polling call, written as field 1 varint. It starts at 0 until it is set or
         * parsed.
         */
        public final PBUInt32Field retcode = PBField.initUInt32(0);
        //下一次请求距离上次请求时间间隔，异常情况下为 0，不再发起轮询
        public final PBUInt32Field interval = PBField.initUInt32(0);
        //错误信息
        public final PBStringField errmsg = PBField.initString("");
    }

    /**
     * A poll request carrying a login sig, a type code, a platform code and an extra string. Its
     * first key is 10 rather than 8 because field 1 is a string.
     */
    public final static class MutualKickPollingReq extends MessageMicro<MutualKickPollingReq>{
        /**
         * Key 10 is (1 << 3) | 2, so sig is field 1, length-delimited. Keys 16 and 24 make type
         * and platform fields 2 and 3 as varints, and 34 is (4 << 3) | 2, so extra is field 4 as a
         * string. Defaults follow the same order: empty string, 0, 0, empty string.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 16, 24, 34},
                new java.lang.String[]{"sig", "type", "platform", "extra"},
                new java.lang.Object[]{"", 0, 0, ""},
                MutualKickPollingReq.class);

        //用户登录态票据
        public final PBStringField sig = PBField.initString("");
        /**
         * An unsigned 32-bit code written as field 2 varint, defaulting to 0.
         */
        public final PBUInt32Field type = PBField.initUInt32(0);
        //客户端登上来的平台： 0：平台未定义; 1：iOS; 2：Android; 3：浏览器; 4：电脑客户端登录; 5：其他登录平台
        public final PBUInt32Field platform = PBField.initUInt32(0);
        //扩展项
        public final PBStringField extra = PBField.initString("");
    }

    /*****************************获取用户信息**********************************/
    public final static class GetUserInfoRsp extends MessageMicro<GetUserInfoRsp>{

        /**
         * Defaults match each field's type. 0L is a Long for the 64-bit tiny_id at key 16 (field 2
         * varint), while the strings at keys 10 and 26 (fields 1 and 3) default to empty.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{
                        10, 16, 26
                },
                new java.lang.String[]{
                        "nickname",
                        "tiny_id",
                        "headimgurl"
                },
                new java.lang.Object[]{
                        "", 0L, ""
                },
                GetUserInfoRsp.class);

        //用户名
        public final PBStringField nickname = PBField.initString("");
        //用户 tiny id
        public final PBUInt64Field tiny_id = PBField.initUInt64(0);
        //头像信息 url
        public final PBStringField headimgurl = PBField.initString("");
    }

    /**
     * A request with no fields. With an empty key array, a serialized instance carries no field
     * bytes of its own.
     */
    public final static class GetUserInfoReq extends MessageMicro<GetUserInfoReq>{

        /**
         * All three arrays are empty but are still passed, so this class has a field map like
         * every other message in the file.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{

                },
                new java.lang.String[]{

                },
                new java.lang.Object[]{

                },
                GetUserInfoReq.class);

    }

    /*****************************判断绑定了手机号的用户是否设置了密码**********************************/

    public final static class HasSetPwdRsp extends MessageMicro<HasSetPwdRsp>{

        /**
         * The single key 8 makes code field 1 as a varint, with default 0.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{
                        8
                },
                new java.lang.String[]{
                        "code"
                },
                new java.lang.Object[]{
                        0
                },
                HasSetPwdRsp.class);

        //返回码
        public final PBUInt32Field code = PBField.initUInt32(0);
    }

    /**
     * Asks about password status for one uid type, which is its only field.
     */
    public final static class HasSetPwdReq extends MessageMicro<HasSetPwdReq>{

        /**
         * Key 8 makes uid_type field 1 varint. UserForceBindPhoneReq and HasBindPhoneReq use the
         * same single-field shape, with the same name, key and default.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{
                        8
                },
                new java.lang.String[]{
                        "uid_type"
                },
                new java.lang.Object[]{
                        0
                },
                HasSetPwdReq.class);

        //绑定登录的uid类型
        public final PBUInt32Field uid_type = PBField.initUInt32(0);
    }

    /*****************************解绑社交账号*********************************/
    public final static class unbindSocialAccountRsp extends MessageMicro<unbindSocialAccountRsp>{

        /**
         * Keys 8 and 18 give code as field 1 varint and err_msg as field 2 string, since 18 is (2
         * << 3) | 2. The same code and err_msg layout recurs in CheckSmsCodeRsp, SendSmsCodeRsp
         * and PhoneUserUpdatePwdRsp, so their bytes decode alike.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{
                        8, 18
                },
                new java.lang.String[]{
                        "code",
                        "err_msg"
                },
                new java.lang.Object[]{
                        0, ""
                },
                unbindSocialAccountRsp.class);

        //返回码
        public final PBUInt32Field code = PBField.initUInt32(0);
        //错误信息
        public final PBStringField err_msg = PBField.initString("");
    }

    /**
     * An unbind request with a single integer field.
     */
    public final static class unbindSocialAccountReq extends MessageMicro<unbindSocialAccountReq>{

        /**
         * Key 24 is (3 << 3) | 0, so unbind_type travels as field number 3 varint even though it
         * is the message's only field. Field numbers need not start at 1; it is this number that
         * has to agree with the peer's schema.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{
                        24
                },
                new java.lang.String[]{
                        "unbind_type"
                },
                new java.lang.Object[]{
                        0
                },
                unbindSocialAccountReq.class);

        //解绑类型
        public final PBUInt32Field unbind_type = PBField.initUInt32(0);
    }

    /*****************************社交账号绑定*********************************/
    public final static class BindSocialAccountRsp extends MessageMicro<BindSocialAccountRsp>{

        /**
         * Five fields in key order. code is at 8 (field 1 varint). err_msg, binded_account_name
         * and binded_account_head_url are strings at 18, 26 and 34 (fields 2 to 4). can_rebind is
         * at 40, which is (5 << 3) | 0, a varint.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{
                        8, 18, 26, 34, 40
                },
                new java.lang.String[]{
                        "code",
                        "err_msg",
                        "binded_account_name",
                        "binded_account_head_url",
                        "can_rebind"
                },
                new java.lang.Object[]{
                        0, "", "", "", 0
                },
                BindSocialAccountRsp.class);

        //返回码
        public final PBUInt32Field code = PBField.initUInt32(0);
        //绑定失败时的错误信息
        public final PBStringField err_msg = PBField.initString("");
        //已绑定的社交账号名称
        public final PBStringField binded_account_name = PBField.initString("");
        //已绑定的社交账号头像 url
        public final PBStringField binded_account_head_url = PBField.initString("");
        //是否可重新绑定
        public final PBUInt32Field can_rebind = PBField.initUInt32(0);
    }

    /**
     * A bind request carrying the platform app id, a binding token and the social account type.
     */
    public final static class BindSocialAccountReq extends MessageMicro<BindSocialAccountReq>{

        /**
         * Keys 8, 18 and 24 give wt_app_id as field 1 varint, token as field 2 string and
         * bind_social_type as field 3 varint. Defaults 0, empty string and 0 follow the same
         * order.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{
                        8, 18, 24
                },
                new java.lang.String[]{
                        "wt_app_id",
                        "token",
                        "bind_social_type"
                },
                new java.lang.Object[]{
                        0, "", 0
                },
                BindSocialAccountReq.class);

        //平台appid
        public final PBUInt32Field wt_app_id = PBField.initUInt32(0);
        //绑定token
        public final PBStringField token = PBField.initString("");
        //绑定类型
        public final PBUInt32Field bind_social_type = PBField.initUInt32(0);
    }

    /*****************************绑定手机**********************************/
    public final static class BindPhoneRsp extends MessageMicro<BindPhoneRsp>{

        /**
         * The first four keys match BindSocialAccountRsp: code, err_msg and the two bound-account
         * strings. Fields 5 and 6, at keys 40 and 48, are the varints binded_uid_type and
         * bind_judge, each defaulting to 0.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{
                        8, 18, 26, 34, 40, 48
                },
                new java.lang.String[]{
                        "code",
                        "err_msg",
                        "binded_account_name",
                        "binded_account_head_url",
                        "binded_uid_type",
                        "bind_judge"},
                new java.lang.Object[]{
                        0, "", "", "", 0, 0
                },
                BindPhoneRsp.class);

        //返回码
        public final PBUInt32Field code = PBField.initUInt32(0);
        //错误信息
        public final PBStringField err_msg = PBField.initString("");
        //已绑定账号信息
        public final PBStringField binded_account_name = PBField.initString("");
        //已绑定头像信息
        public final PBStringField binded_account_head_url = PBField.initString("");
        //已绑定账号类型
        public final PBUInt32Field binded_uid_type = PBField.initUInt32(0);
        // 注册绑定跳转判断字段
        public final PBUInt32Field bind_judge = PBField.initUInt32(0);
    }

    /**
     * A phone binding request with seven fields: the uid type, the phone, the SMS code, the
     * password and three more integers.
     */
    public final static class BindPhoneReq extends MessageMicro<BindPhoneReq>{

        /**
         * The keys split by type. Varints 8, 40, 48 and 56 are fields 1, 5, 6 and 7 (uid_type,
         * flag, not_force_bind, send_type). Strings 18, 26 and 34 are fields 2 to 4 (phone,
         * sms_code, pwd). For example, 56 is (7 << 3) | 0, so send_type is field 7.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{
                        8, 18, 26, 34, 40, 48, 56
                },
                new java.lang.String[]{
                        "uid_type",
                        "phone",
                        "sms_code",
                        "pwd",
                        "flag",
                        "not_force_bind",
                        "send_type"
                },
                new java.lang.Object[]{
                        0, "", "", "", 0, 0, 0
                },
                BindPhoneReq.class);

        //绑定登录的uid类型
        public final PBUInt32Field uid_type = PBField.initUInt32(0);
        //手机号
        public final PBStringField phone = PBField.initString("");
        //短信验证码
        public final PBStringField sms_code = PBField.initString("");
        //用户密码
        public final PBStringField pwd = PBField.initString("");
        //标记位
        public final PBUInt32Field flag = PBField.initUInt32(0);
        //是否需要强制绑定
        public final PBUInt32Field not_force_bind = PBField.initUInt32(0);
        // 验证码类型
        public final PBUInt32Field send_type = PBField.initUInt32(0);
    }

    /*****************************用户确认强制绑定手机号**********************************/
    public final static class UserForceBindPhoneRsp extends MessageMicro<UserForceBindPhoneRsp>{

        /**
         * result is field 1 varint via key 8. Unlike most responses here, the status field is
         * named result rather than code.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{
                        8
                },
                new java.lang.String[]{
                        "result"
                },
                new java.lang.Object[]{
                        0
                },
                UserForceBindPhoneRsp.class);

        //返回码
        public final PBUInt32Field result = PBField.initUInt32(0);
    }

    /**
     * A single-field request naming the uid type for the forced phone binding.
     */
    public final static class UserForceBindPhoneReq extends MessageMicro<UserForceBindPhoneReq>{

        /**
         * Key 8 and default 0 pair with uid_type, making it field 1 varint.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{
                        8
                },
                new java.lang.String[]{
                        "uid_type"
                },
                new java.lang.Object[]{
                        0
                },
                UserForceBindPhoneReq.class);

        //绑定登录的uid类型
        public final PBUInt32Field uid_type = PBField.initUInt32(0);
    }

    /*****************************校验手机验证码**********************************/
    public final static class CheckSmsCodeRsp extends MessageMicro<CheckSmsCodeRsp>{

        /**
         * Same two-field shape as the unbind response: code at key 8 and err_msg at key 18.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{
                        8, 18
                },
                new java.lang.String[]{
                        "code",
                        "err_msg"
                },
                new java.lang.Object[]{
                        0, ""
                },
                CheckSmsCodeRsp.class);
        //返回码
        public final PBUInt32Field code = PBField.initUInt32(0);
        //错误信息
        public final PBStringField err_msg = PBField.initString("");
    }

    /**
     * A verification request pairing a phone with a received code and that code's send type.
     */
    public final static class CheckSmsCodeReq extends MessageMicro<CheckSmsCodeReq>{

        /**
         * Keys 10, 18 and 24 give phone and sms_code as fields 1 and 2 strings and send_type as
         * field 3 varint. HasBindUidReq uses exactly these keys, names and defaults.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{
                        10, 18, 24
                },
                new java.lang.String[]{
                        "phone",
                        "sms_code",
                        "send_type"
                },
                new java.lang.Object[]{
                        "", "", 0
                },
                CheckSmsCodeReq.class);
        //手机号
        public final PBStringField phone = PBField.initString("");
        //短信验证码
        public final PBStringField sms_code = PBField.initString("");
        // 验证码类型
        public final PBUInt32Field send_type = PBField.initUInt32(0);
    }

    /*****************************发送验证码**********************************/
    public final static class SendSmsCodeRsp extends MessageMicro<SendSmsCodeRsp>{

        /**
         * The arrays are written inline but hold the same code and err_msg layout: key 8 for field
         * 1 varint and key 18 for field 2 string.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18}
                , new java.lang.String[]{"code", "err_msg"}
                , new java.lang.Object[]{0, ""},
                SendSmsCodeRsp.class);

        //返回码
        public final PBUInt32Field code = PBField.initUInt32(0);
        //错误信息
        public final PBStringField err_msg = PBField.initString("");
    }

    /**
     * A request to send a code to a phone, given a platform app id and a send type.
     */
    public final static class SendSmsCodeReq extends MessageMicro<SendSmsCodeReq>{

        /**
         * Here field 2 is appid as a varint (key 16) rather than a string, so the key array reads
         * 10, 16, 24, and the defaults read empty string, 0, 0.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{
                        10, 16, 24
                },
                new java.lang.String[]{
                        "phone",
                        "appid",
                        "send_type"
                },
                new java.lang.Object[]{
                        "", 0, 0
                },
                SendSmsCodeReq.class);

        //手机号
        public final PBStringField phone = PBField.initString("");
        //平台appid
        public final PBUInt32Field appid = PBField.initUInt32(0);

        // 验证码发送类型
        public final PBUInt32Field send_type = PBField.initUInt32(0);
    }

    /*****************************修改密码**********************************/
    public final static class PhoneUserUpdatePwdRsp extends MessageMicro<PhoneUserUpdatePwdRsp>{

        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{
                        8, 18
                },
                new java.lang.String[]{
                        "code",
                        "err_msg"
                },
                new java.lang.Object[]{
                        0, ""
                },
                PhoneUserUpdatePwdRsp.class);

        //返回码
        public final PBUInt32Field code = PBField.initUInt32(0);
        //错误信息
        public final PBStringField err_msg = PBField.initString("");
    }

    public final static class PhoneUserUpdatePwdReq extends MessageMicro<PhoneUserUpdatePwdReq>{

        /**
         * phone at key 10 and ext at key 18 are strings in fields 1 and 2. uid_type at key 24 is
         * field 3 varint.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{
                        10, 18, 24
                },
                new java.lang.String[]{
                        "phone",
                        "ext",
                        "uid_type"
                },
                new java.lang.Object[]{
                        "", "", 0
                },
                PhoneUserUpdatePwdReq.class);

        //手机号
        public final PBStringField phone = PBField.initString("");
        //扩展字段
        public final PBStringField ext = PBField.initString("");

        /**
         * The account's uid type, sent as field 3 varint with default 0.
         */
        public final PBUInt32Field uid_type = PBField.initUInt32(0);
    }

    /*****************************手机号注册登录**********************************/

    // Update password / Login / Register / BindUid
    public final static class Params extends MessageMicro<Params>{

        /**
         * Ten fields in key order: action at 8 (field 1 varint); password at 18 and sms_code at 26
         * (fields 2 and 3, strings); app_id at 32, uid_type at 40 and platform at 48 (fields 4 to
         * 6, varints); uid at 58 and phone at 66 (fields 7 and 8, strings, since 66 is (8 << 3) |
         * 2); ts at 72 (field 9 varint); and send_type at 80 (field 10). The 0L at index 8 is the
         * only Long default, matching the 64-bit ts.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{
                        8, 18, 26, 32, 40, 48, 58, 66, 72, 80
                },
                new java.lang.String[]{
                        "action",
                        "password",
                        "sms_code",
                        "app_id",
                        "uid_type",
                        "platform",
                        "uid",
                        "phone",
                        "ts",
                        "send_type"
                },
                new java.lang.Object[]{
                        0, "", "", 0, 0, 0, "", "", 0L, 0
                },
                Params.class);

        //操作类型
        public final PBUInt32Field action = PBField.initUInt32(0);
        //用户密码
        public final PBStringField password = PBField.initString("");
        //短信验证码
        public final PBStringField sms_code = PBField.initString("");
        /**
         * app_id is field 4 varint via key 32, default 0.
         */
        public final PBUInt32Field app_id = PBField.initUInt32(0);
        //绑定登陆的 token 类型
        public final PBUInt32Field uid_type = PBField.initUInt32(0);
        //客户端登录的平台类型
        public final PBUInt32Field platform = PBField.initUInt32(0);
        /**
         * uid is field 7 string via key 58, which is (7 << 3) | 2, with an empty default.
         */
        public final PBStringField uid = PBField.initString("");
        //手机号
        public final PBStringField phone = PBField.initString("");
        //时间戳
        public final PBUInt64Field ts = PBField.initUInt64(0);
        // 验证码发送类型
        public final PBUInt32Field send_type = PBField.initUInt32(0);
    }

    /**
     * A login-or-register response with twelve fields: two tiny ids, bind state, two uid types, a
     * code, the sdk uid strings, an interval and a password flag.
     */
    public final static class PhoneUserLoginOrRegisterRsp extends MessageMicro<PhoneUserLoginOrRegisterRsp>{

        /**
         * Each key is 8 times the field number plus the wire type, covering fields 1 to 12 in
         * order. Strings carry low bits 2 (keys 10, 74 and 82 are fields 1, 9 and 10); the rest
         * are varints. The 0L defaults sit at indexes 1, 4 and 10, the three 64-bit fields
         * tiny_id, mapping_tiny_id and interval.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(

                new int[]{
                        10, 16, 24, 32, 40, 48, 56, 64, 74, 82,
                        88, 96
                },
                new java.lang.String[]{
                        "a2",
                        "tiny_id",
                        "is_bind",
                        "wt_app_id",
                        "mapping_tiny_id",
                        "origin_uid_type",
                        "uid_type",
                        "code",
                        "sdk_uid",
                        "sdk_uid_key",
                        "interval",
                        "need_set_password"
                },
                new java.lang.Object[]{
                        "", 0L, 0, 0, 0L, 0, 0, 0, "",
                        "", 0L, 0
                },
                PhoneUserLoginOrRegisterRsp.class);

        public final PBStringField a2 = PBField.initString("");

        //用户 tiny id
        public final PBUInt64Field tiny_id = PBField.initUInt64(0);
        //是否有绑定
        public final PBUInt32Field is_bind = PBField.initUInt32(0);
        //平台appid
        public final PBUInt32Field wt_app_id = PBField.initUInt32(0);
        //映射的 tiny id
        public final PBUInt64Field mapping_tiny_id = PBField.initUInt64(0);
        //原始登录态的票据类型
        public final PBUInt32Field origin_uid_type = PBField.initUInt32(0);
        //登录类型
        public final PBUInt32Field uid_type = PBField.initUInt32(0);
        //返回码
        public final PBUInt32Field code = PBField.initUInt32(0);
        //用户唯一标识id
        public final PBStringField sdk_uid = PBField.initString("");
        //校验sdk_uid的key
        public final PBStringField sdk_uid_key = PBField.initString("");
        //服务器客户端校验时间间隔
        public final PBUInt64Field interval = PBField.initUInt64(0);
        //是否需要用户设置密码
        public final PBUInt32Field need_set_password = PBField.initUInt32(0);
    }

    /**
     * A login-or-register request holding only a phone and an ext string.
     */
    public final static class PhoneUserLoginOrRegisterReq extends MessageMicro<PhoneUserLoginOrRegisterReq>{

        /**
         * Keys 10 and 18 make phone and ext fields 1 and 2 strings. PhoneUserLoginReq and
         * PhoneUserUpdatePwdReq start with the same two keys.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{
                        10, 18
                },
                new java.lang.String[]{
                        "phone",
                        "ext"},
                new java.lang.Object[]{
                        "", ""},
                PhoneUserLoginOrRegisterReq.class);

        //手机号
        public final PBStringField phone = PBField.initString("");
        //扩展字段
        public final PBStringField ext = PBField.initString("");
    }

    /*****************************手机号登录*************************************/
    public final static class PhoneUserLoginRsp extends MessageMicro<PhoneUserLoginRsp>{

        /**
         * Identical in keys, names and defaults to the PhoneUserLoginOrRegisterRsp map, so by the
         * protobuf wire format the bytes of either response decode the same way under the other
         * class.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{
                        10, 16, 24, 32, 40, 48, 56, 64, 74, 82,
                        88, 96
                },
                new java.lang.String[]{
                        "a2",
                        "tiny_id",
                        "is_bind",
                        "wt_app_id",
                        "mapping_tiny_id",
                        "origin_uid_type",
                        "uid_type",
                        "code",
                        "sdk_uid",
                        "sdk_uid_key",
                        "interval",
                        "need_set_password"
                },
                new java.lang.Object[]{
                        "", 0L, 0, 0, 0L, 0, 0, 0, "",
                        "", 0L, 0
                },
                PhoneUserLoginRsp.class);

        public final PBStringField a2 = PBField.initString("");

        //用户 tiny id
        public final PBUInt64Field tiny_id = PBField.initUInt64(0);
        //是否有绑定
        public final PBUInt32Field is_bind = PBField.initUInt32(0);
        //平台appid
        public final PBUInt32Field wt_app_id = PBField.initUInt32(0);
        //映射的 tiny id
        public final PBUInt64Field mapping_tiny_id = PBField.initUInt64(0);
        //原始登录态的票据类型
        public final PBUInt32Field origin_uid_type = PBField.initUInt32(0);
        //登录类型
        public final PBUInt32Field uid_type = PBField.initUInt32(0);
        //返回码
        public final PBUInt32Field code = PBField.initUInt32(0);
        //用户唯一标识id
        public final PBStringField sdk_uid = PBField.initString("");
        //校验sdk_uid的key
        public final PBStringField sdk_uid_key = PBField.initString("");
        //服务器客户端校验时间间隔
        public final PBUInt64Field interval = PBField.initUInt64(0);
        //是否需要用户设置密码
        public final PBUInt32Field need_set_password = PBField.initUInt32(0);
    }

    /**
     * A phone login request with the same two-string shape as the login-or-register request.
     */
    public final static class PhoneUserLoginReq extends MessageMicro<PhoneUserLoginReq>{

        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18}
                , new java.lang.String[]{"phone", "ext"}
                , new java.lang.Object[]{"", ""},
                PhoneUserLoginReq.class);

        //手机号
        public final PBStringField phone = PBField.initString("");
        //扩展字段
        public final PBStringField ext = PBField.initString("");
    }

    /*****************************绑定判断接口**********************************/
    public final static class HasBindUidRsp extends MessageMicro<HasBindUidRsp>{

        /**
         * Two varint results: verify_result at key 8 (field 1) and bind_result at key 16 (field
         * 2), both defaulting to 0.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{
                        8, 16
                },
                new java.lang.String[]{
                        "verify_result",
                        "bind_result"
                },
                new java.lang.Object[]{
                        0, 0
                },
                HasBindUidRsp.class);

        //验证结果
        public final PBUInt32Field verify_result = PBField.initUInt32(0);
        //绑定结果
        public final PBUInt32Field bind_result = PBField.initUInt32(0);
    }

    /**
     * A bind check request carrying a phone, its SMS code and the code's send type.
     */
    public final static class HasBindUidReq extends MessageMicro<HasBindUidReq>{

        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{
                        10, 18, 24
                },
                new java.lang.String[]{
                        "phone",
                        "sms_code",
                        "send_type"
                },
                new java.lang.Object[]{
                        "", "", 0
                },
                HasBindUidReq.class);

        //手机号
        public final PBStringField phone = PBField.initString("");
        //短信验证码
        public final PBStringField sms_code = PBField.initString("");
        // 验证码类型
        public final PBUInt32Field send_type = PBField.initUInt32(0);
    }

    /*****************************判断用户平台有无绑定手机号**********************************/
    public final static class HasBindPhoneRsp extends MessageMicro<HasBindPhoneRsp>{

        /**
         * code is field 1 varint via key 8, and phone is field 2 string via key 18.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{
                        8, 18
                },
                new java.lang.String[]{
                        "code",
                        "phone"
                },
                new java.lang.Object[]{
                        0, ""
                },
                HasBindPhoneRsp.class);

        //是否已绑定手机号的返回码
        public final PBUInt32Field code = PBField.initUInt32(0);
        //用户平台绑定的手机号
        public final PBStringField phone = PBField.initString("");
    }

    /**
     * A bind-phone check request with only the uid type.
     */
    public final static class HasBindPhoneReq extends MessageMicro<HasBindPhoneReq>{

        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{
                        8
                },
                new java.lang.String[]{
                        "uid_type"
                },
                new java.lang.Object[]{
                        0
                },
                HasBindPhoneReq.class);

        //绑定登录的uid类型
        public final PBUInt32Field uid_type = PBField.initUInt32(0);
    }

    /**
     * The private, empty constructor stops other code from creating instances of the outer class.
     * The class is also final, so it cannot be subclassed.
     */
    private PbLoginMobile(){

    }
}
