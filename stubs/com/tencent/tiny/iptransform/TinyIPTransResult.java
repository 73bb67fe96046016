// Stand-in for the tiny channel SDK: an address chosen for a domain, with how to reach it.
package com.tencent.tiny.iptransform;

public class TinyIPTransResult {
    public String ip;
    public ExtraInfo extraInfo = new ExtraInfo();

    public static class ExtraInfo {
        public String extraHeader;
        public String scheme;
        public String dnsServer;
    }
}
