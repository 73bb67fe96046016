/*
 * Opens the lecture page against a local HTTP server and checks the download flow. The lecture is
 * fetched only after the storage permission is answered, saved under the page's file path and
 * shown in the reader, while a failed download or a refused permission ends in the failure toast.
 * The server's handler counts requests in served and replies with the current status, so a test
 * sets status before answering the permission request, and that answer is what starts the
 * download.
 */
package com.tencent.k12gy.module.web.pdf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.tencent.k12gy.R;
import com.tencent.k12gy.testing.HttpHost;
import com.tencent.k12gy.testing.Looping;
import com.tencent.k12gy.testing.Pages;
import com.tencent.smtt.sdk.TbsReaderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PdfWebActivityTest {
    /**
     * Both storage permissions, in the order the permission result arrays follow.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * 20 ASCII bytes, which is the size the reader reports.
     */
    private final byte[] pdf = "%PDF-1.4 lecture one".getBytes(StandardCharsets.US_ASCII);
    private final AtomicInteger served = new AtomicInteger();
    /**
     * Volatile because the server thread reads it while the test thread sets it.
     */
    private volatile int status = 200;
    private HttpHost server;
    private PdfWebActivity page;

    /** A lecture server on this machine, and page "pdf" opened with one of its lectures. */
    @Before
    public void openLecture() throws Exception {
        server = new HttpHost().on("/docs/", exchange -> {
            served.incrementAndGet();
            HttpHost.reply(exchange, status, pdf);
        });
        Pages.splashTasksDone();
        page = Pages.<PdfWebActivity>open("pdf", "url", server.url("/docs/lecture1.pdf")).get();
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** The user answers Android's storage permission request. */
    private void answerStoragePermission(int result) {
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Delivers the answer straight to the permission library's fragment, tagged XXPermissions,
        // with request code 1025 and the same result for both permissions. Granting first grants
        // them in the shadow application, so later checks see them held.
        page.getFragmentManager().findFragmentByTag("XXPermissions").onRequestPermissionsResult(1025, STORAGE, new int[]{result, result});
    }

    private static String toast() {
        // The app's toasts carry their own view, so the text is read from its center text view,
        // and the method returns null while no toast has been shown.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_center_toast)).getText().toString();
    }

    @Test
    public void lectureIsDownloadedAfterTheStoragePermissionThenOpenedInTheReader() throws Exception {
        assertEquals(0, served.get());
        answerStoragePermission(PackageManager.PERMISSION_GRANTED);
        // Runs the looper for up to 5,000 ms until the success toast appears.
        Looping.idleUntil(() -> "讲义加载成功".equals(toast()), 5000);
        File lecture = new File(page.getFilePath(), "lecture1.pdf");
        assertTrue(lecture.getPath(), lecture.getPath().contains("lecture"));
        assertArrayEquals(pdf, Files.readAllBytes(lecture.toPath()));
        TbsReaderView reader = Pages.find(page.getWindow().getDecorView(), TbsReaderView.class);
        // The reader's first child names the file and its size, 20 bytes.
        assertEquals("lecture1.pdf (20 bytes)", ((TextView) reader.getChildAt(0)).getText().toString());
    }

    @Test
    public void lectureThatFailsToDownloadIsNotReportedLoaded() throws Exception {
        status = 404;
        answerStoragePermission(PackageManager.PERMISSION_GRANTED);
        Looping.idleUntil(() -> toast() != null, 5000);
        assertEquals("讲义加载失败，请检查存储权限是否开启", toast());
        // A 404 is requested exactly once and leads to the failure toast.
        assertEquals(1, served.get());
    }

    @Test
    public void refusedPermissionLoadsNothing() throws Exception {
        answerStoragePermission(PackageManager.PERMISSION_DENIED);
        Looping.idleUntil(() -> toast() != null, 5000);
        assertEquals("讲义加载失败，请检查存储权限是否开启", toast());
        // A refused permission never reaches the server.
        assertEquals(0, served.get());
    }
}
