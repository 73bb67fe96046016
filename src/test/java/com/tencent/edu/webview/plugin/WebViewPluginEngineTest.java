/*
 * Registers a demo plugin with the plugin engine of an SDK WebView and feeds the engine jsbridge
 * URLs. The test checks which URLs reach the plugin, how their arguments are decoded, and what
 * JavaScript is loaded back into the inner system view. A page from an unlisted host is expected
 * to get a permission-denied callback instead of a plugin call. The plugin appends to the static
 * `calls` list, which the assertions compare in order.
 */
package com.tencent.edu.webview.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tencent.edu.webview.JsBridgeListener;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebViewPluginEngineTest {
    static final List<String> calls = new ArrayList<>();

    /** A page's plugin "demo": keeps each call and answers the page through its callback. */
    public static class DemoPlugin extends WebViewPlugin {
        @Override
        protected void onCreate() {
            calls.add("created");
        }

        @Override
        protected boolean handleJsRequest(JsBridgeListener listener, String url, String plugin, String method, String... args) {
            // Returning false for any other plugin name leaves the URL unhandled by this plugin.
            if (!plugin.equals("demo")) return false;
            calls.add(method + Arrays.toString(args));
            callJs("onDemo", args);
            return true;
        }
    }

    /** The call comes from this page (the system view's shadow takes the last loaded URL, javascript: too, as the page's). */
    private static String fromPage(WebView webView, String page, String call) {
        webView.loadUrl(page);
        return call;
    }

    @Test
    public void jsbridgeCallsReachTheRegisteredPluginFromAuthorizedPagesOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        android.webkit.WebView web = (android.webkit.WebView) webView.getChildAt(0);
        WebViewPluginEngine engine = new WebViewPluginEngine(webView, activity, activity.getApplicationContext());
        // Registering creates the plugin at once, so "created" is in the list before any call.
        engine.RegistPlugins(new PluginInfo[]{new PluginInfo(DemoPlugin.class, "demo", "1")});
        assertEquals(List.of("created"), calls);

        String lesson = "https://gy.fudao.qq.com/lesson.html";
        // In path form, the number after the method is not an argument, and "a%20b" is decoded to
        // "a b". The reply arrives as a javascript: URL with the arguments quoted.
        assertTrue(engine.canHandleJsRequest(fromPage(webView, lesson, "jsbridge://demo/echo/5/a%20b/c")));
        assertEquals("javascript:onDemo(\"a b\",\"c\")", shadowOf(web).getLastLoadedUrl());
        // In query form, the query values become the arguments in order, and the fragment is not
        // among them.
        assertTrue(engine.canHandleJsRequest(fromPage(webView, lesson, "jsbridge://demo/echo?x=1&y=two#3")));
        assertEquals(List.of("created", "echo[a b, c]", "echo[1, two]"), calls);
        assertFalse(engine.canHandleJsRequest(fromPage(webView, lesson, "https://gy.fudao.qq.com/next.html")));

        // A different host is still consumed as handled, but the plugin is not called, since the
        // count stays 3. Callback 6 gets r -1 instead.
        assertTrue(engine.canHandleJsRequest(fromPage(webView, "https://pages.example/lesson.html", "jsbridge://demo/echo/6/x")));
        assertEquals(3, calls.size());
        assertEquals("javascript:window.JsBridge&&JsBridge.callback(6,{'r':-1,'result':'permission denied'});",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aCallWhoseArgumentIsNotAValidEscapeIsDroppedWithoutACrash() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewPluginEngine engine = new WebViewPluginEngine(new WebView(activity), activity, activity.getApplicationContext());
        // No plugin is registered here. A trailing "%" is not a valid escape in either form, yet
        // both calls return true without throwing.
        assertTrue(engine.canHandleJsRequest("jsbridge://demo/echo/7/100%"));
        assertTrue(engine.canHandleJsRequest("jsbridge://demo/echo?x=100%#8"));
    }
}
