// Stand-in for the COS v4 storage SDK: storage regions.
package com.tencent.cos.common;

public enum COSEndPoint {
    COS_GZ
}
