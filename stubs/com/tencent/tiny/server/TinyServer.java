// Replacement for the app's backend, reached in process through the tiny channel stand-in. It keeps its state in
// memory (accounts, sign-ins, SMS codes sent, and what the services below hold), decodes each request by its
// command and computes the reply from that state. Commands named "<k12app|k12proxy>.<auth|noauth>.<name>" are served
// by <name>; the auth ones need a signed-in connection, the k12proxy ones come wrapped in PbProxy. An unknown command
// gets error 404. drop() closes a channel's connection. The servers that the app calls over https are its parts too,
// served by WebFront from the same state.
package com.tencent.tiny.server;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbproxy.PbProxy;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class TinyServer {
    public static final int ERROR_UNKNOWN_COMMAND = 404;
    public static final int ERROR_NOT_SIGNED_IN = 401;
    public static final int ERROR_BAD_REQUEST = 400;

    /** The answer to one request: a body, or the codes of an error. */
    public static final class Reply {
        public final int channelCode;
        public final int errorCode;
        public final String errorMsg;
        public final byte[] body;

        private Reply(int channelCode, int errorCode, String errorMsg, byte[] body) {
            this.channelCode = channelCode;
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
            this.body = body;
        }

        public static Reply ok(byte[] body) {
            return new Reply(0, 0, null, body);
        }

        public static Reply error(int errorCode, String errorMsg) {
            return new Reply(0, errorCode, errorMsg, new byte[0]);
        }

        public static Reply channelError(int channelCode, String errorMsg) {
            return new Reply(channelCode, 0, errorMsg, new byte[0]);
        }

        public boolean isSuccessful() {
            return channelCode == 0 && errorCode == 0;
        }
    }

    /**
     * One open channel: the channel's id, the device it comes from (the "imei" of the JSON extra the app opens it
     * with, else the channel's id), the account signed in on it, if any, and whom to tell when it closes.
     */
    public static final class Session {
        public final String guid;
        final String device;
        volatile Accounts.Account account;
        final Runnable onClosed;

        Session(String guid, String extra, Runnable onClosed) {
            this.guid = guid;
            String device = guid;
            try {
                device = new JSONObject(extra).optString("imei", guid);
            } catch (JSONException | NullPointerException ignored) {
            }
            this.device = device;
            this.onClosed = onClosed;
        }
    }

    interface Handler {
        byte[] handle(Session session, byte[] req) throws InvalidProtocolBufferMicroException, ServiceException;
    }

    /** Thrown by a handler to answer with an error. */
    static final class ServiceException extends Exception {
        final int code;

        ServiceException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final Pattern ROUTED = Pattern.compile("(k12app|k12proxy)\\.(auth|noauth)\\.(.+)");
    private static volatile TinyServer instance = new TinyServer();

    private final Map<String, Handler> handlers = new HashMap<>();
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final byte[] signingKey = new byte[32];
    public final Accounts accounts = new Accounts(this);
    public final Content content = new Content(this);
    public final Learning learning = new Learning(this);
    public final Logs logs = new Logs(this);
    public final Vod vod = new Vod(this);
    public final Offline offline = new Offline();

    private TinyServer() {
        new SecureRandom().nextBytes(signingKey);
        accounts.register();
        content.register();
        learning.register();
        logs.register();
        vod.register();
        offline.register();
    }

    public static TinyServer get() {
        WebFront.get(); // the run's https goes to this backend (Robolectric may load the app more than once in a JVM)
        return instance;
    }

    /** Starts again with empty state, as a freshly started backend. */
    public static void reset() {
        instance = new TinyServer();
    }

    static Accounts.Account signedIn(Session session) throws ServiceException {
        Accounts.Account a = session.account;
        if (a == null) throw new ServiceException(ERROR_NOT_SIGNED_IN, "not signed in");
        return a;
    }

    /** Grants the scope until lifetimeS seconds from now: the scope and expiry, then their HMAC with this server's key. */
    String sign(String scope, long lifetimeS) {
        String grant = scope + "&e=" + (System.currentTimeMillis() / 1000 + lifetimeS);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
            Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
            return b64.encodeToString(grant.getBytes(StandardCharsets.UTF_8)) + "." + b64.encodeToString(mac.doFinal(grant.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    void register(String name, Handler handler) {
        handlers.put(name, handler);
    }

    public Session connect(String guid, String extra, Runnable onClosed) {
        Session session = new Session(guid, extra, onClosed);
        sessions.add(session);
        return session;
    }

    /** Closes the open connections of the channel with this id, as a lost network does; its client is told. */
    public void drop(String guid) {
        for (Session s : sessions) {
            if (s.guid.equals(guid) && sessions.remove(s)) s.onClosed.run();
        }
    }

    public synchronized Reply handle(Session session, String cmd, byte[] req) {
        String name = cmd;
        boolean proxy = false;
        Matcher m = ROUTED.matcher(cmd);
        if (m.matches()) {
            name = m.group(3);
            proxy = m.group(1).equals("k12proxy");
            if (m.group(2).equals("auth") && session.account == null) {
                return Reply.error(ERROR_NOT_SIGNED_IN, "not signed in");
            }
        }
        Handler handler = handlers.get(name);
        if (handler == null) return Reply.error(ERROR_UNKNOWN_COMMAND, "unknown command " + cmd);
        try {
            if (proxy) req = new PbProxy.ProxyReq().mergeFrom(req).req_body.get().toByteArray();
            byte[] body = handler.handle(session, req == null ? new byte[0] : req);
            if (proxy) {
                PbProxy.ProxyRsp rsp = new PbProxy.ProxyRsp();
                rsp.head.uint32_result.set(0);
                rsp.rsp_body.set(ByteStringMicro.copyFrom(body));
                body = rsp.toByteArray();
            }
            return Reply.ok(body);
        } catch (InvalidProtocolBufferMicroException e) {
            return Reply.error(ERROR_BAD_REQUEST, "bad request: " + e.getMessage());
        } catch (ServiceException e) {
            return Reply.error(e.code, e.getMessage());
        }
    }

    public synchronized Reply auth(Session session, String uin, int tokenType, byte[] token) {
        Accounts.Account account = accounts.byToken(uin, token);
        if (account == null) return Reply.error(ERROR_NOT_SIGNED_IN, "token refused");
        session.account = account;
        return Reply.ok(new byte[0]);
    }

    public synchronized Reply anonymous(Session session) {
        session.account = null;
        return Reply.ok(new byte[0]);
    }
}
