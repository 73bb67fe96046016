/*
 * Robolectric tests for K12WebView, its binding adapter and the web bridge, read through the
 * shadow of the inner WebView that is the view's first child. They check which load methods let
 * file URLs through, how jsbridge URLs are split into namespace, method, decoded params and serial
 * number and handed to a registered handler, and the javascript strings sent back for results and
 * events. Cookies for the test environment and the settings and visibility the adapter applies are
 * covered too. The bridge below records every call it receives in calls, so one list comparison
 * covers both what was parsed and which URLs were dropped.
 */
package com.tencent.k12gy.kernel.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.k12gy.kernel.tde.TdeUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@RunWith(RobolectricTestRunner.class)
public class K12WebViewTest {
    private AppCompatActivity activity;
    private K12WebView view;
    private ShadowWebView web;
    private final List<String> calls = new ArrayList<>();

    /** A page's bridge that keeps each call it is given. */
    private final BaseWebBridge bridge = new BaseWebBridge() {
        @Override
        public HashMap<String, Function2<K12WebJsURL, String, Unit>> registerFunction() {
            HashMap<String, Function2<K12WebJsURL, String, Unit>> map = new HashMap<>();
            map.put("record", (url, params) -> {
                calls.add(url.getNamespace() + "|" + url.getMethod() + "|" + params + "|" + url.getSn());
                return Unit.INSTANCE;
            });
            return map;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        view = new K12WebView(activity);
        activity.setContentView(view);
        // The inner WebView is child 0 of K12WebView; its shadow records the last loaded URL, the
        // client and the javascript interfaces.
        web = shadowOf((WebView) view.getChildAt(0));
    }

    @Test
    public void fileUrlsAreRefusedExceptThroughLoadUrlForFile() {
        view.loadUrl("https://gy.fudao.qq.com/a.html");
        // A file URL with leading whitespace is still refused, as are the file URLs given to
        // loadUrlOrg and loadUrlForLocal, so the https page stays the last load.
        view.loadUrl(" \tfile:///data/data/com.tencent.k12gy/shared_prefs/x.xml");
        view.loadUrlOrg("file:///sdcard/a.html");
        view.loadUrlForLocal("file:///sdcard/b.html");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://gy.fudao.qq.com/a.html", web.getLastLoadedUrl());
        // loadUrlForFile trims the spaces and the load shows up at once, with no idle of the main
        // looper.
        view.loadUrlForFile(" file:///sdcard/c.html ");
        assertEquals("file:///sdcard/c.html", web.getLastLoadedUrl());
        assertNotNull(web.getJavascriptInterface("fudaoClient"));
    }

    @Test
    public void bridgeParsesThePagesCallAndAnswersThroughJsBridgeCallback() throws Exception {
        // The bridge is set on the view first, so the client has a handler for the URLs that
        // follow.
        K12WebViewBindingAdapter.setWebBridge(view, bridge);
        android.webkit.WebViewClient client = web.getWebViewClient();
        // The p value is URL-decoded into JSON, and the fragment 12 becomes the serial number.
        client.shouldOverrideUrlLoading((WebView) view.getChildAt(0),
                "jsbridge://exam/record?p=%7B%22text%22%3A%22a%20b%22%7D#12");
        client.shouldOverrideUrlLoading((WebView) view.getChildAt(0), "jsbridge://exam/record#3");
        client.shouldOverrideUrlLoading((WebView) view.getChildAt(0), "jsbridge://exam/unknown?p=%7B%7D#4");
        // Of the five URLs so far, the one with an unknown method and the one whose host carries a
        // port add nothing; a URL with no p gives empty params.
        client.shouldOverrideUrlLoading((WebView) view.getChildAt(0), "jsbridge://exam:port/record?p=%7B%7D#5");
        // an encoded # or & stays in the params
        client.shouldOverrideUrlLoading((WebView) view.getChildAt(0),
                "jsbridge://exam/record?p=%7B%22text%22%3A%22a%23b%26c%22%7D#6");
        assertEquals(List.of("exam|record|{\"text\":\"a b\"}|12", "exam|record||3", "exam|record|{\"text\":\"a#b&c\"}|6"), calls);

        K12WebJsURL call = new K12WebJsURL("jsbridge://exam/record?p={}#12");
        // A string is wrapped in single quotes with its quote and backslash escaped, so it's \ ok
        // arrives as 'it\'s \\ ok'.
        bridge.native2Js(call, "it's \\ ok");
        assertEquals("javascript:window.JsBridge&&JsBridge.callback(12,{'r':0,'result':'it\\'s \\\\ ok'});", web.getLastLoadedUrl());
        // A boolean goes in unquoted, and null leaves out the result key altogether.
        bridge.native2Js(call, true);
        assertEquals("javascript:window.JsBridge&&JsBridge.callback(12,{'r':0,'result':true});", web.getLastLoadedUrl());
        bridge.native2Js(call, null);
        assertEquals("javascript:window.JsBridge&&JsBridge.callback(12,{'r':0});", web.getLastLoadedUrl());
        // A negative serial sends nothing, so the last load is still the null answer for serial
        // 12.
        bridge.native2Js(new K12WebJsURL("jsbridge://exam/record?p={}#-1"), 7);
        assertEquals("javascript:window.JsBridge&&JsBridge.callback(12,{'r':0});", web.getLastLoadedUrl());

        // Events go through mqq.execEventCallback with the name in double quotes and both JSON
        // objects written as given.
        bridge.dispatchJsEvent("leftTitleClicked", new JSONObject().put("a", 1), new JSONObject());
        assertEquals("javascript:window.mqq && mqq.execEventCallback && mqq.execEventCallback(\"leftTitleClicked\",{\"a\":1},{});",
                web.getLastLoadedUrl());
    }

    @Test
    public void cookiesCarryTheTestEnvironmentTokenOnlyWhileItIsOn() {
        // With the test environment on, setCookie sets the fudao.qq.com cookies and also the two
        // tde token cookies on a separate host.
        TdeUtil.Companion.setTdeEnvCodeToken("env-token");
        TdeUtil.Companion.setTdeState(true);
        K12WebViewBindingAdapter.setCookie(view, new String[]{"fudao.qq.com"});
        assertTrue(CookieManager.getInstance().getCookie("fudao.qq.com").contains("uid_type="));
        assertEquals("_tde_token=env-token; _tde_use_token=1", CookieManager.getInstance().getCookie("tde.tutoring.example"));

        // Switching the state off and setting cookies again leaves no cookie for the tde host.
        TdeUtil.Companion.setTdeState(false);
        K12WebViewBindingAdapter.setCookie(view, new String[]{"fudao.qq.com"});
        assertNull(CookieManager.getInstance().getCookie("tde.tutoring.example"));
    }

    @Test
    public void settingsKeepFilesOutAndVisibilitySlidesThePageInAndOut() {
        // The given suffix is appended to the user agent, with JavaScript on and file access off.
        K12WebViewBindingAdapter.attachSetting(view, " k12gy/1.0");
        assertTrue(view.getSettings().getUserAgentString().endsWith(" k12gy/1.0"));
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertFalse(view.getSettings().getAllowFileAccess());

        K12WebViewBindingAdapter.setWebViewVisible(view, true, "https://gy.fudao.qq.com/note.html");
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("https://gy.fudao.qq.com/note.html", web.getLastLoadedUrl());
        // Visible with an empty URL loads about:blank, and 500 ms later the view is gone.
        K12WebViewBindingAdapter.setWebViewVisible(view, true, "");
        assertEquals("about:blank", web.getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, view.getVisibility());
    }
}
