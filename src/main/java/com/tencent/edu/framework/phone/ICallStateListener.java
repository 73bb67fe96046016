/*
 * Callbacks for call-state changes: idle, or off-hook and ringing with a number.
 */
package com.tencent.edu.framework.phone;

public interface ICallStateListener {
    void onIdle();

    void onOffHook(String number);

    void onRinging(String number);
}
