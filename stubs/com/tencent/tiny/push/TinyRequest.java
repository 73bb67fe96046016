// Stand-in for the tiny channel SDK: one pushed message.
package com.tencent.tiny.push;

public class TinyRequest {
    public String url;
    public byte[] bizBuf;

    public TinyRequest(String url, byte[] bizBuf) {
        this.url = url;
        this.bizBuf = bizBuf;
    }
}
