/*
 * App component that sends ICSRequests through executors registered per protocol string and hands
 * the outcome to caller listeners, optionally on a Handler. executeWithCache can answer from a
 * response cache keyed by request id before sending, and ExecuteCallback writes that cache after a
 * success. executeOffline persists requests that could not be sent. A single replay task,
 * scheduled 5 s after the network switches to Wi-Fi or mobile, resends the entries belonging to
 * the current uin and removes them. Executors must be registered before requests for their
 * protocol run, and the network listener is held only between onCreate and onDestroy.
 */
package com.tencent.edu.protocol.impl;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.component.PersistentAppComponent;
import com.tencent.edu.framework.component.impl.TimeManager;
import com.tencent.edu.framework.net.INetStateListener;
import com.tencent.edu.framework.settings.CacheData;
import com.tencent.edu.framework.settings.CacheManager;
import com.tencent.edu.monitor.MessageObj;
import com.tencent.edu.monitor.ObjectMapper;
import com.tencent.edu.monitor.T2PServer;
import com.tencent.edu.protocol.ICSRequest;
import com.tencent.edu.protocol.ICSRequestListener;
import com.tencent.edu.protocol.IExecuteListener;
import com.tencent.edu.protocol.IProtocolManager;
import com.tencent.edu.protocol.IRequestExecutor;
import com.tencent.edu.utils.EduLog;

import java.util.HashMap;

public class ProtocolManager extends PersistentAppComponent implements IProtocolManager, INetStateListener {

    public static final String PROTOCOL_REQUEST_CACHE = "protocol_request_cache";
    public static final String OFFLINE_REQUEST_CACHE_NAME = "offline_request";
    private static final String TAG = "edu_ProtocolManagerImpl";
    /**
     * Keyed by the value of request.getProtocol(); registering the same protocol again replaces
     * the earlier executor.
     */
    private final HashMap<String, IRequestExecutor> executors;
    /**
     * One shared instance, so removeCallbacks in the network handlers can cancel a pending replay
     * before posting again.
     */
    private final Runnable retryOfflineRequestsTask;

    public ProtocolManager() {
        executors = new HashMap<>();
        retryOfflineRequestsTask = new Runnable() {
            @Override
            public void run() {
                // The uin is read when the task runs, so entries saved under another account are
                // skipped and stay in the cache.
                String uin = EduFramework.getAccountManager().getUin();
                for (CacheData cacheData : CacheManager.getInstance().get(OFFLINE_REQUEST_CACHE_NAME, null,
                                                                          null)) {
                    final OfflineRequest offlineRequest = new OfflineRequest(cacheData);
                    if (!TextUtils.equals(offlineRequest.getUin(), uin)) {
                        continue;
                    }
                    // The rebuilt request carries only the stored authority and payload, and its
                    // protocol comes from OfflineRequest.getProtocol. It is sent only if an
                    // executor is registered under that key; otherwise the listener below gets
                    // onReceived with -1.
                    BaseCSRequest<Object> request = new BaseCSRequest<Object>(
                            offlineRequest.getAuthority()) {

                        @Override
                        public String getProtocol() {
                            return offlineRequest.getProtocol();
                        }

                        @Override
                        public byte[] getByteData() {
                            return offlineRequest.getData();
                        }
                    };
                    // A null handler means the callbacks below run directly on the thread the
                    // executor reports from.
                    execute(request, new ICSRequestListener<Object>() {
                        @Override
                        public void onReceived(int errorCode, String errorMsg, Object msg) {
                            // onReceived fires for any result code, backend errors included, so
                            // every answered replay drops the entry by its token.
                            CacheManager.getInstance().remove(OFFLINE_REQUEST_CACHE_NAME, offlineRequest.getToken());
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            // Since getTry always returns 2, failed replays are removed as well;
                            // this runs only after ExecuteCallback has used up the request's
                            // retries.
                            if (offlineRequest.getTry() == 2) {
                                CacheManager.getInstance().remove(OFFLINE_REQUEST_CACHE_NAME, offlineRequest.getToken());
                            }
                        }
                    }, null);
                }
            }
        };
    }

    public static IProtocolManager getInstance() {
        return EduFramework.getAppComponent(ProtocolManager.class);
    }

    /**
     * Copies uin, authority, request id as token, payload and sequence as version into a fresh
     * CacheData; setTry(0) has no effect on OfflineRequest. The put also passes a version<?
     * condition with that sequence as its argument.
     */
    private <T> void saveOfflineRequest(ICSRequest<T> request) {
        OfflineRequest offlineRequest = new OfflineRequest();
        offlineRequest.setUin(EduFramework.getAccountManager().getUin());
        offlineRequest.setAuthority(request.getAuthority());
        offlineRequest.setToken(request.getRequestId());
        offlineRequest.setData(request.getByteData());
        offlineRequest.setVersion(request.getSequence());
        offlineRequest.setTry(0);
        CacheManager.getInstance().put(OFFLINE_REQUEST_CACHE_NAME, offlineRequest.getCache(), OfflineRequest.VERSION_KEY + "<? ", new String[]{String.valueOf(offlineRequest.getVersion())});
    }

    /**
     * Stores raw response bytes under the request id with the current time, which
     * getCachedResponse later measures against the expiry.
     */
    final <T> void cacheResponse(ICSRequest<T> request, byte[] data) {
        String cacheIdentity = request.getRequestId();
        CacheData cacheData = new CacheData();
        cacheData.label = cacheIdentity;
        cacheData.blob = data;
        cacheData.date = TimeManager.getInstance().currentTimeMillis();
        CacheManager.getInstance().put(PROTOCOL_REQUEST_CACHE, cacheIdentity, cacheData);
    }

    /**
     * expire is in milliseconds. Example: stored at 10,000 and read at 40,000 gives an age of
     * 30,000. That is a hit for expire 60,000 and a miss for expire 30,000, because the test is
     * strict. A missing blob or a parse exception also yields null, which callers treat as a miss.
     */
    private <T> T getCachedResponse(@NonNull ICSRequest<T> request, long expire) {
        T cachedResponse = null;
        String cacheIdentity = request.getRequestId();
        CacheData cacheData = CacheManager.getInstance().get(PROTOCOL_REQUEST_CACHE, cacheIdentity);
        if (cacheData != null) {
            long expired = TimeManager.getInstance().currentTimeMillis() - cacheData.date;
            if (cacheData.blob != null && expired < expire) {
                try {
                    cachedResponse = request.getResponseHandler().handleResponse(cacheData.blob);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return cachedResponse;
    }

    /**
     * A null listener drops the error and a null handler calls it synchronously on the current
     * thread; otherwise it is posted and runs later on the handler's thread.
     */
    final <T> void notifyError(final ICSRequestListener<T> listener, Handler uiHandler, final int errorCode, final String errorMsg) {
        if (listener == null) {
            return;
        }
        if (uiHandler == null) {
            listener.onError(errorCode, errorMsg);
        } else {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(errorCode, errorMsg);
                }
            });
        }
    }

    /**
     * Same dispatch rules as notifyError; used for cache hits, unsupported protocols and all
     * received responses.
     */
    final <T> void notifyReceived(final ICSRequestListener<T> listener, Handler uiHandler, final int errorCode,
                                  final String errorMsg, final T rsp) {
        if (listener == null) {
            return;
        }
        if (uiHandler == null) {
            listener.onReceived(errorCode, errorMsg, rsp);
        } else {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onReceived(errorCode, errorMsg, rsp);
                }
            });
        }
    }

    /**
     * Does nothing unless developer debugging is on and a monitor client is connected; the
     * request's hashCode lets request and response messages be paired.
     */
    private static void pushRequestInfo(int resultCode, ICSRequest request) {
        if (EduFramework.isDeveloperDebugging() && T2PServer.getInstance().hasConnectedClient()) {
            String requestInfo = ObjectMapper.optJavaObj2JsonStr(request.getRequestInfo());
            T2PServer.getInstance().push(new MessageObj(request.hashCode(),
                    0, resultCode,
                    request.getAuthority(),
                    null,
                    requestInfo));
            EduLog.d(TAG, "push [%d]reqInfo:%s", request.hashCode(), requestInfo);
        }
    }

    /**
     * Sends the request info first, then the response, both under the same hashCode. Result code 4
     * is used for successes and cache hits, 6 for errors.
     */
    static void pushResponse(int resultCode, String remarks, ICSRequest request, Object rsp) {
        if (EduFramework.isDeveloperDebugging() && T2PServer.getInstance().hasConnectedClient()) {
            pushRequestInfo(resultCode, request);
            String rspStr = ObjectMapper.optJavaObj2JsonStr(rsp);
            T2PServer.getInstance().push(new MessageObj(request.hashCode(),
                    1, resultCode,
                    request.getAuthority(),
                    remarks,
                    rspStr));
            EduLog.d(TAG, "push [%d]rsp:%s", request.hashCode(), rspStr);
        }
    }

    /**
     * Passing expire 0 skips the cache lookup and, through ExecuteCallback's maxAge, also the
     * cache write.
     */
    @Override
    public <T> void execute(ICSRequest<T> request, ICSRequestListener<T> listener, Handler handler) {
        executeWithCache(request, listener, handler, 0);
    }

    @Override
    public <T> void executeOffline(final ICSRequest<T> request, final ICSRequestListener<T> listener, Handler uiHandler) {
        boolean netConnected = EduFramework.getNetStateMonitor().isNetworkConnected();
        if (netConnected) {
            execute(request, new ICSRequestListener<T>() {
                @Override
                public void onReceived(int errorCode, String errorMsg, T msg) {
                    if (listener != null) {
                        listener.onReceived(errorCode, errorMsg, msg);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    if (listener != null) {
                        listener.onError(errorCode, errorMsg);
                    }
                    saveOfflineRequest(request);
                }
            }, uiHandler);
        } else {
            saveOfflineRequest(request);
        }
    }

    /**
     * expire is in seconds and is multiplied by 1000 for the lookup, e.g. 60 gives 60,000 ms. A
     * cache hit reports code 0 and returns without sending. An unknown protocol is reported
     * through onReceived with code -1 and a null response, not through onError.
     */
    @Override
    public <T> void executeWithCache(@NonNull final ICSRequest<T> request, @Nullable final ICSRequestListener<T> listener,
                                     @Nullable final Handler handler, long expire) {
        if (expire > 0) {
            T cachedResponse = getCachedResponse(request, expire*1000);
            if (cachedResponse != null) {
                pushResponse(4, "命中缓存", request, cachedResponse);
                notifyReceived(listener, handler, 0, "", cachedResponse);
                return;
            }
        }
        String protocol = request.getProtocol();
        final IRequestExecutor executor = executors.get(protocol);
        if (executor == null) {
            EduLog.e(TAG, "not support protocol:" + protocol);
            if (listener != null) {
                String error = "not support protocol:" + protocol;
                notifyReceived(listener, handler, -1, error, null);
            }
            return;
        }
        // expire becomes ExecuteCallback's maxAge, so successful responses are cached only when a
        // positive expiry was requested.
        IExecuteListener retry = new ExecuteCallback(this, request, listener, handler, expire, executor);
        executor.execute(request, retry);
    }

    @Override
    protected void onCreate(Context context) {
        super.onCreate(context);
        // The listener registered here drives offline replay; onDestroy removes it.
        EduFramework.getNetStateMonitor().addNetStateListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EduFramework.getNetStateMonitor().removeNetStateListener(this);
    }

    /**
     * Losing the network does not cancel a replay already scheduled, so it can still run 5 s after
     * the last switch.
     */
    @Override
    public void onNet2None() {
    }

    @Override
    public void onNet2Wifi(int mmNetState) {
        // Removing first keeps at most one replay pending, so several network changes within 5 s
        // lead to a single replay 5 s after the last one.
        EduFramework.getUiHandler().removeCallbacks(retryOfflineRequestsTask);
        EduFramework.getUiHandler().postDelayed(retryOfflineRequestsTask, 1000 * 5);
    }

    @Override
    public void onNet2Mobile(int mmNetState) {
        EduFramework.getUiHandler().removeCallbacks(retryOfflineRequestsTask);
        EduFramework.getUiHandler().postDelayed(retryOfflineRequestsTask, 1000 * 5);
    }

    @Override
    public void registerExecutor(String protocol, IRequestExecutor executor) {
        executors.put(protocol, executor);
    }

}
