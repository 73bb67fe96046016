// Replacement for the app's backend (see TinyServer): log collection (a support person asks for a user's logs with
// NeedLog; the app learns it with NeedUploadLog), COS upload signatures, and network time.
package com.tencent.tiny.server;

import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbNtpServer.PbNtpServer;
import com.tencent.pbcossign.PbCosSign;
import com.tencent.pblogmanager.PbLogManager;

import java.util.HashMap;
import java.util.Map;

public final class Logs {
    static final int NEED_LOG_OK = 1;
    static final int UPLOAD_NOT_NEEDED = 1;
    static final int UPLOAD_NEEDED = 2;
    static final long SIGNATURE_LIFETIME_S = 3600;

    private final TinyServer server;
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
