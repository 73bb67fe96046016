/*
 * Listener handed to an IRequestExecutor for one request. It retries failed sends, decodes
 * received bytes, forwards the outcome to the caller's listener through ProtocolManager, and
 * caches successful raw responses. The same instance is passed back to the executor on each retry,
 * so retryCount accumulates across attempts. Every outcome is also logged and, in developer
 * debugging, shown as a toast and pushed to the monitor.
 */
package com.tencent.edu.protocol.impl;

import android.os.Handler;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.component.impl.ThreadPoolManager;
import com.tencent.k12gy.common.utils.ToastUtil;
import com.tencent.edu.protocol.ICSRequest;
import com.tencent.edu.protocol.ICSRequestListener;
import com.tencent.edu.protocol.IExecuteListener;
import com.tencent.edu.protocol.IRequestExecutor;
import com.tencent.edu.utils.EduLog;

import java.util.Locale;

class ExecuteCallback implements IExecuteListener {
    final ProtocolManager protocolManager;
    final ICSRequest request;
    final ICSRequestListener listener;
    final Handler handler;
    final long maxAge;
    final IRequestExecutor executor;
    /**
     * Number of resends already scheduled, compared with request.getRetry().
     */
    int retryCount;

    ExecuteCallback(ProtocolManager protocolManager, ICSRequest request, ICSRequestListener listener,  Handler handler, long maxAge, IRequestExecutor executor) {
        this.protocolManager = protocolManager;
        this.request = request;
        this.listener = listener;
        this.handler = handler;
        this.maxAge = maxAge;
        this.executor = executor;
        this.retryCount = 0;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        String message = String.format(Locale.CHINESE, "[WNS错误%s] %s(%d)", request.getAuthority(), errorMessage, errorCode);
        // With getRetry() 2, the first two errors schedule resends and the third reaches the
        // listener. The log, toast and push below run on every error, whether retried or not.
        if (this.retryCount < request.getRetry()) {
            this.retryCount++;
            // 2s后重新发起同一请求
            ThreadPoolManager.getInstance().getSubThreadHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    executor.execute(request, ExecuteCallback.this);
                }
            }, 2000);
            message += " 2s后重试:" + this.retryCount;
        } else {
            protocolManager.notifyError(listener, handler, errorCode, errorMessage);
        }
        EduLog.e("edu_ProtocolManagerImpl", message);
        if (EduFramework.isDeveloperDebugging()) {
            ToastUtil.showToast(message);
        }
        ProtocolManager.pushResponse(6, "", request, message);
    }

    @Override
    public void onReceived(int errorCode, String errorMessage, byte[] rsp) {
        // A null rsp leaves response null and keeps the executor's errorCode. A parsing exception
        // replaces the code with -9001 and the message with the exception's.
        Object response = null;
        try {
            if (rsp != null) {
                response = request.getResponseHandler().handleResponse(rsp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorCode = -9001;
            errorMessage = e.getMessage();
        }
        if (errorCode != 0) {
            String message = String.format(Locale.CHINESE, "[后台错误%s] %s(%d)", request.getAuthority(), errorMessage, errorCode);
            EduLog.e("edu_ProtocolManagerImpl", message);
            if (EduFramework.isDeveloperDebugging()) {
                ToastUtil.showToast(message);
            }
        }

        if (errorCode == 0) {
            ProtocolManager.pushResponse(4, "", request, response);
        } else {
            ProtocolManager.pushResponse(6, "", request, String.format(Locale.CHINESE, "[后台]%s(%d)", errorMessage, errorCode));
        }

        // The listener gets onReceived even for non-zero codes; onError is reached only from the
        // send-error path above.
        protocolManager.notifyReceived(listener, handler, errorCode, errorMessage, response);

        // Raw bytes, not the decoded object, are cached, and only after a success with a positive
        // maxAge.
        if (maxAge > 0 && errorCode == 0) {
            protocolManager.cacheResponse(request, rsp);
        }
    }
}
