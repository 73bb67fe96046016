// Stand-in for the COS v4 storage SDK: deletion of a stored object.
package com.tencent.cos.model;

public class DeleteObjectRequest extends COSRequest {
    private String appid;

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
