/*
 * Opens the exam web page through the router for a signed-in user and drives it as its script
 * would, by feeding jsbridge URLs to the WebView client. It then checks the action bar, started
 * activities, the page's own views and the WebView's loaded URLs. Replies to the page arrive as
 * javascript: URLs, so the shadow's getLastLoadedUrl is how each answer is read. open sets both
 * exam and web, which call needs, so every test opens a page before calling the bridge.
 */
package com.tencent.k12gy.module.web.exam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.k12gy.R;
import com.tencent.k12gy.kernel.login.K12LoginState;
import com.tencent.k12gy.kernel.webview.K12WebView;
import com.tencent.k12gy.module.album.AlbumActivity;
import com.tencent.k12gy.testing.MainPage;
import com.tencent.k12gy.testing.Pages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExamWebActivityTest {
    /**
     * Both fields are set by open and stay null until a test calls it.
     */
    private ExamWebActivity exam;
    private WebView web;

    @Before
    public void signedIn() throws InterruptedException {
        MainPage.signIn();
    }

    /** Opens page "webview" with the URL, as K12Router.openPage does for an http(s) address. */
    private void open(String url) {
        exam = Pages.<ExamWebActivity>open("webview", "url", url).get();
        // The K12WebView holds the real WebView as its first child, and the tests inspect the
        // shadow of that child.
        web = (WebView) Pages.find(exam.getWindow().getDecorView(), K12WebView.class).getChildAt(0);
    }

    /** The page calls the bridge, as its script does by loading a jsbridge:// URL. */
    private void call(String method, String params, int sn) {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "jsbridge://exam/" + method + "?p=" + Uri.encode(params) + "#" + sn);
        // Idling the main looper runs the work the handler posted before the test checks its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void webviewPageLoadsItsUrlAndAnswersThePage() {
        open("https://gy.fudao.qq.com/exam.html?title=Unit%201");
        ShadowWebView shadow = shadowOf(web);
        // The loaded address has its %20 decoded, and the title parameter becomes the center
        // title.
        assertEquals("https://gy.fudao.qq.com/exam.html?title=Unit 1", shadow.getLastLoadedUrl());
        assertEquals("Unit 1", exam.getMActionBar().getCenterTitleView().getText().toString());
        // Signing in puts the user's uin into the site's cookie.
        assertTrue(CookieManager.getInstance().getCookie("gy.fudao.qq.com")
                .contains("uid_uin=" + K12LoginState.Companion.getUin()));
        assertNotNull(shadow.getJavascriptInterface("fudaoClient"));

        call("getAppInfo", "{}", 7);
        // The reply carries r 0 and the result as a JSON string that starts with app_version.
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().startsWith("javascript:window.JsBridge&&JsBridge.callback(7,{'r':0,'result':'{\"app_version\":"));
        assertTrue(shadow.getLastLoadedUrl().contains("\"app_version_name\":\"1.0.0\""));

        call("openAppPage", "{\"url\":\"https://gy.fudao.qq.com/next.html\"}", 8);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExamWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://gy.fudao.qq.com/next.html", next.getStringExtra("url"));

        // enable arrives as the string "0", and that disables the right title.
        call("setRightTitle", "{\"text\":\"Hand in\",\"enable\":\"0\"}", 9);
        TextView right = exam.getMActionBar().getRightTitleView();
        assertEquals("Hand in", right.getText().toString());
        assertFalse(right.isEnabled());

        assertFalse(exam.isFinishing());
        call("closePage", "{}", 10);
        assertTrue(exam.isFinishing());
    }

    @Test
    public void overlayPageIsFullScreenAndShowsBackOnlyIfThePageStaysSilent() {
        // With overlay=2 the action bar is hidden and the layout is full screen, and the back
        // button stays gone for 3,000 ms before it appears.
        open("https://gy.fudao.qq.com/exam.html?overlay=2");
        assertFalse(exam.getSupportActionBar().isShowing());
        assertTrue((exam.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);
        View back = exam.findViewById(R.id.back_btn);
        assertEquals(View.GONE, back.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(exam.isFinishing());
    }

    @Test
    public void overlayInTheAddressWithoutAnOverlayNumberOpensAnOrdinaryPage() {
        // The word overlay in the path does not make an overlay page, and only the numeric query
        // parameter does.
        open("https://gy.fudao.qq.com/overlay/exam.html?title=Quiz");
        assertTrue(exam.getSupportActionBar().isShowing());
        assertEquals("Quiz", exam.getMActionBar().getCenterTitleView().getText().toString());
    }

    @Test
    public void centerTitleWithAHexColorKeepsItsTextAndState() {
        open("https://gy.fudao.qq.com/exam.html");
        // The color comes without a leading #, and the title text and disabled state must still be
        // applied.
        call("setCenterTitle", "{\"centerTitle\":\"Quiz\",\"color\":\"FF0000\",\"enable\":\"0\"}", 2);
        TextView title = exam.getMActionBar().getCenterTitleView();
        assertEquals("Quiz", title.getText().toString());
        assertFalse(title.isEnabled());
    }

    @Test
    public void backKeyGoesBackInThePageUntilThePageTakesIt() {
        open("https://gy.fudao.qq.com/exam.html");
        ShadowWebView shadow = shadowOf(web);
        shadow.pushEntryToHistory("https://gy.fudao.qq.com/exam.html");
        shadow.pushEntryToHistory("https://gy.fudao.qq.com/exam.html#q2");
        // With two history entries, the back key goes back inside the WebView, counted once.
        exam.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadow.getGoBackInvocations());

        // After interceptBackEvent with enable 1, back no longer navigates. It sends
        // leftTitleClicked to the page, the right title sends rightTitleClicked, and the activity
        // stays open.
        call("interceptBackEvent", "{\"enable\":1}", 3);
        exam.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadow.getGoBackInvocations());
        assertEquals("javascript:window.mqq && mqq.execEventCallback && mqq.execEventCallback(\"leftTitleClicked\",{},{});",
                shadow.getLastLoadedUrl());
        exam.getMActionBar().getRightTitleView().performClick();
        assertTrue(shadow.getLastLoadedUrl().contains("(\"rightTitleClicked\",{},{})"));
        assertFalse(exam.isFinishing());
    }

    @Test
    public void pickedFileAndAvatarPhotoGoBackToThePage() {
        open("https://gy.fudao.qq.com/exam.html");
        Uri[][] chosen = new Uri[1][];
        // Returning true tells the WebView the chooser is handled, and the callback keeps the Uris
        // it is later given.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> chosen[0] = value, null));
        Intent chooser = shadowOf(exam).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Uri picked = Uri.parse("content://media/external/images/1");
        shadowOf(exam).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked Uri comes back to the page as a one-element array.
        assertArrayEquals(new Uri[]{picked}, chosen[0]);

        call("takeAvatarPhoto", "{}", 5);
        ShadowActivity.IntentForResult album = shadowOf(exam).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        // The album is started for result with request code 501, and its result must come back
        // under that code.
        assertEquals(501, album.requestCode);
        // The avatar URL is given with a leading space and a trailing newline. The page receives
        // it trimmed, with each slash escaped by a backslash, and with status 0.
        shadowOf(exam).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("avatarUrl", " https://cos.example/a.png\n"));
        assertEquals("javascript:window.mqq && mqq.execEventCallback && mqq.execEventCallback(\"saveAvatarUrl\","
                + "{\"status\":0,\"avatarUrl\":\"https:\\/\\/cos.example\\/a.png\"},{});", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void encouragePanelShowsTheCreditThenTheNewTotalThenHides() {
        open("https://gy.fudao.qq.com/exam.html");
        // With totalCredit 120 and examCredit 20, the total first shows the old value, 120 - 20 =
        // 100, beside "+ 20". After 4,000 ms it shows 120 and the panel is gone.
        call("showEncouragePanel", "{\"totalCredit\":120,\"examCredit\":20,\"isLimit\":false}", 4);
        View panel = (View) exam.findViewById(R.id.encourage_panel).getParent();
        TextView total = exam.findViewById(R.id.tv_exam_total_credit);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("+ 20", ((TextView) exam.findViewById(R.id.tv_credit)).getText().toString());
        assertEquals("100", total.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals("120", total.getText().toString());
        assertEquals(View.GONE, panel.getVisibility());
    }
}
