/*
 * Robolectric tests of the avatar flow started by the exam web page: its takeAvatarPhoto bridge
 * call starts the album, a picked or shot photo goes to the clip page, the clip is stored under
 * the app's files and uploaded, and the clip and album results travel back until the exam page
 * receives the avatar URL through an event callback. Each test restarts the app process, signs in
 * and installs a media store from helpers, then adds images with sizes and timestamps. Storage and
 * camera permissions are granted or denied per test, and the reason tips shown before a request
 * are read from the latest dialog. The last test drives ClipImageView with raw multi-pointer
 * touches and checks its matrix and clip size.
 */
package com.tencent.k12gy.module.album;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.k12gy.R;
import com.tencent.k12gy.module.album.Clip.ClipImageView;
import com.tencent.k12gy.module.album.Helper.PermissionHelper;
import com.tencent.k12gy.module.login.UserInfoManager;
import com.tencent.k12gy.testing.AppProcess;
import com.tencent.k12gy.testing.Looping;
import com.tencent.k12gy.testing.MainPage;
import com.tencent.k12gy.testing.Media;
import com.tencent.k12gy.testing.Pages;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.URL;

/** J50: the exam page's takeAvatarPhoto, the album, the clip page, the avatar's save and upload, its URL back to the page. */
@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {
  /**
   * Both storage permissions, granted or denied together as one set.
   */
  private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
  private final Application app = RuntimeEnvironment.getApplication();
  private Media media;
  private Activity exam;
  /**
   * The intent the exam page started, kept so the album's result can later be returned to the exam
   * page against it.
   */
  private Intent toAlbum;

  @Before
  public void signedIn() throws Exception {
    AppProcess.restart();
    MainPage.signIn();
    media = Media.install();
  }

  /** Opens the exam page, whose script calls takeAvatarPhoto, and builds the album it starts. */
  private ActivityController<AlbumActivity> openAlbum() {
    exam = Pages.open("webview", "url", "https://exam.example/avatar.html").get();
    // The fragment 3 is the call's serial; peek leaves the started intent queued for Pages.started
    // to build the album from.
    shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), "jsbridge://exam/takeAvatarPhoto?p=%7B%7D#3");
    toAlbum = shadowOf(app).peekNextStartedActivity();
    return Pages.started();
  }

  private WebView web() {
    return Pages.find(exam.getWindow().getDecorView(), WebView.class);
  }

  private static GridView grid(Activity album) throws InterruptedException {
    GridView grid = album.findViewById(R.id.album_container);
    // Waits up to five seconds for an adapter to appear on the grid.
    Looping.idleUntil(() -> grid.getAdapter() != null, 5000);
    return grid;
  }

  /** The finished page's result handed to the page that started it, as Android does. */
  private static void returnResult(Activity from, Activity to, Intent request) {
    // A result is handed back only from a page that has finished, so that is checked first.
    assertTrue(from.isFinishing());
    // Passes the request intent and the finished page's result code and data to the caller by
    // hand, then lets pending work run.
    shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    Pages.idleFor(0);
  }

  /** The permission tips on screen: "title: reason". */
  private static String tips() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    // Null when no dialog has been shown or the latest one is closed.
    if (dialog == null || !dialog.isShowing()) return null;
    return ((TextView) dialog.findViewById(R.id.title_tv)).getText() + ": " + ((TextView) dialog.findViewById(R.id.content_tv)).getText();
  }

  @Test
  public void pickedPhotoIsClippedUploadedAndItsUrlGoesToTheExamPage() throws Exception {
    shadowOf(app).grantPermissions(STORAGE);
    // Three images with rising timestamps; the gif is the newest.
    File older = media.add("older.jpg", "image/jpeg", 1600, 1200, 100);
    File newer = media.add("newer.png", "image/png", 800, 800, 200);
    media.add("newest.gif", "image/gif", 80, 80, 300);

    ActivityController<AlbumActivity> album = openAlbum();
    GridView grid = grid(album.get());
    assertEquals(3, grid.getAdapter().getCount());
    // Cell 0 is the camera cell, as the camera test shows, so three cells mean the gif is left
    // out; the two photos follow newest first by the paths in their tags.
    assertEquals(newer.getPath(), grid.getChildAt(1).getTag());
    assertEquals(older.getPath(), grid.getChildAt(2).getTag());

    // Picking the older 1600x1200 photo starts the clip page; toClip is peeked so the clip's
    // result can be returned later.
    grid.getChildAt(2).performClick();
    Intent toClip = shadowOf(app).peekNextStartedActivity();
    ClipImageActivity clip = Pages.<ClipImageActivity>started().get();
    clip.findViewById(R.id.clip_done).performClick();
    // Waits up to ten seconds for the clip page to finish after Done.
    Looping.idleUntil(clip::isFinishing, 10_000);

    // The 1600x1200 image covers the square clip area by its height: the clip is its middle 1200x1200.
    File[] stored = new File(app.getFilesDir(), "cos/YOUR_COS_APP_ID/avatar-gy1/k12_gy_android/" + UserInfoManager.INSTANCE.getMUin()).listFiles();
    // Exactly one file is written under the bucket path for the signed-in user.
    assertEquals(1, stored.length);
    BitmapFactory.Options size = new BitmapFactory.Options();
    // Only the bounds are decoded, giving the stored clip's size without loading its pixels.
    size.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(stored[0].getPath(), size);
    assertEquals(1200, size.outWidth, 1);
    assertEquals(1200, size.outHeight, 1);
    // Four media entries after three were added, so the flow added one image to the media store.
    assertEquals(4, media.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null).getCount());

    // Results go back in order: clip to album first, then album to exam page.
    returnResult(clip, album.get(), toClip);
    returnResult(album.get(), exam, toAlbum);
    // The exam page receives saveAvatarUrl through execEventCallback; the JSON between the name
    // and the trailing empty object holds status and avatarUrl.
    String call = "javascript:window.mqq && mqq.execEventCallback && mqq.execEventCallback(\"saveAvatarUrl\",", loaded = shadowOf(web()).getLastLoadedUrl();
    assertTrue(loaded, loaded.startsWith(call) && loaded.endsWith(",{});"));
    JSONObject result = new JSONObject(loaded.substring(call.length(), loaded.length() - ",{});".length()));
    assertEquals(0, result.getInt("status"));
    // The URL names the stored object, which the COS stand-in serves on this machine.
    String url = result.getString("avatarUrl");
    assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith("/YOUR_COS_APP_ID/avatar-gy1/k12_gy_android/" + UserInfoManager.INSTANCE.getMUin() + "/" + stored[0].getName()));
    // Fetches the URL and compares its content length with the stored file's length.
    assertEquals(stored[0].length(), new URL(url).openConnection().getContentLengthLong());
  }

  @Test
  public void storagePermissionIsAskedWithItsReasonAndARefusalLeavesTheAlbumEmpty() throws Exception {
    shadowOf(app).denyPermissions(STORAGE);
    media.add("photo.jpg", "image/jpeg", 400, 300, 100);

    ActivityController<AlbumActivity> album = openAlbum();
    Pages.idleFor(100);
    // With storage denied, the reason tip shows first; refusing closes it and the grid gets no
    // adapter.
    assertEquals("存储权限: 用于保存和读取文件", tips());
    Pages.answerPermissions(album.get(), false);
    assertNull(tips());
    assertNull(((GridView) album.get().findViewById(R.id.album_container)).getAdapter());
    // The refused album is torn down before a second one is opened.
    album.pause().stop().destroy();

    album = openAlbum();
    Pages.idleFor(100);
    Pages.answerPermissions(album.get(), true);
    assertNull(tips());
    // Granting at the second request lists the one photo plus the camera cell.
    assertEquals(2, grid(album.get()).getAdapter().getCount());
  }

  @Test
  public void cameraCellShootsThroughTheFileProviderIntoTheClipPage() throws Exception {
    shadowOf(app).grantPermissions(STORAGE);
    // Storage is granted and camera denied, and a camera activity is registered so the capture
    // intent resolves.
    shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
    ResolveInfo camera = new ResolveInfo();
    camera.activityInfo = new ActivityInfo();
    camera.activityInfo.packageName = "camera.example";
    camera.activityInfo.name = "camera.example.Shoot";
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

    ActivityController<AlbumActivity> album = openAlbum();
    GridView grid = grid(album.get());
    // With no images added, the grid holds only the camera cell.
    assertEquals(1, grid.getAdapter().getCount());
    grid.getChildAt(0).performClick();
    Pages.idleFor(100);
    assertEquals("相机权限: 用于拍摄照片", tips());
    Pages.answerPermissions(album.get(), false);
    // A camera refusal starts no capture intent.
    assertNull(shadowOf(app).getNextStartedActivity());

    grid.getChildAt(0).performClick();
    Pages.idleFor(100);
    Pages.answerPermissions(album.get(), true);
    Intent shoot = shadowOf(app).getNextStartedActivity();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
    Uri output = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    // The output goes through the app's FileProvider authority rather than a file URI.
    assertEquals("com.tencent.k12gy.fileprovider", output.getAuthority());
    // The test writes a 640x480 JPEG where the camera would, then returns OK with no data intent,
    // so the album has to read its own output location.
    try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
      Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    shadowOf(album.get()).receiveResult(shoot, Activity.RESULT_OK, null);

    ClipImageActivity clip = Pages.<ClipImageActivity>started().get();
    String photo = clip.getIntent().getStringExtra("inputPath");
    // The shot is kept under the external Pictures folder with a JPEG_ prefix and passed to the
    // clip page as inputPath.
    assertTrue(photo, photo.startsWith(app.getExternalFilesDir("Pictures") + "/JPEG_"));
    assertEquals(640, ((ClipImageView) clip.findViewById(R.id.clip_image_view)).getDrawable().getIntrinsicWidth());
    // A media scan broadcast is sent for the shot's file path.
    Intent scan = shadowOf(app).getBroadcastIntents().get(0);
    assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
    assertEquals("file://" + photo, scan.getDataString());
  }

  @Test
  public void theCameraReasonDialogThatARotationRecreatesWithoutItsCallbackCloses() {
    shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
    ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
    // Rationale is forced on so checkCameraPermission shows the reason dialog; after the page is
    // recreated, the latest dialog is expected not to be showing.
    shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
    new PermissionHelper(page.get(), null).checkCameraPermission();
    Pages.idleFor(0);
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    page.recreate();
    Pages.idleFor(0);
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }

  /** A touch event with one pointer per (x, y) pair. */
  private static void touch(View view, int action, float... xy) {
    // The pair count sets the pointer count, an odd trailing value is dropped by integer division,
    // and pointer ids follow array order.
    MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
    for (int i = 0; i < properties.length; i++) {
      properties[i] = new MotionEvent.PointerProperties();
      properties[i].id = i;
      coords[i] = new MotionEvent.PointerCoords();
      coords[i].x = xy[2 * i];
      coords[i].y = xy[2 * i + 1];
    }
    // Down and event times are zero, and the remaining arguments are defaults: x and y precision
    // 1, meta, button, device, edge, source and flags 0.
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
  }

  /** The shown image's scale and left and top edges. */
  private static float[] shown(ClipImageView view) {
    float[] values = view.getClipMatrixValues();
    // Picks scale X and the X and Y translations out of the nine matrix values.
    return new float[] {values[Matrix.MSCALE_X], values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]};
  }

  @Test
  public void clipAreaStaysCoveredWhileDraggedAndZoomedAndTheClipIsWhatItCovers() throws Exception {
    File photo = media.add("wide.jpg", "image/jpeg", 1600, 1200, 100);
    // Starts the clip page for a 1600x1200 photo with an output width cap of 700 and request code
    // 503.
    ClipImageActivity.prepare().inputPath(photo.getPath()).maxWidth(700)
        .startForResult(Robolectric.buildActivity(Activity.class).setup().get(), 503);
    ClipImageView view = Pages.<ClipImageActivity>started().get().findViewById(R.id.clip_image_view);
    // The scale that makes the 1200-pixel height fill the 320-pixel area, about 0.267.
    float cover = 320f / 1200;
    // The square clip area spans the view's width; the image covers it by its height, centred.
    assertEquals(new Rect(0, 47, 320, 367), view.getClipBorder());
    assertArrayEquals(new float[] {cover, -52, 47}, shown(view), 0.01f);

    // Dragged right, then far left: the image's edge stops at the area's edge; it does not move up or down.
    touch(view, MotionEvent.ACTION_DOWN, 160, 200);
    // The 100-pixel drag right would push the left edge past 0, so it stops at 0; the 60-pixel
    // vertical move is dropped because the height exactly fills the area.
    touch(view, MotionEvent.ACTION_MOVE, 260, 260);
    assertArrayEquals(new float[] {cover, 0, 47}, shown(view), 0.01f);
    touch(view, MotionEvent.ACTION_MOVE, -400, 260);
    touch(view, MotionEvent.ACTION_UP, -400, 260);
    // The far-left drag stops the right edge at 320, so the left edge is 320 minus the scaled
    // width of 1600 times cover.
    assertArrayEquals(new float[] {cover, 320 - 1600 * cover, 47}, shown(view), 0.01f);
    // 1200 image pixels in the area, no wider than maxWidth.
    Bitmap clip = view.clip();
    // The area covers 1200 image pixels, more than maxWidth 700, so the clip is scaled down to
    // 700.
    assertEquals(700, clip.getWidth(), 1);
    assertEquals(700, clip.getHeight(), 1);

    // Two fingers spread: twice the size; spread further: at most four times the covering size.
    touch(view, MotionEvent.ACTION_DOWN, 60, 200);
    // The second pointer goes down at index 1, encoded in the action's pointer-index bits.
    touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 200, 260, 200);
    touch(view, MotionEvent.ACTION_MOVE, 40, 200, 280, 200);
    touch(view, MotionEvent.ACTION_MOVE, -80, 200, 400, 200);
    assertEquals(2 * cover, shown(view)[0], 0.01f);
    // At twice the covering scale the area holds 1200/2 = 600 image pixels, under the 700 cap, so
    // the clip is 600 wide.
    assertEquals(600, view.clip().getWidth(), 1);
    touch(view, MotionEvent.ACTION_MOVE, -800, 200, 1120, 200);
    assertEquals(4 * cover, shown(view)[0], 0.01f);
    // Fingers 1920 pixels apart would ask for more, but the scale stops at four times cover, so
    // the clip is 1200/4 = 300 wide.
    assertEquals(300, view.clip().getWidth(), 1);
  }
}
