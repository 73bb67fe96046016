// Stand-in for the cloud player adapter SDK's model (field names as its callers use them).
package com.tencent.txcplayeradapter.model;

public class TXCSubStreamInfo {
    public String a;
    public int b;
    public int c;
    public String d;
}
