/*
 * Checks the common web dialog in three situations. It loads an address but shows itself only when
 * the page is usable and the opening activity is alive, and it closes when the page's script asks,
 * calling its listener once. Before each test a resumed activity is made the runtime's current one
 * and the dialog is built on it. A probe view added to the dialog's content then leads to the
 * dialog's K12WebView, whose shadow the tests read.
 */
package com.tencent.k12gy.module.web.waterproof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.k12gy.R;
import com.tencent.k12gy.common.event.EventMgr;
import com.tencent.k12gy.kernel.runtime.K12AppRunTime;
import com.tencent.k12gy.kernel.webview.K12WebView;
import com.tencent.k12gy.testing.Pages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EduWebCommonDialogTest {
    private AppCompatActivity current;
    private EduWebCommonDialog dialog;
    /**
     * Counts listener calls, and each close should add exactly one.
     */
    private int closes;
    private WebView web;

    /** A resumed page (the runtime's current activity, as the app's base page makes it) opens the dialog. */
    @Before
    public void currentPage() {
        current = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The runtime is told of the resume directly, as the base page would do, so the dialog has
        // a current activity.
        K12AppRunTime.Companion.getRunTimeInstance().onActivityResume(current);
        dialog = new EduWebCommonDialog(current);
        dialog.setListener(() -> closes++);
        View probe = new View(current);
        // The zero-size probe is added only to reach the container the content goes into, and from
        // it the WebView.
        dialog.addViewToContent(probe, new ViewGroup.LayoutParams(0, 0));
        web = (WebView) Pages.find((View) probe.getParent(), K12WebView.class).getChildAt(0);
    }

    @Test
    public void dialogShowsThePageAndClosesWhenThePageAsks() {
        dialog.show("//gy.fudao.qq.com/waterproof.html");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        // An address starting with // is loaded with http: in front.
        assertEquals("http://gy.fudao.qq.com/waterproof.html", shadowOf(web).getLastLoadedUrl());

        // The page's closePage call, with sn 3, hides the dialog and calls the listener once.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jsbridge://waterproof/closePage?p=%7B%7D#3");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, closes);
        // A later close event does not call the listener again, so the count stays at 1.
        EventMgr.getInstance().notify("ev_close_web_dialog", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, closes);
    }

    @Test
    public void dialogLoadsButStaysHiddenWithoutAUsablePage() {
        // An empty address loads nothing and shows the retry toast.
        dialog.show("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请重试", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_center_toast)).getText().toString());
        assertNull(shadowOf(web).getLastLoadedUrl());

        // A full address on another host is loaded, but the dialog is not shown.
        dialog.show("https://portal.example/teachers_qualification.html?_bid=4857");
        assertFalse(dialog.isShowing());
        assertEquals("https://portal.example/teachers_qualification.html?_bid=4857", shadowOf(web).getLastLoadedUrl());

        // Once the activity is finishing, a usable address is still loaded but the dialog stays
        // hidden.
        current.finish();
        dialog.show("https://gy.fudao.qq.com/waterproof.html");
        assertFalse(dialog.isShowing());
        assertEquals("https://gy.fudao.qq.com/waterproof.html", shadowOf(web).getLastLoadedUrl());
    }
}
