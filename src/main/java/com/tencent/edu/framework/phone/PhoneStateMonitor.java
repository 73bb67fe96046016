/*
 * Relays telephony call-state changes to a set of app listeners. The TelephonyManager subscription
 * starts when the first listener is added and is switched to LISTEN_NONE when the last one is
 * removed, so call states are only reported while someone is listening. onCreate must run first,
 * because the add and remove paths read the stored context. For each reported state the set is
 * copied under the lock and the copy is notified, which lets a listener add or remove itself
 * inside its own callback.
 */
package com.tencent.edu.framework.phone;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.tencent.edu.framework.component.PersistentAppComponent;
import com.tencent.edu.utils.EduLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class PhoneStateMonitor extends PersistentAppComponent {

    private static final String TAG = "edu_PhoneStateMonitor";
    private final Set<ICallStateListener> listeners = new HashSet<>();
    /**
     * A single listener instance is used to both subscribe and unsubscribe; passing that same
     * instance with LISTEN_NONE is what cancels the subscription.
     */
    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Any state other than idle, off-hook or ringing matches no case and notifies no one.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE: {
                    EduLog.d(TAG, "CALL_STATE_IDLE");
                    ArrayList<ICallStateListener> snapshot = snapshotListeners();
                    for (ICallStateListener listener : snapshot) {
                        listener.onIdle();
                    }
                    break;
                }
                case TelephonyManager.CALL_STATE_OFFHOOK: {
                    EduLog.d(TAG, "CALL_STATE_OFFHOOK");
                    ArrayList<ICallStateListener> snapshot = snapshotListeners();
                    for (ICallStateListener listener : snapshot) {
                        // Off-hook forwards whatever number the platform supplied with this event.
                        listener.onOffHook(incomingNumber);
                    }
                    break;
                }
                case TelephonyManager.CALL_STATE_RINGING: {
                    EduLog.d(TAG, "CALL_STATE_RINGING:" + incomingNumber);
                    ArrayList<ICallStateListener> snapshot = snapshotListeners();
                    for (ICallStateListener listener : snapshot) {
                        listener.onRinging(incomingNumber);
                    }
                    break;
                }
            }
        }
    };
    private Context context;

    /**
     * Synchronized with add and remove, so the copy never sees the set in the middle of a change.
     */
    private synchronized ArrayList<ICallStateListener> snapshotListeners() {
        return new ArrayList<>(listeners);
    }

    private void setListening(boolean isListening) {
        if (isListening) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } else {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    public synchronized void addCallStateListener(ICallStateListener stateListener) {
        if (stateListener != null) {
            listeners.add(stateListener);
            // Only the move from zero to one listener subscribes with TelephonyManager.
            if (listeners.size() == 1) {
                setListening(true);
            }
        }
    }

    @Override
    protected void onCreate(Context context) {
        this.context = context;
    }

    public synchronized void removeCallStateListener(ICallStateListener stateListener) {
        if (stateListener != null) {
            listeners.remove(stateListener);
            if (listeners.size() == 0) {
                setListening(false);
            }
        }
    }
}
