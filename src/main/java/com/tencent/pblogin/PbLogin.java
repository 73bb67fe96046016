/*
 * Declares protobuf messages on the MessageMicro runtime for checking a phone verification code.
 * The request carries seven string fields and the response carries one error-message string.
 */
package com.tencent.pblogin;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;

public final class PbLogin {
    private PbLogin() {
    }

    //校验验证码 rsp
    public static final class CheckVerifyCodeRsp extends MessageMicro<CheckVerifyCodeRsp> {
        /**
         * Single string field 1, so its tag is 10, since (1 << 3) | 2 is 10.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                10,
        }, new String[]{
                "err_msg",
        }, new Object[]{
                "",
        }, CheckVerifyCodeRsp.class);
        //失败原因
        public final PBStringField err_msg = PBField.initString("");

    }

    public static final class CheckVerifyCodeReq extends MessageMicro<CheckVerifyCodeReq> {
        /**
         * All seven fields are strings, so every tag ends in wire type 2. The tags run 10, 18 and
         * so on up to 58 for field numbers 1 to 7, and each default is a String.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                10,
                18,
                26,
                34,
                42,
                50,
                58
        }, new String[]{
                "app_id",
                "scene",
                "nation_code",
                "phone_number",
                "platform",
                "code_type",
                "verify_code",
        }, new Object[]{
                "",
                "",
                "",
                "",
                "",
                "",
                ""
        }, CheckVerifyCodeReq.class);

        /**
         * The declaration order matches the map entries index by index, from app_id at tag 10 to
         * verify_code at tag 58.
         */
        public final PBStringField app_id = PBField.initString("");
        //场景
        public final PBStringField scene = PBField.initString("");
        //国别代码
        public final PBStringField nation_code = PBField.initString("");
        //手机号码
        public final PBStringField phone_number = PBField.initString("");
        //客户端平台
        public final PBStringField platform = PBField.initString("");
        //验证码类型
        public final PBStringField code_type = PBField.initString("");
        //验证码
        public final PBStringField verify_code = PBField.initString("");
    }
}
