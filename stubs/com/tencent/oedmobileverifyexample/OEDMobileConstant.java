// Stand-in for the mobile verification SDK: its constants.
package com.tencent.oedmobileverifyexample;

public final class OEDMobileConstant {
    private OEDMobileConstant() {
    }

    public enum CarrierType { MOBILE, UNICOM, TELECOM, UNKNOWN }
}
