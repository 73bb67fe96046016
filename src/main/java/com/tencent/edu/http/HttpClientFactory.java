/*
 * Chooses which HttpClientServiceProvider supplies HttpClient instances, tracked by a volatile
 * state code. getHttpClient goes through getFactory. On a call in STATE_INIT, getFactory takes the
 * class lock, marks STATE_LOADING and loads providers with ServiceLoader. It then either switches
 * to the no-op state or installs the first provider via setHttpClient. getProvider maps the state
 * to customProvider or the no-op instance. Once a custom provider is installed, later
 * setHttpClient calls return early.
 */
package com.tencent.edu.http;

import com.tencent.edu.http.log.HttpLog;
import com.tencent.edu.http.nop.NopHttpClientServiceProvider;
import com.tencent.edu.http.spi.HttpClientServiceProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

/**
 * Picks the provider whose factory builds HttpClient instances: the one given to setHttpClient, or
 * on first use the one registered under META-INF/services, or else the no-op one.
 */
public final class HttpClientFactory {
    /**
     * Returned for STATE_NOP, STATE_LOADING and STATE_DISABLED. It is a separate instance from the
     * initial currentProvider.
     */
    private static final NopHttpClientServiceProvider nopProvider = new NopHttpClientServiceProvider();

    private static final int STATE_INIT = 0;

    private static final int STATE_LOADING = 1;

    private static final int STATE_NOP = 2;

    private static final int STATE_CUSTOM = 3;

    private static final int STATE_DISABLED = 4;

    private static final String TAG = "HttpClientFactory";

    /**
     * Starts at STATE_INIT, the int default of 0. It is volatile so the unlocked check in
     * getFactory sees writes made under the lock.
     */
    private static volatile int state;

    /**
     * 可以上层编码指定底层Provider
     */
    private static volatile HttpClientServiceProvider customProvider;

    /**
     * Replaced by each provider that gets past the early return in setHttpClient; getProvider
     * never reads it.
     */
    private static volatile HttpClientServiceProvider currentProvider = new NopHttpClientServiceProvider();

    private static boolean providerSet = false;

    /**
     * Logs the class name of every provider ServiceLoader finds, or an error if there are none.
     * Any exception is logged rather than thrown.
     */
    private static void logServiceProviders() {
        try {
            List<HttpClientServiceProvider> providerslist = loadServiceProviders();
            if (providerslist == null || providerslist.isEmpty()) {
                HttpLog.e(TAG, "providerslist is null .");
            } else {
                for (HttpClientServiceProvider serviceProvider : providerslist) {
                    HttpLog.d(TAG, "service loader %s", serviceProvider.getClass().getName());
                }
            }
        } catch (Exception exception) {
            HttpLog.e(TAG, exception.getMessage());
        }
    }

    private static void noop() {
    }

    /**
     * 切换到空实现状态
     */
    private static void useNopState() {
        state = STATE_NOP;
    }

    /**
     * Instantiates every registered provider while copying, in ServiceLoader's iteration order. A
     * broken provider entry throws ServiceConfigurationError out of here.
     */
    private static List<HttpClientServiceProvider> loadServiceProviders() {
        ServiceLoader<HttpClientServiceProvider> loader = ServiceLoader.load(HttpClientServiceProvider.class);
        Iterator<HttpClientServiceProvider> iterator = loader.iterator();
        List<HttpClientServiceProvider> providerList = new ArrayList<HttpClientServiceProvider>();
        while (iterator.hasNext()) {
            providerList.add(iterator.next());
        }
        return providerList;
    }

    private static IHttpClientFactory getFactory() {
        // First use with no provider set: the first provider the ServiceLoader lists, else the
        // no-op one.
        if (state == STATE_INIT || state == STATE_LOADING) {
            // Double-checked: threads that saw INIT or LOADING without the lock wait here, then
            // skip loading because the state has already moved on.
            synchronized (HttpClientFactory.class) {
                if (state == STATE_INIT) {
                    state = STATE_LOADING;
                    try {
                        List<HttpClientServiceProvider> providers = loadServiceProviders();
                        if (providers.isEmpty()) {
                            useNopState();
                        } else {
                            // Runs while the state is still STATE_LOADING. A getHttpClient call
                            // made on this thread from the provider's initialize therefore
                            // reenters the lock, skips loading and gets the no-op provider.
                            setHttpClient(providers.get(0));
                        }
                    } finally {
                        // Only an exception thrown before the state changed leaves it at LOADING.
                        // Resetting to INIT lets the next call retry, and the exception still
                        // propagates.
                        if (state == STATE_LOADING) {
                            state = STATE_INIT;
                        }
                    }
                }
            }
        }
        HttpClientServiceProvider provider = getProvider();
        return provider.getHttpClientFactory();
    }

    /**
     * 根据当前状态选择Provider
     */
    private static HttpClientServiceProvider getProvider() {
        // STATE_INIT never gets here: getFactory chooses a provider first.
        switch (state) {
        case STATE_CUSTOM:
            return customProvider;
        case STATE_NOP:
        case STATE_LOADING:
            return nopProvider;
        case STATE_DISABLED:
            return nopProvider;
        default:
            throw new IllegalStateException("getProvider fail, unreachable code.");
        }
    }

    public static HttpClient getHttpClient() {
        return getFactory().getHttpClient();
    }

    public static void setHttpClient(HttpClientServiceProvider httpClient) {
        // Once a custom provider exists, the argument is ignored and never initialized.
        if (state == STATE_CUSTOM && customProvider != null) {
            HttpLog.d(TAG, "setHttpClient state is successful, %s", customProvider.getClass().getName());
            return;
        }
        HttpClientFactory.currentProvider = httpClient;
        // initialize runs before the provider is published through state and customProvider.
        HttpClientFactory.currentProvider.initialize();
        state = STATE_CUSTOM;
        customProvider = HttpClientFactory.currentProvider;
        providerSet = true;
        HttpLog.d(TAG, "setHttpClient %s", httpClient.getClass().getName());
    }

    /**
     * Resolves the provider the same way as getHttpClient(), then passes the config unchanged to
     * its factory.
     */
    public static HttpClient getHttpClient(HttpConfigs config) {
        return getFactory().getHttpClient(config);
    }
}
