/*
 * Sends two account-cancellation requests over the protobuf channel. Each request carries an empty
 * message and a Continuation that receives the response on a context taken from a new
 * CocosCoroutineScope. getAccountStatus only logs the result, and it also toasts the server's
 * description when the status is 1. submitCancelAccount passes the result on to the caller's
 * Callback. The two methods share no state.
 */
package com.tencent.k12gy.module.user.setting.cancelaccount;

import androidx.annotation.NonNull;

import com.tencent.k12gy.common.coroutine.CocosCoroutineScope;
import com.tencent.k12gy.common.log.LogUtil;
import com.tencent.k12gy.common.utils.ToastUtil;
import com.tencent.k12gy.kernel.channel.K12Channel;
import com.tencent.k12gy.kernel.channel.PbResponse;
import com.tencent.pbuserinfo.PbUserinfo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public class CancelAccountMgr {
    private static final String TAG = "CancelAccount";
    public static void getAccountStatus() {
        K12Channel.sendPbRequest("/fudao/user/userinfo/svr/GetAccountStatus",
                new PbUserinfo.AccountStatusReq(),
                PbUserinfo.AccountStatusRsp.class,
                new Continuation<PbResponse<PbUserinfo.AccountStatusRsp>>() {

                    @NonNull
                    @Override
                    public CoroutineContext getContext() {
                        // A new scope is created on each getContext call, and its context is the
                        // one the continuation is resumed under.
                        return new CocosCoroutineScope().getCoroutineContext();
                    }

                    @Override
                    public void resumeWith(@NonNull Object o) {
                        PbResponse<PbUserinfo.AccountStatusRsp> rsp = (PbResponse<PbUserinfo.AccountStatusRsp>)o;

                        // Success or failure is read from the response object itself through
                        // isSuccessful.
                        if (rsp.isSuccessful()) {
                            PbUserinfo.AccountStatusRsp data = rsp.getRspPb();
                            LogUtil.logI(TAG, "GetAccountStatus success, status:%s, msg:%s", data.status.get(), data.desc.get());
                            // Only status 1 shows the description as a toast; any other status is
                            // only logged.
                            if (data.status.get() == 1) {
                                ToastUtil.showToast(data.desc.get());
                            }
                        } else {
                            LogUtil.logE(TAG, "GetAccountStatus failed, code:%s, msg:%s", rsp.getErrorCode(), rsp.getErrorMsg());
                        }
                    }
                });
    }

    public static void submitCancelAccount(final Callback<PbUserinfo.CancelAccountRsp> callback) {
        K12Channel.sendPbRequest("/fudao/user/userinfo/svr/CancelAccount",
                new PbUserinfo.CancelAccountReq(),
                PbUserinfo.CancelAccountRsp.class,
                new Continuation<PbResponse<PbUserinfo.CancelAccountRsp>>(){

                    @NonNull
                    @Override
                    public CoroutineContext getContext() {
                        return new CocosCoroutineScope().getCoroutineContext();
                    }

                    @Override
                    public void resumeWith(@NonNull Object o) {
                        PbResponse<PbUserinfo.CancelAccountRsp> rsp = (PbResponse<PbUserinfo.CancelAccountRsp>)o;

                        // Success here is judged by an error code of 0, not by isSuccessful as in
                        // getAccountStatus. Any nonzero code goes to onError together with the
                        // message.
                        if (rsp.getErrorCode() == 0) {
                            PbUserinfo.CancelAccountRsp dataRsp = rsp.getRspPb();
                            // Each resumeWith call invokes exactly one of onSucc or onError, so
                            // the callback must not be null.
                            callback.onSucc(dataRsp);
                        } else{
                            callback.onError(rsp.getErrorCode(), rsp.getErrorMsg());
                        }
                    }
                });
    }
}
