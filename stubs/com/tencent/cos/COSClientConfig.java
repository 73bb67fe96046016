// Stand-in for the COS v4 storage SDK: the client configuration callers create.
package com.tencent.cos;

public class COSClientConfig extends COSConfig {
}
