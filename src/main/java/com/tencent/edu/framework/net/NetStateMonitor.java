/*
 * Keeps one set of network-change listeners for the app and relays connectivity changes to them.
 * onCreate stores the context and builds a NetStateReceiver that calls back into this monitor, so
 * onCreate must run before the first listener is added. The receiver is registered with the
 * context when the set reaches one listener and unregistered when the set becomes empty. Each
 * onNet2* callback copies the set under the lock and notifies the copy, so a listener may add or
 * remove itself during a callback. The query methods ask ConnectivityManager and NetUtils directly
 * each time and do not depend on the receiver.
 */
package com.tencent.edu.framework.net;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.edu.framework.component.PersistentAppComponent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class NetStateMonitor extends PersistentAppComponent implements INetStateListener {

    private static final String TAG = "edu_NetStateMonitor";
    /**
     * A HashSet, so adding the same listener twice keeps a single entry.
     */
    private final Set<INetStateListener> listeners = new HashSet<>();
    private NetStateReceiver receiver;
    private Context context;

    private void setReceiverRegistered(boolean isRegistered) {
        if (isRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(receiver, filter);
        } else {
            // Android throws IllegalArgumentException when unregistering a receiver that is not
            // registered; the catch turns that case into a no-op.
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                // receiver was not registered
            }
        }
    }

    public synchronized void addNetStateListener(INetStateListener stateListener) {
        if (stateListener != null) {
            listeners.add(stateListener);
            // Registering only when the set has just reached one entry gives many listeners a
            // single shared receiver.
            if (listeners.size() == 1) {
                setReceiverRegistered(true);
            }
        }
    }

    public int getNetworkType() {
        return NetUtils.getNetworkType(context);
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null and the result is false rather
        // than an exception.
        return networkInfo != null && networkInfo.isConnected();
    }

    public boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @Override
    protected void onCreate(Context context) {
        this.context = context;
        // The receiver reports transitions to this monitor, which forwards them to every listener
        // in the set.
        receiver = new NetStateReceiver(this);
    }

    private synchronized ArrayList<INetStateListener> copyListeners() {
        return new ArrayList<>(listeners);
    }

    @Override
    public void onNet2Mobile(int type) {
        // The copy is taken under the lock, but the callbacks run after it is released, so a slow
        // listener does not block add or remove.
        ArrayList<INetStateListener> snapshot = copyListeners();
        for (INetStateListener listener : snapshot) {
            listener.onNet2Mobile(type);
        }
    }

    @Override
    public void onNet2None() {
        ArrayList<INetStateListener> snapshot = copyListeners();
        for (INetStateListener listener : snapshot) {
            listener.onNet2None();
        }
    }

    @Override
    public void onNet2Wifi(int type) {
        ArrayList<INetStateListener> snapshot = copyListeners();
        for (INetStateListener listener : snapshot) {
            listener.onNet2Wifi(type);
        }
    }

    public synchronized void removeNetStateListener(INetStateListener stateListener) {
        if (stateListener != null) {
            listeners.remove(stateListener);
            // Unregistering when the last listener leaves stops broadcasts until a later add
            // registers again.
            if (listeners.size() == 0) {
                setReceiverRegistered(false);
            }
        }
    }
}
