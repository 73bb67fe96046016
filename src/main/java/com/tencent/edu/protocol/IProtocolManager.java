package com.tencent.edu.protocol;

import android.os.Handler;

public interface IProtocolManager {
    <T> void execute(ICSRequest<T> request, ICSRequestListener<T> listener, Handler handler);

    <T> void executeOffline(ICSRequest<T> request, ICSRequestListener<T> listener, Handler handler);

    /**
     * expire in seconds: a cached reply younger than that answers without sending.
     */
    <T> void executeWithCache(ICSRequest<T> request, ICSRequestListener<T> listener, Handler handler, long expire);

    void registerExecutor(String protocol, IRequestExecutor executor);
}
