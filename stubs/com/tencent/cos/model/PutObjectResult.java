// Stand-in for the COS v4 storage SDK: outcome of an upload; callers read the stored object's URL as j.
package com.tencent.cos.model;

public class PutObjectResult extends COSResult {
    public String j;
}
