/*
 * Sets call states on the shadow TelephonyManager and checks that PhoneStateMonitor relays each
 * one, with its number, to a registered call state listener, and stops once the listener is
 * removed.
 */
package com.tencent.edu.framework.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.tencent.k12gy.testing.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhoneStateMonitorTest {

    @Test
    public void relaysCallStatesWhileSomeoneListens() {
        PhoneStateMonitor monitor = new PhoneStateMonitor();
        monitor.onCreate(RuntimeEnvironment.getApplication());
        List<String> heard = new ArrayList<>();
        ICallStateListener listener = new ICallStateListener() {
            @Override public void onIdle() { heard.add("idle"); }
            @Override public void onOffHook(String number) { heard.add("offhook " + number); }
            @Override public void onRinging(String number) { heard.add("ringing " + number); }
        };
        monitor.addCallStateListener(listener);
        // Cleared after registering so any callback made during registration is left out of the
        // check.
        heard.clear();
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "10086");
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        // Runs queued work so the three state changes reach the listener before the check.
        Pages.idleFor(0);
        // Android hands the number on only while it rings
        assertEquals("[ringing 10086, offhook null, idle]", heard.toString());

        monitor.removeCallStateListener(listener);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10010");
        Pages.idleFor(0);
        // The later ringing with another number is not heard, so the count stays at three.
        assertEquals(3, heard.size());
    }
}
