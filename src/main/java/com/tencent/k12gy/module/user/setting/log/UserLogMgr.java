/*
 * Sends two user-log protobuf requests over K12Channel and handles each reply in a Continuation
 * written out by hand. needLog sends a user id and a time range, and shows a centered toast when
 * the reply succeeds with retcode 1. needUploadLog asks whether logs should be uploaded. When the
 * reply says yes, it cleans up the returned time window, formats it as yyyyMMdd dates and starts
 * the upload on a worker thread.
 */
package com.tencent.k12gy.module.user.setting.log;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tencent.k12gy.common.coroutine.CocosCoroutineScope;
import com.tencent.k12gy.common.coroutine.ThreadMgr;
import com.tencent.k12gy.common.log.LogUtil;
import com.tencent.k12gy.common.log.UploadLogMgrKt;
import com.tencent.k12gy.common.utils.TimeUtil;
import com.tencent.k12gy.common.utils.ToastUtil;
import com.tencent.k12gy.kernel.channel.K12Channel;
import com.tencent.k12gy.kernel.channel.PbResponse;
import com.tencent.k12gy.kernel.runtime.K12AppRunTime;
import com.tencent.pblogmanager.PbLogManager;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public class UserLogMgr {

    private final String logTag = "UserLogMgr";

    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile UserLogMgr instance = null;

    public static UserLogMgr getInstance() {
        if (instance == null) {
            synchronized (UserLogMgr.class) {
                if (instance == null) {
                    instance = new UserLogMgr();
                }
            }
        }
        return instance;
    }

    public void needLog(String uin, long beginTime, long endTime) {
        PbLogManager.NeedLogReq pbRequest = new PbLogManager.NeedLogReq();
        pbRequest.uin.set(uin);
        pbRequest.begin_time.set(beginTime);
        pbRequest.end_time.set(endTime);
        // The callback form of a suspending call: sendPbRequest resumes it with the PbResponse.
        // Each call to getContext builds a new CocosCoroutineScope and returns its context.
        Continuation<PbResponse<PbLogManager.NeedLogRsp>> continuation = new Continuation<PbResponse<PbLogManager.NeedLogRsp>>() {
            @NonNull
            @Override
            public CoroutineContext getContext() {
                return new CocosCoroutineScope().getCoroutineContext();
            }

            @Override
            public void resumeWith(@NonNull Object o) {
                // The unchecked cast assumes sendPbRequest always resumes with a PbResponse; any
                // other object would throw ClassCastException here.
                PbResponse<PbLogManager.NeedLogRsp> rsp = (PbResponse<PbLogManager.NeedLogRsp>) o;
                if (rsp.isSuccessful()) {
                    int retcode = rsp.getRspPb().retcode.get();
                    // Only retcode 1 leads to the log line and the toast; any other retcode in a
                    // successful reply is dropped without a message.
                    if (retcode == 1) {
                        LogUtil.logD(logTag, "needLog request success");
                        ToastUtil.showCenterToast("发送成功");
                    }
                } else {
                    LogUtil.logE(logTag, "needLog failed errorCode = %d errorMsg = %s", rsp.getErrorCode(),
                            rsp.getErrorMsg());
                }
            }
        };
        K12Channel.sendPbRequest("/fudao/user/userinfo/svr/NeedLog", pbRequest, PbLogManager.NeedLogRsp.class,
                continuation);
    }

    public void needUploadLog(String uin) {
        PbLogManager.NeedUploadLogReq pbReq = new PbLogManager.NeedUploadLogReq();
        pbReq.uin.set(uin);

        Continuation<PbResponse<PbLogManager.NeedUploadLogRsp>> continuation = new Continuation<PbResponse<PbLogManager.NeedUploadLogRsp>>() {
            @NonNull
            @Override
            public CoroutineContext getContext() {
                return new CocosCoroutineScope().getCoroutineContext();
            }

            @Override
            public void resumeWith(@NonNull Object o) {
                PbResponse<PbLogManager.NeedUploadLogRsp> rsp = (PbResponse<PbLogManager.NeedUploadLogRsp>) o;
                if (rsp.isSuccessful()) {
                    // Only a need_upload value of 2 starts an upload; every other value takes the
                    // else branch.
                    if (rsp.getRspPb().need_upload.get() == 2) {
                        // A one-element array keeps the begin time changeable below, even though
                        // the local variable is final.
                        final long[] beginTime = {rsp.getRspPb().begin_time.get()};
                        long endTime = rsp.getRspPb().end_time.get();
                        // A zero from the server counts as unset and becomes the current time; if
                        // both ends are 0, the window collapses to a single point at the current
                        // time.
                        if (beginTime[0] == 0) {
                            beginTime[0] = System.currentTimeMillis();
                        }
                        if (endTime == 0) {
                            endTime = System.currentTimeMillis();
                        }
                        // A reversed window, or one that starts in the future, collapses to the
                        // current time; for example, begin 1000 and end 500 both become the
                        // current time.
                        if (endTime < beginTime[0]
                                || beginTime[0] > System.currentTimeMillis()) {
                            LogUtil.logD(logTag, "时间信息有误");
                            endTime = beginTime[0] = System.currentTimeMillis();
                        }
                        // 时间格式转换
                        final String beginDate = TimeUtil.parseMilSecond2String(beginTime[0], "yyyyMMdd");
                        // Both ends become yyyyMMdd day strings, so the time of day is dropped and
                        // the upload covers whole days.
                        final String endDate = TimeUtil.parseMilSecond2String(endTime, "yyyyMMdd");
                        // The upload runs on a worker thread and captures only the final date
                        // strings, not the array.
                        ThreadMgr.postToSubThread(new Runnable() {
                            @Override
                            public void run() {
                                K12AppRunTime runTime = K12AppRunTime.Companion.getRunTimeInstance();
                                // The context is the activity that is current when the runnable
                                // runs, not when the reply arrived.
                                Context context = runTime.getCurrentActivity();
                                UploadLogMgrKt.uploadUserLog(context, beginDate, endDate, new Continuation<Boolean>() {
                                    @NonNull
                                    @Override
                                    public CoroutineContext getContext() {
                                        return new CocosCoroutineScope().getCoroutineContext();
                                    }

                                    @Override
                                    public void resumeWith(@NonNull Object o) {

                                    }
                                });
                            }
                        });

                    } else {
                        LogUtil.logE(logTag, "needLog failed errorCode = %d errorMsg = %s", rsp.getErrorCode(),
                                rsp.getErrorMsg());
                    }
                }
            }
        };
        K12Channel.sendPbRequest("/fudao/user/userinfo/svr/NeedUploadLog", pbReq, PbLogManager.NeedUploadLogRsp.class,
                continuation);
    }

}
