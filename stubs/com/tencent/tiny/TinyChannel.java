// Stand-in for the tiny channel SDK: instead of a socket to the backend it connects to the in-process
// backend replacement (com.tencent.tiny.server.TinyServer). open() reports onOpen to the listeners on the main
// thread; each request is answered by the server through the request's listener, later, on the channel's own
// network thread (one for all channels, in order), after a round trip, as an answer from the network would come. When
// the server closes the connection the listeners get onClose, and the channel connects again (signed in as before) and
// reports onOpen.
package com.tencent.tiny;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tiny.iptransform.ITinyIPTrans;
import com.tencent.tiny.server.TinyServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class TinyChannel implements ITinyChannel {
    public enum EnvType { TEST }

    public interface TinyListener {
        void onClose();

        void onError(long seq, String cmd, int channelCode, int errorCode, String errorMsg, byte[] data);

        void onKickOut(int code, String reason);

        void onMessage(long seq, String cmd, byte[] data);

        void onOpen();

        void onPush(com.tencent.tiny.push.TinyPushMessages pushMessages);
    }

    public interface TinyLogger {
        void d(String tag, String msg);

        void e(String tag, String msg);

        void i(String tag, String msg);

        void v(String tag, String msg);

        void w(String tag, String msg);
    }

    private static final String TAG = "TinyChannel";
    private static TinyLogger tinyLogger;
    /** No answer comes sooner: a Java caller of a suspending request hears only one that comes after it suspended. */
    private static final long ROUND_TRIP_MS = 50;
    private static final ScheduledExecutorService network = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "TinyChannel-network");
        t.setDaemon(true);
        return t;
    });

    private final List<TinyListener> listeners = new CopyOnWriteArrayList<>();
    private final List<ITinyReport> reports = new CopyOnWriteArrayList<>();
    private final AtomicLong seq = new AtomicLong();
    private final String guid = UUID.randomUUID().toString();
    private String appQua = "";
    private String openExtra;
    private TinyServer.Session session;
    private String authUin;
    private int authTokenType;
    private byte[] authToken;

    public static void setTinyLogger(TinyLogger logger) {
        tinyLogger = logger;
    }

    public static TinyLogger getTinyLogger() {
        return tinyLogger;
    }

    /** Requests are answered in process, so no time-out, address choice, IP list or environment applies. */
    public void setTimeout(long seconds) {
    }

    public void setIpTransformer(ITinyIPTrans transformer) {
    }

    public void setAppIdIpList(List<String> ips) {
    }

    public void setEnv(EnvType env) {
    }

    public void setAPPQua(String platform, String app, String versionName, String versionCode, String build, String channel) {
        appQua = platform + "_" + app + "_" + versionName + "_" + versionCode + "_" + build + "_" + channel;
    }

    public String getAppQua() {
        return appQua;
    }

    public String getGuid() {
        return guid;
    }

    public void open(Context context, String url, String openId, int appId, String openKey, String version, String storagePath, String extra) {
        log("open " + url + " as " + guid);
        openExtra = extra;
        network.execute(this::connect);
    }

    /** On the network thread, as is all use of the connection and its sign-in. */
    private void connect() {
        session = TinyServer.get().connect(guid, openExtra, () -> network.execute(this::closed));
        if (authToken != null) TinyServer.get().auth(session, authUin, authTokenType, authToken);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (TinyListener l : listeners) l.onOpen();
        });
    }

    private void closed() {
        session = null;
        log("closed " + guid);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (TinyListener l : listeners) l.onClose();
        });
        connect();
    }

    @Override
    public void addEventListener(TinyListener listener) {
        listeners.add(listener);
    }

    public void addTinyReportListener(ITinyReport report) {
        reports.add(report);
    }

    @Override
    public void sendMsg(String cmd, String traceId, byte[] data, TinyReqListener listener) {
        network.schedule(() -> answer(cmd, data, session == null ? null : TinyServer.get().handle(session, cmd, data), listener), ROUND_TRIP_MS, TimeUnit.MILLISECONDS);
    }

    /** Drops the signed-in account of this connection: it goes on anonymously. */
    public void anonymousConn(byte[] data, TinyReqListener listener) {
        network.schedule(() -> {
            authToken = null;
            answer("anonymousConn", data, session == null ? null : TinyServer.get().anonymous(session), listener);
        }, ROUND_TRIP_MS, TimeUnit.MILLISECONDS);
    }

    /** Signs this connection in as uin with the token a login gave. */
    public void unifiedConn(String uin, int tokenType, int qqTokenType, byte[] token, byte[] extra, TinyReqListener listener) {
        network.schedule(() -> {
            TinyServer.Reply reply = session == null ? null : TinyServer.get().auth(session, uin, tokenType, token);
            if (reply != null && reply.isSuccessful()) {
                authUin = uin;
                authTokenType = tokenType;
                authToken = token;
            }
            answer("unifiedConn", token, reply, listener);
        }, ROUND_TRIP_MS, TimeUnit.MILLISECONDS);
    }

    private void answer(String cmd, byte[] req, TinyServer.Reply reply, TinyReqListener listener) {
        long n = seq.incrementAndGet();
        if (reply == null) reply = TinyServer.Reply.channelError(-1, "channel not open");
        log("cmd " + cmd + " seq " + n + " -> " + reply.channelCode + "/" + reply.errorCode);
        Map<String, String> params = new HashMap<>();
        params.put("cmd", cmd);
        params.put("channelCode", String.valueOf(reply.channelCode));
        params.put("errorCode", String.valueOf(reply.errorCode));
        for (ITinyReport r : reports) r.onReport("tiny_request", params);
        if (reply.isSuccessful()) {
            listener.onMessage(n, cmd, req, reply.body);
        } else {
            listener.onError(n, cmd, reply.channelCode, reply.errorCode, reply.errorMsg, req, reply.body);
        }
    }

    private static void log(String msg) {
        if (tinyLogger != null) tinyLogger.i(TAG, msg);
    }
}
