/*
 * Checks how the protocol manager singleton routes, caches, resends and queues requests, using a
 * fake executor registered for protocol "cs". The fake records every request in `sent` and either
 * fails while `failuresLeft` is positive or replies with "reply to " plus the request body. On the
 * caller side, a byte-array listener turns both of its callbacks into strings in `heard`. Each
 * test therefore asserts two things: how many sends reached the executor, and what the caller was
 * told. Tests use different bodies because the body is part of the request id the cache is keyed
 * on.
 */
package com.tencent.edu.protocol.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.tencent.edu.framework.component.impl.ThreadPoolManager;
import com.tencent.edu.protocol.ICSRequest;
import com.tencent.edu.protocol.ICSRequestListener;
import com.tencent.edu.protocol.IExecuteListener;
import com.tencent.edu.protocol.IProtocolManager;
import com.tencent.edu.protocol.IRequestExecutor;
import com.tencent.k12gy.module.startup.VideoSDKInitTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProtocolManagerTest {
    private IProtocolManager manager;
    /** What the host's channel does with each send: answer with a reply, or fail. */
    private final List<ICSRequest<?>> sent = new ArrayList<>();
    /**
     * The number of upcoming sends the fake executor fails before it starts replying; it starts at
     * zero, so sends succeed unless a test sets it.
     */
    private int failuresLeft;

    /**
     * The request is recorded before the fail-or-reply decision, so `sent` also counts failed
     * attempts and resends. A success replies with code 0 and an empty message, so body "lesson 1"
     * comes back as "reply to lesson 1".
     */
    private final IRequestExecutor channel = new IRequestExecutor() {
        @Override
        public void execute(ICSRequest<?> request, IExecuteListener listener) {
            sent.add(request);
            if (failuresLeft > 0) {
                failuresLeft--;
                listener.onError(-1, "timeout");
            } else {
                listener.onReceived(0, "", ("reply to " + new String(request.getByteData(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
            }
        }
    };

    /** What the caller hears: "code message reply" or "error code message". */
    private final List<String> heard = new ArrayList<>();

    /**
     * Because the message is empty, the reply format puts two spaces between code and reply, as in
     * "0  reply to lesson 1". A null reply prints as "null". Errors carry an "error" prefix so the
     * two callbacks can be told apart.
     */
    private final ICSRequestListener<byte[]> listener = new ICSRequestListener<byte[]>() {
        @Override
        public void onReceived(int errorCode, String errorMsg, byte[] rsp) {
            heard.add(errorCode + " " + errorMsg + " " + (rsp == null ? null : new String(rsp, StandardCharsets.UTF_8)));
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            heard.add("error " + errorCode + " " + errorMsg);
        }
    };

    /**
     * Every request built here passes the same constructor argument, so requests differ only in
     * protocol and body. The body is re-encoded on each getByteData call.
     */
    private static BaseCSRequest<byte[]> request(String protocol, String body) {
        return new BaseCSRequest<byte[]>("GetLesson") {
            @Override
            public String getProtocol() {
                return protocol;
            }

            @Override
            public byte[] getByteData() {
                return body.getBytes(StandardCharsets.UTF_8);
            }
        };
    }

    /** The edu framework attached as the splash's video SDK task does, and the host's executor registered. */
    @Before
    public void setUp() {
        new VideoSDKInitTask().init(RuntimeEnvironment.getApplication());
        manager = ProtocolManager.getInstance();
        // Registered before each test so that "cs" reaches this test instance's channel, whose
        // lists the assertions read.
        manager.registerExecutor("cs", channel);
    }

    @Test
    public void executesThroughTheProtocolsExecutor() {
        manager.execute(request("cs", "lesson 1"), listener, null);
        assertEquals(1, sent.size());
        assertEquals("[0  reply to lesson 1]", heard.toString());

        // No executor is registered for "http", so nothing is sent. The caller gets onReceived,
        // not onError, with code -1, the message naming the protocol, and a null reply.
        manager.execute(request("http", "lesson 1"), listener, null);
        assertEquals(1, sent.size());
        assertEquals("-1 not support protocol:http null", heard.get(1));
    }

    @Test
    public void answersFromTheCacheWhileTheReplyIsYoungerThanTheExpiry() throws Exception {
        // With a 60 s expiry, the second identical call is answered from the reply stored by the
        // first: the send count stays at 1, yet the listener hears the reply twice.
        manager.executeWithCache(request("cs", "lesson 2"), listener, null, 60);
        manager.executeWithCache(request("cs", "lesson 2"), listener, null, 60);
        assertEquals(1, sent.size());
        assertEquals("[0  reply to lesson 2, 0  reply to lesson 2]", heard.toString());

        // a plain execute neither reads nor writes the cache
        manager.execute(request("cs", "lesson 2"), listener, null);
        assertEquals(2, sent.size());

        // After 1.1 s the stored reply is older than the 1 s expiry passed next, so the request
        // goes out again and the count becomes 3.
        Thread.sleep(1100);
        manager.executeWithCache(request("cs", "lesson 2"), listener, null, 1);
        assertEquals(3, sent.size());
        // another body is another request id
        manager.executeWithCache(request("cs", "lesson 3"), listener, null, 60);
        assertEquals(4, sent.size());
    }

    @Test
    public void resendsAFailedRequestTwiceTwoSecondsApartThenReportsTheError() {
        // Five failures is more than the three attempts expected, so every attempt fails and two
        // failures are left unused.
        failuresLeft = 5;
        manager.execute(request("cs", "lesson 4"), listener, null);
        assertEquals(1, sent.size());
        // Resends are posted on the sub-thread looper. At 1999 ms of virtual time nothing has been
        // resent; the extra 1 ms reaches the 2000 ms delay.
        shadowOf(ThreadPoolManager.getInstance().getSubThreadHandler().getLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals(1, sent.size());
        shadowOf(ThreadPoolManager.getInstance().getSubThreadHandler().getLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(2, sent.size());
        // A failed attempt that will be retried is not reported to the caller.
        assertEquals(0, heard.size());
        // Two more seconds bring the third and last attempt. Only its failure is reported, once,
        // through onError.
        shadowOf(ThreadPoolManager.getInstance().getSubThreadHandler().getLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(3, sent.size());
        assertEquals("[error -1 timeout]", heard.toString());
    }

    @Test
    public void aReplyThatDoesNotParseIsReportedWithCode9001() {
        BaseCSRequest<byte[]> request = new BaseCSRequest<byte[]>("GetLesson") {
            @Override
            public String getProtocol() {
                return "cs";
            }

            @Override
            public byte[] getByteData() {
                return new byte[]{1};
            }

            @Override
            public ResponseHandler<byte[]> getResponseHandler() {
                return data -> {
                    throw new IllegalStateException("bad reply");
                };
            }
        };
        // The handler's exception message reaches onReceived with code -9001 and a null reply, not
        // onError.
        manager.executeWithCache(request, listener, null, 60);
        assertEquals("[-9001 bad reply null]", heard.toString());
        // a reply that does not parse is not cached, so the next call sends again
        manager.executeWithCache(request, listener, null, 60);
        assertEquals(2, sent.size());
    }

    @Test
    public void anErrorReplyIsNotAnsweredFromTheCacheLater() {
        // Replaces the "cs" executor with one that answers every send with code 1, a message and a
        // body.
        manager.registerExecutor("cs", (request, replyTo) -> {
            sent.add(request);
            replyTo.onReceived(1, "not signed in", "refused".getBytes(StandardCharsets.UTF_8));
        });
        // A reply with a non-zero code is passed on as received, but the next identical cached
        // call still sends again, so the count reaches 2.
        manager.executeWithCache(request("cs", "lesson 5"), listener, null, 60);
        manager.executeWithCache(request("cs", "lesson 5"), listener, null, 60);
        assertEquals(2, sent.size());
        assertEquals("[1 not signed in refused, 1 not signed in refused]", heard.toString());
    }

    /** The device's network becomes wifi, or none, Android announces it, and 5 s pass. */
    private static void network(boolean up) {
        Context app = RuntimeEnvironment.getApplication();
        // The active network becomes a connected wifi network, or null for no network at all.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(up
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
        // The broadcast lets receivers registered for connectivity changes read the state just
        // set.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Advancing the main looper 5 s of virtual time delivers the broadcast and runs any work
        // delayed up to then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void keepsRequestsMadeOfflineOnceEachAndSendsThemWhenTheNetworkIsBack() {
        // an offline request is replayed on the default protocol
        manager.registerExecutor("", channel);
        network(false);
        // These three offline calls hold two distinct bodies; "report 1" repeats.
        manager.executeOffline(request("", "report 1"), listener, null);
        manager.executeOffline(request("", "report 2"), listener, null);
        manager.executeOffline(request("", "report 1"), listener, null);
        assertEquals(0, sent.size());

        network(true);
        // Only two sends happen, so the repeated body was kept once, and the order follows first
        // arrival. Replays do not call the listener.
        assertEquals(2, sent.size());
        assertEquals("report 2", new String(sent.get(1).getByteData(), StandardCharsets.UTF_8));
        assertEquals(0, heard.size());
        // each was removed once answered
        network(false);
        network(true);
        assertEquals(2, sent.size());
    }
}
