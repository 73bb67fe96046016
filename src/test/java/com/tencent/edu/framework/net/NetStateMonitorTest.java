/*
 * Feeds NetStateMonitor connectivity broadcasts through Robolectric shadows and checks which
 * network changes reach a registered listener. The monitor is created against the application, a
 * listener records each callback as text, and the helper swaps the active network before
 * broadcasting. A change from one mobile network type to another is not reported again, and once
 * the listener is removed a switch back to wifi is not heard.
 */
package com.tencent.edu.framework.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tencent.k12gy.testing.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetStateMonitorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The device's network becomes the given one (null: none), and Android announces it. */
    private void networkBecomes(Integer type) {
        // A connected NetworkInfo of the given type, or null so that no network is active.
        NetworkInfo info = type == null ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the queued broadcast delivery so the monitor has handled it before any assertion.
        Pages.idleFor(0);
    }

    @Test
    public void tellsItsListenersOfEachChangeBetweenNoneWifiAndMobile() {
        NetStateMonitor monitor = new NetStateMonitor();
        monitor.onCreate(app);
        List<String> heard = new ArrayList<>();
        INetStateListener listener = new INetStateListener() {
            @Override public void onNet2Mobile(int type) { heard.add("mobile " + type); }
            @Override public void onNet2Wifi(int type) { heard.add("wifi " + type); }
            @Override public void onNet2None() { heard.add("none"); }
        };
        monitor.addNetStateListener(listener);

        networkBecomes(ConnectivityManager.TYPE_WIFI);
        assertTrue(monitor.isWifiConnected());
        // LTE is set before the switch to mobile, which the monitor then reports as type 4.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        networkBecomes(ConnectivityManager.TYPE_MOBILE);
        assertEquals(4, monitor.getNetworkType());
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkType(TelephonyManager.NETWORK_TYPE_UMTS);
        // Moving from LTE to UMTS keeps the connection mobile, and no second mobile callback
        // appears in the expected list.
        networkBecomes(ConnectivityManager.TYPE_MOBILE);
        networkBecomes(null);
        assertFalse(monitor.isNetworkConnected());
        assertEquals("[wifi 1, mobile 4, none]", heard.toString());

        monitor.removeNetStateListener(listener);
        networkBecomes(ConnectivityManager.TYPE_WIFI);
        // Still three entries: the listener heard nothing after removal.
        assertEquals(3, heard.size());
    }
}
