// Stand-in for the tiny channel SDK: what a library needs of a channel.
package com.tencent.tiny;

public interface ITinyChannel {
    void sendMsg(String cmd, String traceId, byte[] data, TinyReqListener listener);

    void addEventListener(TinyChannel.TinyListener listener);
}
