/*
 * Uploads a local file to COS in steps. uploadFile checks the bucket, destination path and
 * account, then a background UploadTask asks the server for a signature over K12Channel.
 * SignatureFetchListener checks the reply and schedules SignatureUploadTask, which calls
 * uploadObject to send the file through the COSClient built in the constructor. The COS listener
 * posts the outcome to the UI thread, as onFinished with the returned URL moved to the HTTPS host
 * or as onFailed. bucket, accountId and mDesPath are package-visible state that the tasks read
 * when they run, so setter changes also reach uploads that are already queued.
 */
package com.tencent.k12gy.kernel.cos;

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
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;
import com.tencent.k12gy.common.coroutine.CocosCoroutineScope;
import com.tencent.k12gy.common.coroutine.ThreadMgr;
import com.tencent.k12gy.common.log.LogUtil;
import com.tencent.k12gy.kernel.channel.K12Channel;
import com.tencent.k12gy.kernel.channel.K12PbMsgType;
import com.tencent.k12gy.kernel.channel.PbResponse;
import com.tencent.pbcossign.PbCosSign;
import com.tencent.pblogmanager.PbLogManager;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public class CosUploadMgr {

    private static final String TAG = "CosUploadMgr";
    private static final String COS_HTTP_HOST = "http://uploads-legacy.example";
    private static final String COS_HTTPS_HOST = "https://uploads.example";

    private COSClient cosClient;
    private String appId = "YOUR_COS_APP_ID";
    /**
     * Empty by default, and uploadFile refuses to start while it is empty, so it must come from
     * the constructor or setBUCKET.
     */
    String bucket = "";

    /*** 填写需要执行COS请求的UIN*/
    long accountId = 0;
    /*** 本地对象将上传到COS上的路径*/
    String mDesPath = "/k12_gy_android/";
    /*** 本地取持久化id*/
    private String persistenceId = "";
    /*** fileId 输入业务层概念，总的来说类似文件的路径(可选) */
    private String mFileId = "";
    /*** 是否签名V2*/
    private boolean mIsSignV2 = true;

    /**
     * onFinished and onFailed, as called from uploadObject, arrive on the UI thread.
     */
    public interface IUploadCallback {
        void onFailed(int code, String result);

        void onFinished(String url);

        void onProgress(long progress, long max);
    }

    /**
     * code is the server error code, and SignatureFetchListener treats 0 as success; sign is null
     * whenever the response was not successful.
     */
    public interface IFetchSignatureListener {
        void onFetched(int code, String sign);
    }

    /**
     * Builds a GetSignatureV2 request from the account, the bucket and dstPath (sent as buz_id)
     * and sends it with auth. The op field is set to 1 only for downloads and left unset for
     * uploads. The reply comes back through the Continuation below.
     */
    final void fetchSignature(
            final long uin,
            final String bucket,
            final String dstPath,
            final Boolean download,
            final IFetchSignatureListener listener) {
        PbLogManager.GetSignatureV2Req getSignatureV2Req = new PbLogManager.GetSignatureV2Req();
        getSignatureV2Req.uin.set(uin);
        getSignatureV2Req.bucket.set(bucket);
        getSignatureV2Req.buz_id.set(dstPath);
        if (download) {
            getSignatureV2Req.op.set(1L);
        }
        K12Channel.sendPbRequest(K12PbMsgType.WithAuth, "GetSignatureV2", getSignatureV2Req,
                PbLogManager.GetSignatureV2Rsp.class,
                new Continuation<PbResponse<PbLogManager.GetSignatureV2Rsp>>() {
                    @NonNull
                    @Override
                    public CoroutineContext getContext() {
                        return new CocosCoroutineScope().getCoroutineContext();
                    }

                    @Override
                    public void resumeWith(@NonNull Object result) {
                        // result is cast straight to PbResponse. On failure the error code is
                        // still passed on, with a null signature.
                        PbResponse<PbLogManager.GetSignatureV2Rsp> response = (PbResponse<PbLogManager.GetSignatureV2Rsp>) result;
                        if (response.isSuccessful()) {
                            PbLogManager.GetSignatureV2Rsp rspPb = response.getRspPb();
                            listener.onFetched(response.getErrorCode(), rspPb.signature.get());
                        } else {
                            listener.onFetched(response.getErrorCode(), null);
                        }
                    }
                });
    }

    /**
     * Runs on whatever thread calls it, which in the upload path is SignatureUploadTask's
     * background thread. It reads bucket at call time and hands the request to cosClient, whose
     * listener reports back asynchronously.
     */
    final void uploadObject(String srcPath, String cosPath, String sign, IUploadCallback callback) {
        PutObjectRequest putObjectRequest = new PutObjectRequest();
        // 设置对象所在的bucket
        putObjectRequest.setBucket(bucket);
        putObjectRequest.setCosPath(cosPath);
        // 设置本地需要上传的文件的绝对路径
        putObjectRequest.setSrcPath(srcPath);
        // 设置上传时的签名
        putObjectRequest.setSign(sign);
        // 设置插入操作,putObjectRequest.setInsertOnly("0")记为putFile操作。
        putObjectRequest.setInsertOnly("0");
        // 设置上传过程的监听
        putObjectRequest.setListener(new IUploadTaskListener() {
            @Override
            public void onSuccess(COSRequest cosRequest, COSResult cosResult) {
                // 上传成功则自动回调本方法，可从cosResult 中获取结果
                if (callback == null) {
                    // With no callback the outcome is simply dropped; the upload itself has
                    // already finished.
                    return;
                }
                PutObjectResult result = (PutObjectResult) cosResult;
                // A null result or an empty j is reported as a failure with code -1 rather than as
                // a success.
                if (result == null || TextUtils.isEmpty(result.j)) {
                    LogUtil.logD(TAG, "onSuccess %s", "result == null || TextUtils.isEmpty(result.source_url))");
                    ThreadMgr.postToUIThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.logI(TAG, "文件上传失败");
                            callback.onFailed(-1, "result == null || TextUtils.isEmpty(result.source_url)");
                        }
                    });
                    return;
                }
                // Replaces every occurrence of COS_HTTP_HOST in j with COS_HTTPS_HOST; a URL that
                // does not contain COS_HTTP_HOST passes through unchanged.
                final String newUrl = result.j.replace(COS_HTTP_HOST, COS_HTTPS_HOST);
                LogUtil.logD(TAG, "url old  %s new %s", result.j, newUrl);
                ThreadMgr.postToUIThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinished(newUrl);
                    }
                });
            }

            @Override
            public void onFailed(COSRequest cosRequest, COSResult result) {
                // 若上传出现异常错误，则自动回调本方法，可从result中获取结果
                if (callback == null) {
                    return;
                }
                // The failure's a and b fields become the callback's code and message, and they
                // are read when the posted Runnable runs on the UI thread.
                LogUtil.logD(TAG, "result.cosResult %s", result.b);
                ThreadMgr.postToUIThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.logI(TAG, "文件上传失败");
                        callback.onFailed(result.a, result.b);
                    }
                });
            }

            @Override
            public void onProgress(COSRequest cosRequest, long progress, long max) {
                // 上传进度的回调处理,progress:已传输的字节数，max：文件总字节数
            }

            @Override
            public void onCancel(COSRequest cosRequest, COSResult cosResult) {

            }
        });
        // 执行putObject请求
        cosClient.putObject(putObjectRequest);
    }

    public void getSignature(String bucket, String fileId,
                             final IFetchSignatureListener listener) {
        PbCosSign.GetCosSignReq req = new PbCosSign.GetCosSignReq();
        req.bucket_name.set(bucket);
        req.file_id.set(fileId);
        K12Channel.sendPbRequest(K12PbMsgType.WithAuth, "GetCosSignV2", req,
                PbCosSign.GetCosSignRsp.class,
                new Continuation<PbResponse<PbCosSign.GetCosSignRsp>>() {
                    @NonNull
                    @Override
                    public CoroutineContext getContext() {
                        return new CocosCoroutineScope().getCoroutineContext();
                    }

                    @Override
                    public void resumeWith(@NonNull Object result) {
                        PbResponse<PbCosSign.GetCosSignRsp> response = (PbResponse<PbCosSign.GetCosSignRsp>) result;
                        if (response.isSuccessful()) {
                            PbCosSign.GetCosSignRsp rspPb = response.getRspPb();
                            listener.onFetched(response.getErrorCode(), rspPb.signature.get());
                        } else {
                            listener.onFetched(response.getErrorCode(), null);
                        }
                    }
                });
    }

    /**
     * Configures the client for the COS_GZ endpoint over https with a maximum retry count of 3,
     * and passes persistenceId to the COSClient.
     */
    public CosUploadMgr(Context context, String bucket, long accountId, String persistenceId) {
        this.bucket = bucket;
        this.accountId = accountId;
        this.persistenceId = persistenceId;
        /* 创建COSClientConfig对象，根据需要修改默认的配置参数 */
        COSConfig config = new COSClientConfig();
        config.setEndPoint(COSEndPoint.COS_GZ);
        config.setHttpProtocol("https://");
        config.setMaxRetryCount(3);

        cosClient = new COSClient(context, appId, config, this.persistenceId);
    }

    public String getmDesPath() {
        return mDesPath;
    }

    public String getmFileId() {
        return mFileId;
    }

    public boolean ismIsSignV2() {
        return mIsSignV2;
    }

    /**
     * Also affects uploads that are already queued, because UploadTask and uploadObject read
     * bucket only when they run.
     */
    public void setBUCKET(String BUCKET) {
        this.bucket = BUCKET;
    }

    public void setmDesPath(String mDesPath) {
        this.mDesPath = mDesPath;
    }

    public void setmFileId(String mFileId) {
        this.mFileId = mFileId;
    }

    public void setmIsSignV2(boolean mIsSignV2) {
        this.mIsSignV2 = mIsSignV2;
    }

    /**
     * When bucket or mDesPath is empty or accountId is 0, this returns without calling the
     * callback, so the caller gets no failure notice. The file is not checked here; its absolute
     * path is taken only when the upload step runs on a background thread.
     */
    public void uploadFile(File file, String cosPath, IUploadCallback callback) {
        if (bucket.isEmpty() || mDesPath.isEmpty() || accountId == 0) {
            LogUtil.logE(TAG, "mBucket or mDesPath or mAccountId is empty");
            return;
        }
        ThreadMgr.postToSubThread(new UploadTask(this, callback, file, cosPath));
    }

}
