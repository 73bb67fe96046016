/*
 * Three integer connection states, idle, connecting and connected, numbered zero to two.
 */
package com.tencent.k12gy.module.video.widget.screen.screencast;

/**
 * 连接状态
 */
public @interface ConnectState {

    int STATE_IDLE = 0;
    int STATE_CONNECTING = 1;
    int STATE_CONNECTED = 2;

}
