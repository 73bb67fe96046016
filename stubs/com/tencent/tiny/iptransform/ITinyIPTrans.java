// Stand-in for the tiny channel SDK: lets the app choose the address a domain connects to.
package com.tencent.tiny.iptransform;

public interface ITinyIPTrans {
    TinyIPTransResult getIPWithDomain(String domain);
}
