/*
 * Robolectric tests of the common Dart channel of the main page, whose method names take the form
 * module/action: storage in UserKv, the login state and user info, toasts, the rate dialog, native
 * info, the current section, reports and page steps, and the upgrade check. Before each test the
 * user is signed in and the main page opened. Calls go through Dart.call, and the tests tell three
 * outcomes apart: a value, the text "error" for a known call with bad arguments, and NO_REPLY when
 * a call is dropped or its handler answers nothing. get reads a storage key with a numeric type
 * index.
 */
package com.tencent.k12gy.module.flutter;

import static com.tencent.k12gy.testing.Dart.NO_REPLY;
import static com.tencent.k12gy.testing.Dart.map;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.k12gy.R;
import com.tencent.k12gy.common.kv.UserKv;
import com.tencent.k12gy.common.report.K12ReportPageStep;
import com.tencent.k12gy.common.report.K12ReportSession;
import com.tencent.k12gy.kernel.login.K12LoginState;
import com.tencent.k12gy.kernel.login.LoginState;
import com.tencent.k12gy.module.resource.ResourceNavigateManager;
import com.tencent.k12gy.module.user.UserInfoMgr;
import com.tencent.k12gy.module.user.rate.RateDialog;
import com.tencent.k12gy.testing.Dart;
import com.tencent.k12gy.testing.MainPage;
import com.tencent.k12gy.testing.Reports;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class K12FlutterMethodListenerTest {
  private static final String COMMON = "/common_method_mjflutter";

  @Before
  public void openMainPage() throws Exception {
    MainPage.signIn();
    MainPage.open("", "");
  }

  /**
   * type picks how the stored value is read; the tests use 0 string, 1 float, 2 boolean, 3 int, 4
   * long, 5 double and 6 bytes.
   */
  private Object get(String key, int type) {
    return Dart.call(COMMON, "storage/get", map("key", key, "type", type));
  }

  @Test
  public void storageGetReturnsWhatWasPutForEachType() {
    // Each row is key suffix, value to put, type index and the text expected back; for example 1L
    // << 40 put under flutter_l comes back through type 4 as "1099511627776", a long beyond the
    // int range.
    Object[][] puts = {{"s", "text", 0, "text"}, {"b", true, 2, "true"}, {"i", 7, 3, "7"},
        {"l", 1L << 40, 4, "1099511627776"}, {"d", 2.5, 5, "2.5"}};
    for (Object[] put : puts) {
      // put answers nothing, and the value must be readable right after it, returned as its text
      // for every type in this table.
      assertSame(NO_REPLY, Dart.call(COMMON, "storage/put", map("key", "flutter_" + put[0], "value", put[1])));
      assertEquals(put[3], get("flutter_" + put[0], (Integer) put[2]));
    }
    Dart.call(COMMON, "storage/put", map("key", "flutter_bytes", "value", new byte[] {1, 2}));
    // Bytes come back as the same byte values in an array, not as text.
    assertArrayEquals(new byte[] {1, 2}, (byte[]) get("flutter_bytes", 6));
    // Dart has no 32-bit floats: a float is one that the native side put
    UserKv.INSTANCE.put("flutter_f", 1.5f);
    assertEquals("1.5", get("flutter_f", 1));
  }

  @Test
  public void storageRules() {
    // A missing key reads as the default of its type: empty text, "0" for an int, and an empty
    // byte array.
    assertEquals("", get("flutter_missing", 0));
    assertEquals("0", get("flutter_missing", 3));
    assertArrayEquals(new byte[0], (byte[]) get("flutter_missing", 6));
    Dart.call(COMMON, "storage/put", map("key", "flutter_kept", "value", "kept"));
    // Putting null leaves the earlier value in place.
    Dart.call(COMMON, "storage/put", map("key", "flutter_kept", "value", null));
    assertEquals("kept", get("flutter_kept", 0));
    // the type must be a known index given as a number
    assertSame(NO_REPLY, get("flutter_kept", 7));
    assertSame(NO_REPLY, Dart.call(COMMON, "storage/get", map("key", "flutter_kept", "type", "0")));
    // A call without a key, or with a plain string instead of a map, is dropped too.
    assertSame(NO_REPLY, Dart.call(COMMON, "storage/get", map("type", 0)));
    assertSame(NO_REPLY, Dart.call(COMMON, "storage/get", "flutter_kept"));
  }

  @Test
  public void userMethods() {
    Map<?, ?> state = (Map<?, ?>) Dart.call(COMMON, "user/getLoginState", map());
    // The map mirrors K12LoginState: the uin as given, the login state as its enum ordinal, and
    // the new-register flag.
    assertEquals(K12LoginState.Companion.getUin(), state.get("uin"));
    // The signed-in state keeps these checks from passing on defaults: the uin is not "0" and the
    // state is not LOGOUT.
    assertNotEquals("0", state.get("uin"));
    assertEquals(K12LoginState.Companion.getLoginState().ordinal(), state.get("loginState"));
    assertNotEquals(LoginState.LOGOUT.ordinal(), state.get("loginState"));
    assertEquals(K12LoginState.Companion.getIsNewRegister(), state.get("isNewRegister"));
    // Null arguments get no reply.
    assertSame(NO_REPLY, Dart.call(COMMON, "user/getLoginState", null));

    // name and head are written into UserInfoMgr.
    Dart.call(COMMON, "user/updateUserInfo", map("name", "Xiao Ming", "head", "https://cdn.example/a.png"));
    assertEquals("Xiao Ming", UserInfoMgr.INSTANCE.getName());
    assertEquals("https://cdn.example/a.png", UserInfoMgr.INSTANCE.getHeadUrl());
    Dart.call(COMMON, "user/updateUserInfo", map("name", "Xiao Hong"));
    // An update with only a name also replaces the head, which then reads as the text "null".
    assertEquals("null", UserInfoMgr.INSTANCE.getHeadUrl());
  }

  @Test
  public void toastShowsItsText() {
    // A shown toast answers nothing; a non-string text answers "error".
    assertSame(NO_REPLY, Dart.call(COMMON, "toast/show", map("text", "saved")));
    assertEquals("saved", ShadowToast.getTextOfLatestToast());
    assertEquals("error", Dart.call(COMMON, "toast/show", map("text", 3)));
  }

  @Test
  public void rateDialogShowsAndDismissCloses() {
    // Type 0 shows a RateDialog.
    Dart.call(COMMON, "dialog/show", map("type", 0));
    Dialog shown = ShadowDialog.getLatestDialog();
    assertTrue(shown instanceof RateDialog);
    assertTrue(shown.isShowing());
    // only the rate dialog has a type here; the type must be an int
    Dart.call(COMMON, "dialog/show", map("type", 1));
    Dart.call(COMMON, "dialog/show", map("type", "0"));
    // Neither type 1 nor "0" as text showed a new dialog, so the latest is still the rate dialog.
    assertSame(shown, ShadowDialog.getLatestDialog());
    // dismiss with the same type closes it.
    Dart.call(COMMON, "dialog/dismiss", map("type", 0));
    assertFalse(shown.isShowing());

    Dart.call(COMMON, "dialog/show", map("type", 0));
    Dart.call(COMMON, "toast/dismiss", map("type", 0));
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void nativeInfoGivesStatusBarHeightInDpAndVersionCode() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Resources res = app.getResources();
    // The platform's status_bar_height dimension in pixels, looked up by name in the android
    // package.
    int px = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
    Map<?, ?> info = (Map<?, ?>) Dart.call(COMMON, "nativeInfo/getNativeInfo", null);
    // The reply is px divided by the density and rounded: 63 px at density 2.625 gives 24.0, sent
    // as 24. Math.round on a float returns an int, so the reply must be an Integer to be equal.
    assertEquals(Math.round(px / res.getDisplayMetrics().density), info.get("androidStatusBarHeight"));
    // versionCode must equal the installed package's versionCode.
    assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode, info.get("versionCode"));
  }

  @Test
  public void sectionIsSetAndCleared() {
    // The ids arrive as text and are kept as longs: lesson_id "12" becomes parentId 12 and
    // course_id "5" becomes relationId 5.
    Dart.call(COMMON, "section/update_section", map("lesson_id", "12", "course_id", "5", "subject_name", "math"));
    assertEquals(12L, ResourceNavigateManager.INSTANCE.getParentId());
    assertEquals(5L, ResourceNavigateManager.INSTANCE.getRelationId());
    assertEquals("math", ResourceNavigateManager.INSTANCE.getBaseInfo().getSubjectName());
    // Clearing resets parentId to 0 and drops the base info.
    Dart.call(COMMON, "section/clear_section", null);
    assertEquals(0L, ResourceNavigateManager.INSTANCE.getParentId());
    assertNull(ResourceNavigateManager.INSTANCE.getBaseInfo());
  }

  @Test
  public void reportGoesToAnalyticsAndPageStepCounts() {
    // A click report is recorded for its page; the int position 2 is sent as the text "2".
    Dart.call(COMMON, "report/click", map("event_code", "click", "page", "flutter_home", "position", 2));
    List<BeaconEvent> events = Reports.ofPages("flutter_home");
    assertEquals(1, events.size());
    assertEquals("click", events.get(0).code);
    assertEquals("2", events.get(0).params.get("position"));

    // With the foreground flag set, the first page step is not counted but clears the flag; the
    // next one adds 1.
    K12ReportSession.Companion.setForeground(true);
    int step = K12ReportPageStep.Companion.getPageStep();
    Dart.call(COMMON, "report/add_pageStep", map("event_code", "page_view", "page", "home"));
    assertEquals(step, K12ReportPageStep.Companion.getPageStep());
    assertFalse(K12ReportSession.Companion.isForeground());
    Dart.call(COMMON, "report/add_pageStep", map("event_code", "page_view", "page", "home"));
    assertEquals(step + 1, K12ReportPageStep.Companion.getPageStep());
    // A report without event_code answers "error".
    assertEquals("error", Dart.call(COMMON, "report/click", map("page", "home")));
  }

  @Test
  public void upgradeWithNothingNewSaysSo() {
    // Type 0 with an empty url, notes and md5 ends in a centred toast posted to the main looper,
    // read after idling.
    Dart.call(COMMON, "appUpgrade/upgrade", map("type", 0, "url", "", "whatIsNew", "", "md5", ""));
    shadowOf(Looper.getMainLooper()).idle();
    TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_center_toast);
    assertEquals("已经是最新版本", text.getText().toString());
    // A type given as text answers "error".
    assertEquals("error", Dart.call(COMMON, "appUpgrade/upgrade", map("type", "soon")));
  }

  @Test
  public void unknownModuleGetsNoReply() {
    // An unknown module, or a method name without a slash, is dropped.
    assertSame(NO_REPLY, Dart.call(COMMON, "weather/get", map()));
    assertSame(NO_REPLY, Dart.call(COMMON, "ping", map()));
  }
}
