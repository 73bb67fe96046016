// Stand-in for the COS v4 storage SDK: outcome of a request; callers read the code as a and the message as b.
package com.tencent.cos.model;

public class COSResult {
    public int a;
    public String b;
}
