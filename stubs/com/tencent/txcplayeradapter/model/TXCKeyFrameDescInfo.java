// Stand-in for the cloud player adapter SDK's model (field names as its callers use them).
package com.tencent.txcplayeradapter.model;

public class TXCKeyFrameDescInfo {
    public long a;
    public String b;
}
