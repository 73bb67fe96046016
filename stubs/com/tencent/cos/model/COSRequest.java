// Stand-in for the COS v4 storage SDK: what every request names (bucket, object path, sign, listener).
package com.tencent.cos.model;

import com.tencent.cos.task.listener.IUploadTaskListener;

public class COSRequest {
    String bucket;
    String cosPath;
    String sign;
    IUploadTaskListener listener;

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getBucket() {
        return bucket;
    }

    public void setCosPath(String cosPath) {
        this.cosPath = cosPath;
    }

    public String getCosPath() {
        return cosPath;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setListener(IUploadTaskListener listener) {
        this.listener = listener;
    }

    public IUploadTaskListener getListener() {
        return listener;
    }
}
