/*
 * Exercises EventMgr's delivery rules with an anonymous observer that records each event, its data
 * and the name of the thread it ran on. A notify made on a worker thread is not delivered there;
 * delivery waits until the main looper runs. A notify made on the main thread delivers at once,
 * while notifyAsyn waits for the looper. A duplicate registration still yields one delivery.
 * Removal stops delivery, and an event nobody listens to is ignored.
 */
package com.tencent.k12gy.common.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.k12gy.common.coroutine.ThreadMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventMgrTest {
    /** Each event heard: "event data thread". */
    private final List<String> heard = new ArrayList<>();

    /**
     * The host is passed straight to the observer; the first test gives null and the second a
     * fresh host, and both still receive events.
     */
    private EventObserver observer(EventObserverHost host) {
        return new EventObserver(host) {
            @Override
            public void onEvent(String event, Object data) {
                heard.add(event + " " + data + " " + Thread.currentThread().getName());
            }
        };
    }

    @Test
    public void anEventNotifiedOnAnyThreadReachesItsObserversOnTheUiThread() {
        EventObserver observer = observer(null);
        EventMgr.getInstance().addEventObserver("ev_test_sub", observer);
        ThreadMgr.postToSubThread(() -> EventMgr.getInstance().notify("ev_test_sub", 1));
        // Running the worker looper executes the posted notify, yet nothing has been heard, which
        // shows delivery was handed on rather than run on that thread.
        shadowOf(ThreadMgr.getInstance().getSubThreadLooper()).idle();
        assertEquals(0, heard.size());
        shadowOf(Looper.getMainLooper()).idle();
        // The recorded thread name must match the main looper's thread, for example "[ev_test_sub
        // 1 main]" when that thread is named main.
        assertEquals("[ev_test_sub 1 " + Looper.getMainLooper().getThread().getName() + "]", heard.toString());
        EventMgr.getInstance().delEventObserver("ev_test_sub", observer);
    }

    @Test
    public void notifyOnTheUiThreadDeliversAtOnceAndNotifyAsynLater() {
        EventObserverHost host = new EventObserverHost();
        EventObserver observer = observer(host);
        EventMgr.getInstance().addEventObserver("ev_test_ui", observer);
        // The same observer is added twice, yet the synchronous notify below grows the list by
        // exactly one.
        EventMgr.getInstance().addEventObserver("ev_test_ui", observer);
        EventMgr.getInstance().notify("ev_test_ui", "now");
        assertEquals(1, heard.size());
        // notifyAsyn only queues the call, so the count stays at one until the main looper is
        // idled.
        EventMgr.getInstance().notifyAsyn("ev_test_ui", "later");
        assertEquals(1, heard.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, heard.size());

        EventMgr.getInstance().delEventObserver("ev_test_ui", observer);
        EventMgr.getInstance().notify("ev_test_ui", "gone");
        // An event with no registered observers must neither deliver nor throw.
        EventMgr.getInstance().notify("ev_test_unknown", "none");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, heard.size());
    }
}
