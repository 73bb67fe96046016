/*
 * Account-service protobuf messages built on MessageMicro. Each class pairs its public field
 * objects with a static __fieldMap__ whose three arrays give, in the same order, each field's tag,
 * name and default. A tag is the field number shifted left by three, ORed with the wire type. For
 * example, 8 is field 1 as a varint and 18 is field 2 as length-delimited data.
 */
package com.tencent.pbuserinfo;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Account messages of the userinfo service: account status, account info, phone binding, password
 * update and account cancellation.
 */
public final class PbUserinfo {
    /**
     * Only a namespace for the nested message classes; it is never instantiated.
     */
    private PbUserinfo() {
    }

    public static final class PhoneInfo extends MessageMicro<PhoneInfo> {
        /**
         * Tags 10 and 18 are fields 1 and 2 with wire type 2, as strings use; both default to the
         * empty string.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"nationCode", "phoneNumber"}, new Object[]{"", ""}, PhoneInfo.class);
        public final PBStringField nationCode = PBField.initString("");
        public final PBStringField phoneNumber = PBField.initString("");
    }

    public static final class AccountStatusReq extends MessageMicro<AccountStatusReq> {
        /**
         * The empty arrays give the request no fields, so it encodes to zero bytes.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{}, new String[]{}, new Object[]{}, AccountStatusReq.class);
    }

    /**
     * status 1 asks the app to show desc.
     */
    public static final class AccountStatusRsp extends MessageMicro<AccountStatusRsp> {
        /**
         * Tag 8 carries status as a varint in field 1, and tag 18 carries desc as a string in
         * field 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"status", "desc"}, new Object[]{0, ""}, AccountStatusRsp.class);
        public final PBUInt32Field status = PBField.initUInt32(0);
        public final PBStringField desc = PBField.initString("");
    }

    public static final class GetMyAccountInfoReq extends MessageMicro<GetMyAccountInfoReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{}, new String[]{}, new Object[]{}, GetMyAccountInfoReq.class);
    }

    public static final class GetMyAccountInfoRsp extends MessageMicro<GetMyAccountInfoRsp> {
        /**
         * phoneInfo is an embedded message in field 2 (tag 18, length-delimited). Its default in
         * the map is null, since a message has no scalar default. The field starts as a fresh,
         * non-final PhoneInfo object.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"hasSetPwd", "phoneInfo"}, new Object[]{0, null}, GetMyAccountInfoRsp.class);
        public final PBUInt32Field hasSetPwd = PBField.initUInt32(0);
        public PhoneInfo phoneInfo = new PhoneInfo();
    }

    public static final class BindPhoneReq extends MessageMicro<BindPhoneReq> {
        /**
         * Tags 10, 18, 26 and 34 are fields 1 to 4, each computed as number shifted by three, ORed
         * with 2. Field 1 is the embedded PhoneInfo, so its default is null.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34}, new String[]{"phone", "code", "codeType", "scene"}, new Object[]{null, "", "", ""}, BindPhoneReq.class);
        public PhoneInfo phone = new PhoneInfo();
        public final PBStringField code = PBField.initString("");
        public final PBStringField codeType = PBField.initString("");
        public final PBStringField scene = PBField.initString("");
    }

    /**
     * bindPhone 1: the number was bound to this account, which must log in again.
     */
    public static final class BindRsp extends MessageMicro<BindRsp> {
        /**
         * Tag 8 is field 1 as a varint, holding the uint32 bindPhone.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"bindPhone"}, new Object[]{0}, BindRsp.class);
        public final PBUInt32Field bindPhone = PBField.initUInt32(0);
    }

    /**
     * ext is a JSON text carrying the action and the hashed password.
     */
    public static final class PhoneUserUpdatePwdReq extends MessageMicro<PhoneUserUpdatePwdReq> {
        /**
         * Here phone is a plain string in field 1, not the PhoneInfo message that BindPhoneReq
         * embeds.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"phone", "ext"}, new Object[]{"", ""}, PhoneUserUpdatePwdReq.class);
        public final PBStringField phone = PBField.initString("");
        public final PBStringField ext = PBField.initString("");
    }

    public static final class PhoneUserUpdatePwdRsp extends MessageMicro<PhoneUserUpdatePwdRsp> {
        /**
         * No fields: an empty response body signals the outcome on its own.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{}, new String[]{}, new Object[]{}, PhoneUserUpdatePwdRsp.class);
    }

    public static final class CancelAccountReq extends MessageMicro<CancelAccountReq> {
        /**
         * No fields, so this request and its response below encode to zero bytes.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{}, new String[]{}, new Object[]{}, CancelAccountReq.class);
    }

    public static final class CancelAccountRsp extends MessageMicro<CancelAccountRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{}, new String[]{}, new Object[]{}, CancelAccountRsp.class);
    }
}
