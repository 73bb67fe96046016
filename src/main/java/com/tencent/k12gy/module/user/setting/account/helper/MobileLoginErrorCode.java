/*
 * Collects integer error codes as named constants whose names repeat their own values, so callers
 * can compare a server error code against a constant instead of a bare literal.
 */
package com.tencent.k12gy.module.user.setting.account.helper;

public class MobileLoginErrorCode {
   public static final int ERROR_CODE_1000 = 1000;
   public static final int ERROR_CODE_1030 = 1030;
   public static final int ERROR_CODE_106 = 106;
   public static final int ERROR_CODE_200000 = 200000;
   public static final int ERROR_CODE_200001 = 200001;
   public static final int ERROR_CODE_200002 = 200002;
   public static final int ERROR_CODE_200003 = 200003;
   public static final int ERROR_CODE_200004 = 200004;
   public static final int ERROR_CODE_200005 = 200005;
   public static final int ERROR_CODE_200006 = 200006;
   public static final int ERROR_CODE_200007 = 200007;
   public static final int ERROR_CODE_200008 = 200008;
   public static final int ERROR_CODE_200009 = 200009;
   public static final int ERROR_CODE_200010 = 200010;
   public static final int ERROR_CODE_200011 = 200011;
   public static final int ERROR_CODE_200012 = 200012;
   public static final int ERROR_CODE_200013 = 200013;
   public static final int ERROR_CODE_200014 = 200014;
   /**
    * showBindError checks this code first and, on a match, ends with a toast only, leaving the
    * modify view untouched.
    */
   public static final int ERROR_CODE_200019 = 200019;
   public static final int ERROR_CODE_300001 = 300001;
   public static final int ERROR_CODE_300002 = 300002;
   public static final int ERROR_CODE_300003 = 300003;
   public static final int ERROR_CODE_300004 = 300004;
   /**
    * On this code, showBindError puts the localized verify-not-passed text in the modify view
    * instead of the server message.
    */
   public static final int ERROR_CODE_300005 = 300005;
   public static final int ERROR_CODE_300006 = 300006;
   public static final int ERROR_CODE_572200 = 572200;
}
