// Stand-in for the COS v4 storage SDK: client settings (endpoint, protocol, retries), kept as given.
package com.tencent.cos;

import com.tencent.cos.common.COSEndPoint;

public class COSConfig {
    private COSEndPoint endPoint = COSEndPoint.COS_GZ;
    private String httpProtocol = "https://";
    private int maxRetryCount;

    public COSEndPoint getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(COSEndPoint endPoint) {
        this.endPoint = endPoint;
    }

    public String getHttpProtocol() {
        return httpProtocol;
    }

    public void setHttpProtocol(String httpProtocol) {
        this.httpProtocol = httpProtocol;
    }

    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }
}
