/*
 * Drives the app-upgrade flow under Robolectric, from the Flutter channel call
 * "appUpgrade/upgrade" to the installer intent. A local HTTP host serves a 100-byte package in two
 * halves, and a latch holds the second half back so a test can see the download part-way through.
 * Tests click through the update dialog and check the toast, the progress notification, the
 * progress bar of a type-2 update, the install intent, and the retry and cancel dialogs after a
 * failed download. openMainPage must sign in and open the main page before any upgrade call, and
 * stopServer releases the latch and runs the download thread to its end so no download outlives
 * its test. The last test calls FileMd5Checker directly.
 */
package com.tencent.k12gy.module.appupdate;

import static com.tencent.k12gy.testing.Dart.map;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.k12gy.R;
import com.tencent.k12gy.common.coroutine.ThreadMgr;
import com.tencent.k12gy.common.utils.StorageUtil;
import com.tencent.k12gy.common.view.dialog.EduCustomizedDialog;
import com.tencent.k12gy.common.view.progress.TextProgressBar;
import com.tencent.k12gy.testing.Dart;
import com.tencent.k12gy.testing.HttpHost;
import com.tencent.k12gy.testing.Looping;
import com.tencent.k12gy.testing.MainPage;
import com.tencent.k12gy.testing.Pages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateMgrTest {
  /**
   * Only the length and the digest of these bytes matter: the handler sends bytes 0 to 49, waits,
   * then sends bytes 50 to 99.
   */
  private static final byte[] APK = new byte[100];
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Counted down once, by a test or by stopServer; until then a client holds only the first 50
   * bytes.
   */
  private final CountDownLatch rest = new CountDownLatch(1);
  private HttpHost server;

  @Before
  public void openMainPage() throws Exception {
    MainPage.signIn();
    MainPage.open("", "");
    server = new HttpHost();
    // the package's first half, then the rest once the test lets it go
    server.on("/k12.apk", exchange -> {
      // The full length of 100 is declared up front, so after the first half the client can
      // already compute 50 of 100, which is 50%.
      exchange.sendResponseHeaders(200, APK.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(APK, 0, APK.length / 2);
        out.flush();
        // Blocks the server's handler thread, not the test thread, so the test keeps idling
        // loopers while the download waits.
        rest.await();
        out.write(APK, APK.length / 2, APK.length / 2);
      } catch (InterruptedException e) {
        // Restoring the interrupt flag lets the handler return without writing the second half.
        Thread.currentThread().interrupt();
      }
    });
    // the user has let the app install packages (PermissionsDispatcher checks it before the installer starts)
    shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
    // Drains the activities started while signing in and opening the main page, so a later
    // getNextStartedActivity can only return an intent started by the upgrade flow.
    while (shadowOf(app).getNextStartedActivity() != null) { }
  }

  @After
  public void stopServer() {
    // a download still running ends within its own test
    rest.countDown();
    // With the latch released, the long-task looper can run the download to its end, and
    // Pages.idleFor(0) then runs what it posted to the main thread, all before the server closes.
    shadowOf(ThreadMgr.getInstance().getLongTaskThreadHandler().getLooper()).idle();
    Pages.idleFor(0);
    server.close();
  }

  private static String md5(byte[] bytes) throws Exception {
    // Signum 1 keeps the digest positive, and %032x pads it to 32 hex digits, so a digest whose
    // first byte is below 0x10 keeps its leading zeros.
    return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
  }

  private Dialog upgrade(int type, String path, String md5) {
    // Returns whichever dialog was shown last: an earlier dialog, or null when no dialog has been
    // shown yet in this test.
    Dart.call("/common_method_mjflutter", "appUpgrade/upgrade", map("type", type, "url", server.url(path), "whatIsNew", "Faster lessons", "md5", md5));
    return ShadowDialog.getLatestDialog();
  }

  private ShadowNotificationManager notifications() {
    return shadowOf(app.getSystemService(NotificationManager.class));
  }

  private String notificationDetail() {
    // Id 1 is the download's notification; it becomes null once the download finishes and the
    // notification is removed.
    Notification shown = notifications().getNotification(1);
    if (shown == null) return null;
    // The notification uses custom RemoteViews, so they are inflated into a throwaway parent to
    // read the detail text.
    View views = shown.contentView.apply(app, new FrameLayout(app));
    return ((TextView) views.findViewById(R.id.detail)).getText().toString();
  }

  private static String toastText() {
    // The app's toast uses a custom view, so the text is read from its centre TextView, not from
    // the toast's message.
    return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_center_toast)).getText().toString();
  }

  @Test
  public void optionalUpdateDownloadsWithProgressNotificationAndStartsInstaller() throws Exception {
    Dialog dialog = upgrade(1, "/k12.apk", md5(APK));
    assertTrue(dialog.isShowing());
    assertEquals("Faster lessons", ((TextView) dialog.findViewById(R.id.tv_update_msg)).getText().toString());
    // progress is posted at most once a second, and a device's clock is well past the first second
    Pages.idleFor(1000);
    // For type 1, the dialog closes on click and the download continues behind a toast and a
    // notification.
    dialog.findViewById(R.id.btn_upadte).performClick();
    assertFalse(dialog.isShowing());
    assertEquals("正在下载安装包，请稍后", toastText());
    // The download's notification goes to the channel with this id, created with low importance.
    NotificationChannel channel = app.getSystemService(NotificationManager.class).getNotificationChannel("1000001");
    assertEquals(NotificationManager.IMPORTANCE_LOW, channel.getImportance());
    assertEquals("1000001", notifications().getNotification(1).getChannelId());
    // With only 50 of 100 bytes sent, the detail should read about 50%; the pattern accepts 1 to
    // 99, so neither 0% nor a finished 100% can pass while the latch holds.
    Looping.idleUntil(() -> notificationDetail() != null && notificationDetail().matches("下载中[1-9][0-9]?%"), 10_000);

    // Releasing the second half lets the download finish, which removes notification 1 and starts
    // the installer.
    rest.countDown();
    Looping.idleUntil(() -> notifications().getNotification(1) == null, 10_000);
    Intent install = shadowOf(app).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, install.getAction());
    assertEquals("application/vnd.android.package-archive", install.getType());
    // A content URI from the app's file provider, with a read grant, is how the installer gets to
    // read a file in the app's own storage.
    assertEquals("com.tencent.k12gy.fileprovider", install.getData().getAuthority());
    assertNotEquals(0, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    File apk = new File(StorageUtil.INSTANCE.getAppCanUseTempPath(), "k12.apk");
    assertTrue(install.getData().getPath().endsWith(apk.getAbsolutePath()));
    // Byte-for-byte equality shows that both halves were written to the file, in order.
    assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
  }

  @Test
  public void forcedUpdateKeepsItsDialogThroughTheDownload() throws Exception {
    // Type 2 opens a dialog that touching outside cannot dismiss.
    Dialog dialog = upgrade(2, "/k12.apk", md5(APK));
    assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
    dialog.findViewById(R.id.btn_upadte).performClick();
    // On click the update button is hidden and the progress bar takes its place in the same
    // dialog.
    assertEquals(View.GONE, dialog.findViewById(R.id.btn_upadte).getVisibility());
    assertEquals(View.VISIBLE, dialog.findViewById(R.id.progress_container).getVisibility());
    rest.countDown();
    TextProgressBar progress = dialog.findViewById(R.id.progress);
    // Max 100 and progress 100 mean the whole package arrived; the dialog is still showing after
    // the installer has started.
    Looping.idleUntil(() -> progress.getMax() == 100 && progress.getProgress() == 100, 10_000);
    assertTrue(dialog.isShowing());
    assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
  }

  @Test
  public void packageWithOtherMd5IsNotInstalled() throws Exception {
    // The digest of other bytes makes the downloaded package fail the check, so the flow ends in a
    // failure toast and no installer starts.
    upgrade(1, "/k12.apk", md5("another package".getBytes())).findViewById(R.id.btn_upadte).performClick();
    rest.countDown();
    Looping.idleUntil(() -> "安装失败，请重试或者前往官网下载".equals(toastText()), 10_000);
    assertNull(shadowOf(app).getNextStartedActivity());
  }

  @Test
  public void failedDownloadOffersRetryAndCancelMarksTheNotification() throws Exception {
    server.on("/gone.apk", exchange -> {
      // A length of -1 sends the 404 with no response body.
      exchange.sendResponseHeaders(404, -1);
      exchange.close();
    });
    Dialog update = upgrade(1, "/gone.apk", md5(APK));
    update.findViewById(R.id.btn_upadte).performClick();
    // The failure dialog is an EduCustomizedDialog, a different class from the update dialog,
    // which is how the wait tells them apart.
    Looping.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof EduCustomizedDialog, 10_000);
    Dialog failed = ShadowDialog.getLatestDialog();
    assertEquals("更新失败", ((TextView) failed.findViewById(R.id.dialog_title)).getText().toString());
    // The right button retries: it opens a new update dialog instance, not the first one again.
    failed.findViewById(R.id.dialog_right_btn).performClick();
    Pages.idleFor(0);
    Dialog again = ShadowDialog.getLatestDialog();
    assertTrue(again != update && again.isShowing());

    again.findViewById(R.id.btn_upadte).performClick();
    // The second failure opens a fresh failure dialog, told apart from the first by identity.
    Looping.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof EduCustomizedDialog && ShadowDialog.getLatestDialog() != failed, 10_000);
    // The left button cancels: the dialog closes, the notification's ticker is switched to the
    // failure text, and no installer starts.
    ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_btn).performClick();
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    assertEquals("下载失败", notifications().getNotification(1).tickerText.toString());
    assertNull(shadowOf(app).getNextStartedActivity());
  }

  @Test
  public void typeZeroOpensNoDialogAndAnUnknownTypeKeepsTheLastOne() {
    // Type 0 shows a toast and no dialog; no dialog has been shown yet in this test, so the latest
    // is null.
    assertNull(upgrade(0, "/k12.apk", ""));
    assertEquals("已经是最新版本", toastText());
    Dialog forced = upgrade(2, "/k12.apk", "");
    forced.findViewById(R.id.bottom_close).performClick();
    // An unknown type, here 7, still opens a new dialog that touching outside cannot dismiss, just
    // like the type-2 dialog before it.
    Dialog next = upgrade(7, "/k12.apk", "");
    assertTrue(next != forced && next.isShowing());
    assertFalse(shadowOf(next).isCancelableOnTouchOutside());
  }

  @Test
  public void md5CheckIgnoresCaseAndKeepsLeadingZeros() throws Exception {
    File file = new File(app.getCacheDir(), "apk95");
    Files.write(file.toPath(), "apk95".getBytes());
    // The expected digest begins with "00". Uppercase input passes. The same digest without its
    // two leading zeros fails, so the full 32 digits are compared. An empty string fails, and a
    // missing file gives false instead of an exception.
    assertEquals("0037b8f34c4bad7850ae94b925f39899", FileMd5Checker.calculateMD5(file));
    assertTrue(FileMd5Checker.checkMD5("0037B8F34C4BAD7850AE94B925F39899", file));
    assertFalse(FileMd5Checker.checkMD5("37b8f34c4bad7850ae94b925f39899", file));
    assertFalse(FileMd5Checker.checkMD5("", file));
    assertFalse(FileMd5Checker.checkMD5("0037b8f34c4bad7850ae94b925f39899", new File(app.getCacheDir(), "missing")));
  }
}
