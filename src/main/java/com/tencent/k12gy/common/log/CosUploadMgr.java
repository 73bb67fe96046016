/*
 * Uploads a file to a COS bucket in steps spread over worker threads. uploadFile posts an
 * UploadFetchTask, which asks the backend over K12Channel for a write signature.
 * SignatureFetchListener then checks the reply and posts an UploadObjectTask, which calls
 * uploadObject to put the file under a per-user path with that signature. The bucket comes from a
 * single static field, so the signature request and the put always name the same bucket. Errors
 * from the signature step and from the put both reach the caller's IUploadLogCallback.onFailed.
 */
package com.tencent.k12gy.common.log;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.cos.COSClient;
import com.tencent.cos.COSClientConfig;
import com.tencent.cos.COSConfig;
import com.tencent.cos.common.COSEndPoint;
import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.task.listener.IUploadTaskListener;
import com.tencent.k12gy.common.coroutine.CocosCoroutineScope;
import com.tencent.k12gy.common.coroutine.ThreadMgr;
import com.tencent.k12gy.kernel.channel.K12Channel;
import com.tencent.k12gy.kernel.channel.K12PbMsgType;
import com.tencent.k12gy.kernel.channel.PbResponse;
import com.tencent.k12gy.kernel.login.K12LoginState;
import com.tencent.k12gy.kernel.login.tinylogin.state.TinyLoginStateEntity;
import com.tencent.pblogmanager.PbLogManager;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public class CosUploadMgr {
    private static final String TAG = "CosUploadMgr";

    private static String appId = "<COS_APP_ID>";
    /**
     * Read through getBucket by the signature request and by the put request.
     */
    private static String bucket = "v4edulogs";

    private COSClient cosClient;

    public interface IUploadLogCallback {
        void onProgress(long progress, long total);

        void onFailed(int code, String message);

        void onFinished(String uploadedSourceUrl);
    }

    public interface IFetchSignatureListener {
        void onFetched(int code, String sign);
    }

    /**
     * Each manager builds its own COSClient with a fixed endpoint constant and HTTPS.
     */
    public CosUploadMgr(Context context) {
        COSConfig config = new COSClientConfig();
        config.setEndPoint(COSEndPoint.COS_GZ);
        config.setHttpProtocol("https://");

        cosClient = new COSClient(context, appId, config, "k12gy_android_log");
    }

    public void uploadFile(File file, IUploadLogCallback callback) {
        ThreadMgr.postToSubThread(new UploadFetchTask(this, file, callback));
    }

    /**
     * Parses the logged-in uid as a decimal long, for example "123456" gives 123456. With no login
     * state or an empty uid it returns 10000. A non-numeric uid makes Long.parseLong throw
     * NumberFormatException.
     */
    final long getUin() {
        TinyLoginStateEntity loginState = K12LoginState.Companion.getCurrentLoginState();
        String sUin = loginState != null ? loginState.getUidUin() : "";

        if (!TextUtils.isEmpty(sUin)) {
            return Long.parseLong(sUin);
        }
        // 未登录时使用默认uin
        return 10000;
    }

    /**
     * read must not be null, since the Boolean is unboxed. op is set to 1 only for read requests
     * and left unset otherwise. listener must not be null; it gets the error code with the
     * signature on success, or the error code with null.
     */
    final void fetchSignature(final long uin, final String bucket, final String bizId, final Boolean read, final IFetchSignatureListener listener) {
        PbLogManager.GetSignatureV2Req req = new PbLogManager.GetSignatureV2Req();
        req.uin.set(uin);
        req.bucket.set(bucket);
        req.buz_id.set(bizId);
        if (read) {
            req.op.set(1L);
        }

        K12Channel.sendPbRequest(K12PbMsgType.WithAuth, "GetSignatureV2", req, PbLogManager.GetSignatureV2Rsp.class, new Continuation<PbResponse<PbLogManager.GetSignatureV2Rsp>>() {
            @Override
            public @NonNull
            CoroutineContext getContext() {
                // Each call builds a new CocosCoroutineScope just to supply the context for
                // resuming this request.
                return (new CocosCoroutineScope()).getCoroutineContext();
            }

            @Override
            public void resumeWith(@NonNull Object o) {
                PbResponse<PbLogManager.GetSignatureV2Rsp> resp = (PbResponse<PbLogManager.GetSignatureV2Rsp>) o;
                if (resp.isSuccessful()) {
                    PbLogManager.GetSignatureV2Rsp rsp = resp.getRspPb();
                    listener.onFetched(resp.getErrorCode(), rsp.signature.get());
                } else {
                    listener.onFetched(resp.getErrorCode(), null);
                }
            }
        });
    }

    /**
     * callback may be null: the failure path checks for it before reporting.
     */
    final void uploadObject(String srcPath, String cosPath, String sign, IUploadLogCallback callback) {
        PutObjectRequest putObjectRequest = new PutObjectRequest();
        putObjectRequest.setBucket(CosUploadMgr.getBucket());
        putObjectRequest.setCosPath(cosPath);
        putObjectRequest.setSrcPath(srcPath);
        putObjectRequest.setSign(sign);
        putObjectRequest.setInsertOnly("0");

        putObjectRequest.setListener(new IUploadTaskListener() {
            @Override
            public void onSuccess(COSRequest request, COSResult result) {
                LogUtil.logD(TAG, "onSuccess %s", "result == null || TextUtils.isEmpty(result.source_url))");
            }

            @Override
            public void onFailed(COSRequest request, COSResult result) {
                if (callback == null) {
                    return;
                }
                LogUtil.logD(TAG, "result.cosResult %s", result.b);
                // Failures are reported with code -1, and String.valueOf turns a null result.b
                // into the text "null".
                callback.onFailed(-1, String.valueOf(result.b));
            }

            @Override
            public void onProgress(COSRequest request, long l, long l1) {

            }

            @Override
            public void onCancel(COSRequest request, COSResult result) {
            }
        });

        cosClient.putObject(putObjectRequest);
    }

    final static String getBucket() {
        return bucket;
    }
}
