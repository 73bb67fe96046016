/*
 * Implements the SDK's recorded-video protocol by sending a protobuf DescribeVideo request over
 * K12Channel and turning the reply into a RecVideoInfo for the SDK callback. buildReqMsgHead fills
 * the request header with a service app id chosen by the test-environment switch, the login uin
 * and a fresh trace id, and getSingleRecVideo attaches it before sending. The reply arrives
 * through a hand-written Kotlin Continuation whose resumeWith checks transport success, the
 * response head code and the play signature in turn. Each failure path calls the callback with a
 * null info and also sends an error report.
 */
package com.tencent.k12gy.module.video.repository;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.edu.eduvodsdk.Internal.RecVideoInfo;
import com.tencent.edu.eduvodsdk.Internal.RecVideoProtocol;
import com.tencent.edu.utils.EduLog;
import com.tencent.k12gy.common.coroutine.CocosCoroutineScope;
import com.tencent.k12gy.common.log.LogUtil;
import com.tencent.k12gy.common.report.module.K12VideoReport;
import com.tencent.k12gy.common.utils.TraceIdUtil;
import com.tencent.k12gy.common.utils.VideoEnvUtil;
import com.tencent.k12gy.kernel.channel.K12Channel;
import com.tencent.k12gy.kernel.channel.PbResponse;
import com.tencent.k12gy.kernel.login.K12LoginState;
import com.tencent.pbrecvideo.PbRecVideo;
import com.tencent.pbvideocenterhead.PbVideoCenterHead;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public class VodSdkRecVideoRequester implements RecVideoProtocol{
    private final static String TAG = "VodSdkRecVideoRequester";
    /**
     * A new header is built on every call, so each request carries its own trace id. The uin field
     * is set only when the login state has a non-empty uin, and Long.parseLong throws
     * NumberFormatException if that uin is not numeric.
     */
    private PbVideoCenterHead.PbVideoReqMsgHead buildReqMsgHead() {
        PbVideoCenterHead.PbVideoReqMsgHead reqMsgHead = new PbVideoCenterHead.PbVideoReqMsgHead();
        int srvAppId = RecVideoInfo.SrvType.FudaoGYOnline.intType;
        // The test switch overrides the online service type; both values come from the SDK's
        // SrvType enum.
        if (VideoEnvUtil.INSTANCE.isVideoTestEnvOpen()) {
            srvAppId = RecVideoInfo.SrvType.FudaoGYTest.intType;
        }
        reqMsgHead.int32_srv_appid.set(srvAppId);
        String uin = K12LoginState.Companion.getUin();
        if (!TextUtils.isEmpty(uin)) {
            reqMsgHead.uint64_uin.set(Long.parseLong(uin));
        }
        String traceId = TraceIdUtil.generateTraceId();
        reqMsgHead.string_trace_id.set(traceId);
        EduLog.i(TAG, "getSingleRecVideo.traceId : " + reqMsgHead.string_trace_id.get() + "  uin : " + reqMsgHead.uint64_uin.get() + " srv_appid " + srvAppId);
        return reqMsgHead;
    }

    @Override
    public void getSingleRecVideo(String fileId, IGetSingleRecVideoCallback callback) {
        PbRecVideo.DescribeRecVideoReq req = new PbRecVideo.DescribeRecVideoReq();
        // fileId must be a decimal long: a null or non-numeric id throws NumberFormatException
        // here, before anything is sent and without calling the callback.
        req.int64_file_id.set(Long.parseLong(fileId));
        req.vod_type.set(RecVideoInfo.VodType.VodTypeFuDaoGy.intType);
        req.req_head.set(buildReqMsgHead());
        // The Continuation argument is how Java supplies the completion for this Kotlin call; its
        // getContext decides the coroutine context and resumeWith receives the result.
        K12Channel.sendPbRequest("k12app.gy.DescribeVideo", req, PbRecVideo.DescribeRecVideoRsp.class,
                new Continuation<PbResponse<PbRecVideo.DescribeRecVideoRsp>>() {
                    @NonNull
                    @Override
                    public CoroutineContext getContext() {
                        // A fresh scope is created each time the context is asked for, only to
                        // hand back its coroutine context.
                        return new CocosCoroutineScope().getCoroutineContext();
                    }
                    @Override
                    public void resumeWith(@NonNull Object o) {
                        // The result is cast straight to PbResponse, so this code expects the call
                        // to resume with a value rather than an exception.
                        PbResponse<PbRecVideo.DescribeRecVideoRsp> response = (PbResponse<PbRecVideo.DescribeRecVideoRsp>) o;
                        if (response.isSuccessful()) {
                            PbRecVideo.DescribeRecVideoRsp rspPb = response.getRspPb();
                            // Checks run in a fixed order: missing body parts, then a nonzero head
                            // code, then an empty p_sign. Each reports, passes a null info and
                            // returns before the next check.
                            if (rspPb == null || rspPb.rsp_head == null || rspPb.rec_video_info == null) {
                                LogUtil.logE(TAG, "DescribeRecVideo rsp || rsp.rec_video_info == null return");
                                callback.onComplete( -1, "DescribeRecVideo rsp || rsp.rec_video_info == null return", null);
                                K12VideoReport.INSTANCE.reportRequestError("" + -1, "DescribeRecVideo rsp || rsp.rec_video_info == null");
                                return;
                            }
                            // A successful transport can still carry a business error in rsp_head;
                            // any nonzero code reaches the callback unchanged with the server's
                            // message, e.g. head code 5 arrives as 5.
                            int headCode = rspPb.rsp_head.int32_code.get();
                            if (headCode != 0) {
                                String errMsg = rspPb.rsp_head.string_err_msg.get();
                                LogUtil.logE(TAG, "DescribeRecVideo header code %d return", headCode);
                                callback.onComplete(headCode, errMsg, null);
                                K12VideoReport.INSTANCE.reportRequestError(String.valueOf(headCode),errMsg);
                                return;
                            }

                            PbRecVideo.RecVideoInfo recVideoInfo = rspPb.rec_video_info;
                            // Without p_sign no info is returned: an empty signature is a failure
                            // with code -1 even though the head code was 0.
                            if (TextUtils.isEmpty(recVideoInfo.p_sign.get())) {
                                LogUtil.logE(TAG, "DescribeRecVideo recVideoInfo.p_sign is empty return");
                                callback.onComplete(-1, "DescribeRecVideo recVideoInfo.p_sign is empty return", null);
                                K12VideoReport.INSTANCE.reportRequestError(String.valueOf(-1),"DescribeRecVideo recVideoInfo.p_sign is empty return");
                                return;
                            }
                            RecVideoInfo info = new RecVideoInfo();
                            info.setPSign(recVideoInfo.p_sign.get());
                            info.setFileId(recVideoInfo.int64_file_id.get());
                            // Success forwards the transport's own code and message rather than a
                            // fixed 0, with only p_sign and the file id copied from the reply.
                            callback.onComplete(response.getErrorCode(), response.getErrorMsg(), info);
                        } else {
                            // Transport failure is reported first and then forwarded with the same
                            // code and message and a null info.
                            K12VideoReport.INSTANCE.reportRequestError(String.valueOf(response.getErrorCode()), response.getErrorMsg());
                            callback.onComplete(response.getErrorCode(), response.getErrorMsg(), null);
                        }
                    }
                });
    }

    @Override
    public void getPatchRecVideo(List<Long> list, IGetPatchRecVideoCallback callback) {
        LogUtil.logE(TAG, "getPatchRecVideo execute fail");
        if (callback == null) {
            return;
        }
        K12VideoReport.INSTANCE.reportRequestError(String.valueOf(-1), "getPatchRecVideo execute fail");
        callback.onComplete(-1, "getPatchRecVideo execute fail", null);

    }
}
