package com.tencent.edu.framework.net;

/**
 * Network transitions; type is the new network type (2, 3, 4 mobile, 1 Wi-Fi).
 */
public interface INetStateListener {
    void onNet2Mobile(int type);

    void onNet2Wifi(int type);

    void onNet2None();
}
