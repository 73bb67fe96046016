// Stand-in for the cloud player adapter SDK's model (field names as its callers use them).
package com.tencent.txcplayeradapter.model;

public class TXCVideoBasicInfo {
    public String a;
    public float b;
    public String c;
    public String d;
}
