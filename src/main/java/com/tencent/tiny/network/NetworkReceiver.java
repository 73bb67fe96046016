/*
 * Listens for connectivity broadcasts and tells listeners whether the network actually works.
 * register installs one singleton receiver. Each broadcast interrupts the previous checking thread
 * and starts a new one. The new thread probes a fixed HTTPS address and, on failure, retries once
 * a second. Results reach listeners on that worker thread through a static list of weak
 * references, so collected listeners are skipped.
 */
package com.tencent.tiny.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.tiny.TinyChannel;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkReceiver extends BroadcastReceiver {

    public final static String TAG = "TinyNetworkReceiver";

    /**
     * Prevents the singleton from being registered twice. Nothing in this class resets it, so
     * calls after the first successful register only log.
     */
    private static boolean sHasRegister = false;

    /**
     * Weak references keep this list from holding listeners alive. Copy-on-write lets the probing
     * thread iterate while other threads add or remove entries.
     */
    public static List<WeakReference<INetworkListener>> sNetworkListeners = new CopyOnWriteArrayList<>();

    private CheckConnectThread mCheckConnectThread = null;

    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static void addNetworkListener(INetworkListener iNetworkListener) {
        if (iNetworkListener == null) {
            return;
        }
        // Adding the same listener twice creates two entries, and that listener is then notified
        // twice.
        sNetworkListeners.add(new WeakReference<>(iNetworkListener));
    }

    /**
     * Runs on the probing thread, so listeners are called off the main thread. Entries whose
     * referent has been collected are skipped but stay in the list.
     */
    private void enableNetwork(boolean enable) {
        logI(TAG, "doCheckNetwork");
        if (sNetworkListeners != null && sNetworkListeners.size() > 0) {
            Iterator<WeakReference<INetworkListener>> it = sNetworkListeners.iterator();
            while (it.hasNext()) {
                INetworkListener listener = it.next().get();
                if (listener != null) {
                    listener.onNetworkChange(enable);
                }
            }
        }
    }

    public static NetworkReceiver getInstance() {
        return NetworkReceiver.SingletonHolder.instance;
    }

    /**
     * Returns true only if the stream opens, which needs name lookup, TLS and the HTTP connection
     * to succeed. A malformed URL or any I/O failure returns false. The call blocks, so it belongs
     * on a worker thread.
     */
    private boolean httpConnectTest() {
        try {
            URL url = new URL("https://www.baidu.com");
            url.openStream().close();
            return true;

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses the logger supplied through TinyChannel when one is set, and android.util.Log
     * otherwise.
     */
    private static void logE(String tag, String msg) {
        TinyChannel.TinyLogger tinyLogger = TinyChannel.getTinyLogger();
        if (tinyLogger != null) {
            tinyLogger.e(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }

    private static void logI(String tag, String msg) {
        TinyChannel.TinyLogger tinyLogger = TinyChannel.getTinyLogger();
        if (tinyLogger != null) {
            tinyLogger.i(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public static void register(Context context) {
        if (context != null && !sHasRegister) {
            logI(TAG, "register CONNECTIVITY_ACTION");
            sHasRegister = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(getInstance(), filter);
        } else {
            logI(TAG, "register but had register");
        }
    }

    public static void removeNetworkListener(INetworkListener iNetworkListener) {
        if (iNetworkListener == null) {
            return;
        }
        // The copy-on-write iterator walks a snapshot, so removing inside the loop neither throws
        // nor skips entries. Every reference to the listener is removed.
        for (WeakReference<INetworkListener> ref : sNetworkListeners) {
            if (ref.get() == iNetworkListener) {
                sNetworkListeners.remove(ref);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        logE(TAG, "receive intent " + intent.getAction());

        // Interrupting the old thread ends its retry loop at the next check or sleep, so only the
        // newest broadcast keeps probing. A probe already under way still runs to completion.
        if (mCheckConnectThread != null) {
            mCheckConnectThread.interrupt();
            mCheckConnectThread = null;
        }

        mCheckConnectThread = new CheckConnectThread(context);
        mCheckConnectThread.start();
    }

    private NetworkReceiver() {
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final NetworkReceiver instance = new NetworkReceiver();
    }

    private class CheckConnectThread extends Thread {
        private Context mContext;

        public CheckConnectThread(Context context) {
            mContext = context;
        }

        @Override
        public void run() {
            boolean result = httpConnectTest();
            if (result) {
                enableNetwork(true);
            }
            // Retries once a second until the endpoint is reachable or the thread is interrupted.
            // Listeners hear false after each failed retry and true once on success. A first probe
            // that succeeds notifies true once.
            while (!result && !isInterrupted()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // the interrupt flag is cleared here, so stop explicitly
                    break;
                }
                result = httpConnectTest();
                enableNetwork(result);
            }
            // Logged after a success on the first probe or on a retry. A thread interrupted before
            // any success logs nothing.
            if (result) {
                logE(TAG, "now trying to reconnect");
            }
        }
    }

}
