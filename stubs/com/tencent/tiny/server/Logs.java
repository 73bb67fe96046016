// Replacement for the app's backend (see TinyServer): log collection (a support person asks for a user's logs with
// NeedLog; the app learns it with NeedUploadLog), COS upload signatures, and network time. Over https (see WebFront):
// the full-link log endpoint at report.example, which keeps each batch and answers with the level that the platform
// wants (fullLinkLevel), and the log platform at proxy.example, which presigns a file's upload to its storage, takes the
// PUT and keeps the state reported.
package com.tencent.tiny.server;

import com.sun.net.httpserver.HttpExchange;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbNtpServer.PbNtpServer;
import com.tencent.pbcossign.PbCosSign;
import com.tencent.pblogmanager.PbLogManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Logs {
    static final int NEED_LOG_OK = 1;
    static final int UPLOAD_NOT_NEEDED = 1;
    static final int UPLOAD_NEEDED = 2;
    static final long SIGNATURE_LIFETIME_S = 3600;

    /** A log file on the platform: the tags it was presigned with, then what the PUT stored, then whether it was reported. */
    public static final class LogFile {
        public final Map<String, String> tags = new HashMap<>();
        public volatile byte[] data;
        public volatile String tagging;
        public volatile boolean reported;
        String sign;
    }

    private final TinyServer server;
    /** The full-link batches received, each as posted. */
    public final List<JSONObject> fullLinkBatches = new CopyOnWriteArrayList<>();
    /** The level that the full-link endpoint answers with. */
    public volatile int fullLinkLevel = 5;
    /** The log platform's files, by key. */
    public final Map<String, LogFile> logFiles = new ConcurrentHashMap<>();
    /** uin -> {begin, end} of the logs asked for and not yet handed to the app. */
    private final Map<String, long[]> wanted = new HashMap<>();

    Logs(TinyServer server) {
        this.server = server;
    }

    void register() {
        server.register("/fudao/user/userinfo/svr/NeedLog", this::needLog);
        server.register("/fudao/user/userinfo/svr/NeedUploadLog", this::needUploadLog);
        server.register("GetSignatureV2", this::signature);
        server.register("GetCosSignV2", this::cosSign);
        server.register("NtpReq", this::ntp);
        WebFront web = WebFront.get();
        web.serve("/data_report/fulllink_report/client_report", this::fullLink);
        web.serve("/cgi-proxy/tinylog/", this::logPlatform);
        web.serve("/storage/", this::storage);
    }

    /** POST a batch {"uin", "platform", "ver", "msg": [lines]}: kept; a batch without lines is refused. */
    private void fullLink(HttpExchange ex) throws IOException {
        try {
            JSONObject batch = new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            batch.getJSONArray("msg");
            fullLinkBatches.add(batch);
            WebFront.reply(ex, 200, "{\"err\":0,\"msg\":\"ok\",\"LogLevel\":" + fullLinkLevel + "}");
        } catch (JSONException e) {
            WebFront.reply(ex, 200, "{\"err\":1,\"msg\":\"bad report\"}");
        }
    }

    /** POST get_presignurl {"key", "tags"}: a URL to PUT the file to; POST report_state {"logFileName"}: the upload is done. */
    private void logPlatform(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            JSONObject req = new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (path.endsWith("/get_presignurl")) {
                String key = req.getString("key");
                LogFile file = new LogFile();
                JSONArray tags = req.optJSONArray("tags");
                for (int i = 0; tags != null && i < tags.length(); i++) {
                    file.tags.put(tags.getJSONObject(i).getString("name"), tags.getJSONObject(i).getString("value"));
                }
                file.sign = server.sign("key=" + key, SIGNATURE_LIFETIME_S);
                logFiles.put(key, file);
                String url = "https://proxy.example/storage/" + key + "?sign=" + file.sign;
                WebFront.reply(ex, 200, new JSONObject().put("result", new JSONObject().put("url", url).put("httpMethod", "PUT")).toString());
            } else if (path.endsWith("/report_state") && logFiles.containsKey(req.getString("logFileName"))) {
                logFiles.get(req.getString("logFileName")).reported = true;
                WebFront.reply(ex, 200, "{}");
            } else {
                WebFront.reply(ex, 404, "");
            }
        } catch (JSONException e) {
            WebFront.reply(ex, 400, "");
        }
    }

    /** PUT /storage/{key}?sign=...: stores the file presigned under that key, with its x-cos-tagging header. */
    private void storage(HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().getPath().substring("/storage/".length());
        String query = ex.getRequestURI().getQuery();
        LogFile file = logFiles.get(key);
        if (!ex.getRequestMethod().equals("PUT") || file == null || !("sign=" + file.sign).equals(query)) {
            WebFront.reply(ex, 403, "");
            return;
        }
        file.tagging = ex.getRequestHeaders().getFirst("x-cos-tagging");
        file.data = ex.getRequestBody().readAllBytes();
        WebFront.reply(ex, 200, "");
    }

    private synchronized byte[] needLog(TinyServer.Session session, byte[] req) throws InvalidProtocolBufferMicroException {
        PbLogManager.NeedLogReq r = new PbLogManager.NeedLogReq().mergeFrom(req);
        wanted.put(r.uin.get(), new long[]{r.begin_time.get(), r.end_time.get()});
        PbLogManager.NeedLogRsp rsp = new PbLogManager.NeedLogRsp();
        rsp.retcode.set(NEED_LOG_OK);
        return rsp.toByteArray();
    }

    private synchronized byte[] needUploadLog(TinyServer.Session session, byte[] req) throws InvalidProtocolBufferMicroException {
        PbLogManager.NeedUploadLogReq r = new PbLogManager.NeedUploadLogReq().mergeFrom(req);
        long[] span = wanted.remove(r.uin.get());
        PbLogManager.NeedUploadLogRsp rsp = new PbLogManager.NeedUploadLogRsp();
        rsp.need_upload.set(span == null ? UPLOAD_NOT_NEEDED : UPLOAD_NEEDED);
        if (span != null) {
            rsp.begin_time.set(span[0]);
            rsp.end_time.set(span[1]);
        }
        return rsp.toByteArray();
    }

    /** A signature for the bucket, valid for an hour; op 1 is for reading, otherwise writing. */
    private byte[] signature(TinyServer.Session session, byte[] req) throws InvalidProtocolBufferMicroException, TinyServer.ServiceException {
        PbLogManager.GetSignatureV2Req r = new PbLogManager.GetSignatureV2Req().mergeFrom(req);
        String scope = "bucket=" + r.bucket.get() + "&uin=" + TinyServer.signedIn(session).uin + "&op=" + (r.op.get() == 1 ? "read" : "write");
        PbLogManager.GetSignatureV2Rsp rsp = new PbLogManager.GetSignatureV2Rsp();
        rsp.signature.set(server.sign(scope, SIGNATURE_LIFETIME_S));
        return rsp.toByteArray();
    }

    /** A signature for one object of the bucket. */
    private byte[] cosSign(TinyServer.Session session, byte[] req) throws InvalidProtocolBufferMicroException {
        PbCosSign.GetCosSignReq r = new PbCosSign.GetCosSignReq().mergeFrom(req);
        PbCosSign.GetCosSignRsp rsp = new PbCosSign.GetCosSignRsp();
        rsp.signature.set(server.sign("bucket=" + r.bucket_name.get() + "&file=" + r.file_id.get(), SIGNATURE_LIFETIME_S));
        return rsp.toByteArray();
    }

    private byte[] ntp(TinyServer.Session session, byte[] req) throws InvalidProtocolBufferMicroException {
        long received = System.currentTimeMillis();
        PbNtpServer.NtpReqData r = new PbNtpServer.NtpReqData().mergeFrom(req);
        PbNtpServer.NtpResData rsp = new PbNtpServer.NtpResData();
        rsp.uint64_client_tick_time_1.set(r.uint64_client_tick_time_1.get());
        rsp.uint64_client_time_1.set(r.uint64_client_time_1.get());
        rsp.uint64_server_time_2.set(received);
        rsp.uint64_server_time_3.set(System.currentTimeMillis());
        return rsp.toByteArray();
    }
}
