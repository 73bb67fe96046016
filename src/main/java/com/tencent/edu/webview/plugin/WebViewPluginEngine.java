/*
 * Holds the plugins of one WebView and routes work to them in registration order, stopping at the
 * first plugin that returns true. RegistPlugins builds each plugin from its no-argument
 * constructor by reflection, attaches it and calls onCreate. canHandleJsRequest parses jsbridge
 * URLs and handleRequest takes other URLs; both first check AuthorizeConfig rights against the
 * page's current URL. handleEvent and handleError forward to onEvent. onDestroy tears down every
 * plugin and drops plugins and webView, after which canHandleJsRequest, handleEvent, handleRequest
 * and getPluginByIndex return false or null.
 */
package com.tencent.edu.webview.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.edu.utils.EduLog;
import com.tencent.edu.webview.JsBridgeListener;
import com.tencent.edu.webview.config.AuthorizeConfig;
import com.tencent.edu.webview.util.VersionUtils;
import com.tencent.smtt.sdk.WebView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewPluginEngine {
    private static final String TAG = "WebViewPluginEngine";
    WebView webView;
    List<WebViewPlugin> plugins = new ArrayList<WebViewPlugin>();
    /**
     * Fetched lazily from AuthorizeConfig.getInstance on the first permission check.
     */
    AuthorizeConfig authorizeConfig;
    Context appContext;
    WeakReference<Activity> activityRef;

    public WebViewPluginEngine(WebView webView, Activity activity, Context appContext) {
        this.webView = webView;
        this.activityRef = new WeakReference<Activity>(activity);
        this.appContext = appContext;
    }

    /**
     * From Honeycomb on, getConstructor finds only public constructors; earlier versions scan
     * every declared constructor with parameterTypesMatch. With no match, either path throws
     * NoSuchMethodException.
     */
    private static Constructor<?> findConstructor(Class<?> cls, Class... parameterTypes)
            throws NoSuchMethodException {
        if (VersionUtils.isHoneycomb()) {
            return cls.getConstructor(parameterTypes);

        } else {
            // before Honeycomb, search the declared constructors
            for (Constructor<?> c : cls.getDeclaredConstructors()) {
                if (parameterTypesMatch(parameterTypes, c.getParameterTypes())) {
                    return c;
                }
            }
            throw new NoSuchMethodException();
        }
    }

    /**
     * Types must be identical position by position; a subclass or boxed type does not match.
     */
    private static boolean parameterTypesMatch(Class<?>[] expectedTypes, Class<?>[] actualTypes) {
        if (expectedTypes.length != actualTypes.length) {
            return false;
        }
        for (int i = 0, size = expectedTypes.length; i < size; i++) {
            if (expectedTypes[i] != actualTypes[i]) {
                return false;
            }
        }
        return true;

    }

    /**
     * Array order becomes dispatch priority. A class that cannot be constructed is logged and
     * skipped while the rest still register. If the activity has already been collected, attach is
     * skipped and that plugin has no runtime.
     */
    public void RegistPlugins(PluginInfo[] plugins) {
        if (plugins == null) {
            return;
        }
        for (int i = 0; i < plugins.length; i++) {
            PluginInfo pluginInfo = plugins[i];
            try {
                System.currentTimeMillis();
                Class<?> cls = pluginInfo.pluginClass;
                Constructor<?> constructor = findConstructor(cls);
                WebViewPlugin plugin = (WebViewPlugin) constructor.newInstance();
                if (activityRef.get() != null) {
                    plugin.attach(webView, activityRef.get(), appContext);
                }
                plugin.onCreate();
                this.plugins.add(plugin);
            } catch (Exception e) {
                EduLog.e(TAG, "cannot create plugin " + pluginInfo.pluginClass.getSimpleName()
                        + " : " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public boolean canHandleJsRequest(String url) {
        if (webView == null || plugins == null || url == null || !url.startsWith("jsbridge://")) {
            return false;
        }
        // jsbridge://plugin/method/sn/arg1/arg2...
        String[] parts = (url + "/#").split("/");
        if (parts.length < 5) {
            EduLog.w(TAG, "illegal jsbridge");
            return true;
        }
        String pluginName = parts[2];
        long sn = -1;

        String actionName;
        String[] params;
        boolean isOldCallMethod;
        if (parts.length == 5) {
            // old call method style: jsbridge://plugin/method?k1=v1&k2=v2#sn
            isOldCallMethod = true;
            // For toast?text=hi#5, the sn after # is 5 and the query yields params [hi]. Each
            // value is URL-decoded from after its first =, and a pair with no = becomes an empty
            // string.
            String[] methodParts = parts[3].split("#");
            if (methodParts.length > 1) {
                try {
                    sn = Integer.parseInt(methodParts[1]);
                } catch (NumberFormatException e) {
                    EduLog.w(TAG, "illegal sn");
                    return true;
                }
            }
            String[] queryParts = methodParts[0].split("\\?");
            if (queryParts.length > 1) {
                params = queryParts[1].split("&");
                for (int i = 0, size = params.length; i < size; i++) {
                    int j = params[i].indexOf('=');
                    if (j != -1) {
                        try {
                            params[i] = URLDecoder.decode(params[i].substring(j + 1));
                        } catch (IllegalArgumentException e) {
                            EduLog.w(TAG, "illegal param");
                            return true;
                        }
                    } else {
                        params[i] = "";
                    }
                }
            } else {
                params = new String[0];
            }
            actionName = queryParts[0];
        } else {
            isOldCallMethod = false;
            actionName = parts[3];
            try {
                sn = Long.parseLong(parts[4]);
            } catch (Exception e) {
                EduLog.w(TAG, "illegal sn");
                return true;
            }
            params = new String[parts.length - 6];
            System.arraycopy(parts, 5, params, 0, params.length);
            for (int i = 0; i < params.length; ++i) {
                try {
                    params[i] = URLDecoder.decode(params[i]);
                } catch (IllegalArgumentException e) {
                    EduLog.w(TAG, "illegal param");
                    return true;
                }
            }
        }

        EduLog.d(TAG, "calling " + pluginName + "." + actionName);
        // Built from the WebView, sn and raw URL; it is handed to the plugin, or it receives
        // onPermissionDenied below.
        JsBridgeListener listener = new JsBridgeListener(webView, sn, url);

        // 按当前页面url检查命令权限
        String currentUrl = webView.getUrl();

        if (authorizeConfig == null) {
            authorizeConfig = AuthorizeConfig.getInstance();
        }
        // Rights are checked as plugin.action against the URL currently shown, not against the
        // jsbridge URL; a denial still returns true.
        if (!authorizeConfig.hasCommandRight(currentUrl, pluginName + "." + actionName)) {
            listener.onPermissionDenied();
            return true;
        }
        for (int i = 0; i < plugins.size(); ++i) {
            WebViewPlugin plugin = plugins.get(i);
            try {
                if (plugin.handleJsRequest(listener, url, pluginName, actionName, params)) {
                    return true;
                }
            } catch (Exception e) {
                // A plugin that throws is treated as declining, and the next one is tried.
                e.printStackTrace();
                continue;
            }
        }
        // Unclaimed old-style calls still count as handled; only unclaimed new-style calls return
        // false.
        if (isOldCallMethod) {
            return true;
        }
        return false;
    }


    public WebViewPlugin getPluginByIndex(int i) {
        // Returns null for an index at or beyond the plugin count, and after onDestroy.
        if (plugins != null && plugins.size() > i) {
            return plugins.get(i);
        }
        return null;
    }

    public int getPluginIndex(WebViewPlugin plugin) {
        for (int i = 0; i < plugins.size(); ++i) {
            if (plugins.get(i).equals(plugin)) {
                return i;
            }
        }
        return -1;
    }

    public boolean handleError(String url, int what, int status) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The status is wrapped in a fresh map under ERROR_CODE_KEY, and what becomes the onEvent
        // type.
        params.put(WebViewPlugin.ERROR_CODE_KEY, status);
        for (int i = 0; i < plugins.size(); ++i) {
            WebViewPlugin plugin = plugins.get(i);
            System.currentTimeMillis();
            if (plugin.onEvent(url, what, params)) {
                return true;
            }
        }
        return false;
    }

    public boolean handleEvent(String url, int event, Map<String, Object> params) {
        if (plugins == null) {
            return false;
        }
        for (int i = 0; i < plugins.size(); ++i) {
            if (plugins.get(i).onEvent(url, event, params)) {
                return true;
            }
        }
        return false;
    }

    public boolean handleRequest(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The scheme is the text before the first colon, so tel:123 gives tel; a URL with no
        // colon, or one that starts with a colon, gives an empty scheme.
        int idx = url.indexOf(":");
        String scheme = "";
        if (idx > 0) {
            scheme = url.substring(0, idx);
        }
        if (plugins == null) {
            return false;
        }

        // Falls back to the requested URL when the WebView has no current URL. The * command must
        // be granted, and a denial returns false here, unlike the jsbridge path.
        String currentUrl = webView.getUrl();
        if (currentUrl == null) {
            currentUrl = url;
        }
        if (authorizeConfig == null) {
            authorizeConfig = AuthorizeConfig.getInstance();
        }
        if (!authorizeConfig.hasCommandRight(currentUrl, "*")) {
            EduLog.i(TAG, "handleRequest PermissionDenied url[" + url + "] currentUrl["
                    + currentUrl + "]");
            return false;
        }

        for (int i = 0; i < plugins.size(); ++i) {
            if (plugins.get(i).handleRequest(url, scheme)) {
                return true;
            }
        }
        return false;
    }

    /**
     * plugins is set to null after the onDestroy calls, so a second call only clears webView.
     */
    public void onDestroy() {
        if (plugins == null) {
            webView = null;
            return;
        }
        for (int i = 0; i < plugins.size(); ++i) {
            plugins.get(i).onDestroy();
        }
        plugins = null;
        webView = null;
    }

}
