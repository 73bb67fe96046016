/*
 * Controls a custom keyword-spotting scene: init with a license path, set the keyword list, start
 * and stop spotting, observe results, then release. The KWS_STATE constants start at 10, unlike
 * the zero-based constants elsewhere in this package.
 */
package com.tencent.ai.tvs.vdpsvoiceinput;

import java.util.ArrayList;

public interface ICustomScenceKwsInterface {
    int KWS_STATE_IDLE = 10;
    int KWS_STATE_RUNNING = 11;
    int KWS_STATE_STOPPED = 12;

    int init(String licensePath);

    int onSetCustomKws(int count, ArrayList<String> keywords);

    int onStartCustomScenceKws();

    int onStopCustomScenceKws();

    void registerCustomScenceKwsObserver(ICustomScenceKwsObserver observer);

    void unRegisterCustomScenceKwsObserver(ICustomScenceKwsObserver observer);

    int release();
}
