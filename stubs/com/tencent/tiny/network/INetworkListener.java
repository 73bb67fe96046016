// Stand-in for the tiny channel SDK: told when the network comes or goes.
package com.tencent.tiny.network;

public interface INetworkListener {
    void onNetworkChange(boolean enable);
}
