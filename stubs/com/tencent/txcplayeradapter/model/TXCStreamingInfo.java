// Stand-in for the cloud player adapter SDK's model (field names as its callers use them).
package com.tencent.txcplayeradapter.model;

import java.util.List;

public class TXCStreamingInfo {
    public String a;
    public List<TXCSubStreamInfo> b;
}
