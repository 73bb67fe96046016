// Stand-in for the mobile verification SDK: the device's own number as the carrier reports it.
package com.tencent.oedmobileverifyexample;

public final class OEDMobileVerify {
    private OEDMobileVerify() {
    }

    /** e: number, f: carrier token, g: carrier type (CarrierType ordinal), h: verify type, i: channel. */
    public static class OEDMobileInfo {
        public String e;
        public String f;
        public int g;
        public int h;
        public int i;
    }

    public interface GetLocalPhoneNumberCallback {
        void onVerifyLocalPhoneNumber(OEDMobileInfo info);
    }
}
