/*
 * Drives the consent dialogs that the splash page shows on a first launch, tapping their buttons
 * as a user would. Each test checks which dialog comes next, whether the splash finishes, and
 * which step is kept for the next launch. Each test starts as a new user by removing the kept
 * keys. launch() then builds the splash and idles the main looper until its first dialog shows.
 * shown(), message() and tap() always work on the latest dialog, and the controller is kept in a
 * field so the @After hook can destroy the splash launched last.
 */
package com.tencent.k12gy.module.splash.protocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.k12gy.R;
import com.tencent.k12gy.common.kv.UserKv;
import com.tencent.k12gy.module.splash.SplashActivity;
import com.tencent.k12gy.testing.Reports;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J2: the first-launch consent dialogs on the splash page, answered as a new user would. */
@RunWith(RobolectricTestRunner.class)
public class UserProtocolTest {
  /**
   * UserKv key of the kept consent step; each test removes it so the splash behaves as on a first
   * launch.
   */
  private static final String STEP = "USER_PRIVACY_STEP";

  @Before
  public void newUser() {
    // The age choice and the first-load flag are removed too, so neither the wording of the
    // children's privacy message nor the first-load check carries over from another test.
    UserKv.INSTANCE.removeKey(STEP);
    UserKv.INSTANCE.removeKey("is_choose_over_fourteen");
    UserKv.INSTANCE.removeKey("isFirstLoad");
  }

  /**
   * Only the last launched splash is kept here, because each call to launch() overwrites it;
   * close() therefore destroys just that one.
   */
  private ActivityController<SplashActivity> page;

  private SplashActivity launch() {
    page = Robolectric.buildActivity(SplashActivity.class).setup();
    // Idling runs what the splash posted on creation, so the first dialog is already showing when
    // launch() returns.
    shadowOf(Looper.getMainLooper()).idle();
    return page.get();
  }

  /** Ends the splash that went on to start-up and login, so that its login result reaches no later test. */
  @After
  public void close() {
    page.destroy();
  }

  /** The title of the dialog showing now. */
  private static String shown() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    // Asserting the dialog is showing makes a dismissed dialog fail the test instead of yielding a
    // stale title.
    assertTrue(dialog.isShowing());
    TextView title = dialog.findViewById(R.id.dialog_title);
    // Dialogs whose layout has no dialog_title fall back to tv_title, so one helper reads the
    // title of both kinds of dialog.
    return (title != null ? title : (TextView) dialog.findViewById(R.id.tv_title)).getText().toString();
  }

  private static String message() {
    return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg_text)).getText().toString();
  }

  private static void tap(int button) {
    ShadowDialog.getLatestDialog().findViewById(button).performClick();
    // Idling after the click lets the next dialog, or the finishing of the splash, happen before
    // the next assertion.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void overFourteenAgreesToEachDialog() {
    // Starts recording report events, which Reports.ofPages reads back at the end of this test.
    Reports.start();
    SplashActivity splash = launch();
    assertEquals("青少年守护", shown());
    tap(R.id.dialog_right_btn); // 已满14岁
    assertEquals("儿童隐私保护声明", shown());
    assertTrue(message().startsWith("如您已满14周岁"));
    tap(R.id.dialog_right_btn);
    assertEquals("用户隐私政策及权限说明", shown());
    // a link in the text opens the browser
    TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
    ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
    // Calling onClick on the first clickable span is what a tap on that link does; the splash
    // should then have started an ACTION_VIEW intent.
    links[0].onClick(content);
    Intent browser = shadowOf(splash).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, browser.getAction());
    assertEquals("https://service.example/docs.html?name=service_protocol", browser.getDataString());
    tap(R.id.tv_agree);

    // Agreeing to the last dialog leaves no pending step, and the splash stays open to go on to
    // start-up.
    assertEquals(UserProtocolNextStep.NONE, UserProtocol.Companion.getNextStep());
    assertFalse(splash.isFinishing());
    // the first load loads the teachers' qualification page once
    assertEquals("true", UserKv.INSTANCE.getString("isFirstLoad", ""));
    List<String> reports = new ArrayList<>();
    for (BeaconEvent e : Reports.ofPages("yong_defend", "guardian", "child_privacy", "user_protocol")) {
      // Each event is flattened to code, page and module in the order sent; a pageview carries an
      // empty module, which leaves the trailing space, and the guardian page sends nothing because
      // the over-fourteen path never opens it.
      reports.add(e.code + " " + e.params.get("page") + " " + e.params.get("module"));
    }
    assertEquals(Arrays.asList("pageview yong_defend ", "page_exit yong_defend greater_bar", "pageview child_privacy ",
        "click child_privacy agree", "pageview user_protocol ", "click user_protocol agree"), reports);
  }

  @Test
  public void declineAtEachStepThenLaunchAgainResumesThere() {
    SplashActivity splash = launch();
    tap(R.id.dialog_left_btn); // 未满14岁
    assertEquals("征求监护人同意", shown());
    tap(R.id.dialog_left_btn); // 退出APP
    assertTrue(splash.isFinishing());
    // Leaving at the guardian dialog keeps FOURTEEN_YOUTH, so the next launch starts again at the
    // age dialog.
    assertEquals(UserProtocolNextStep.FOURTEEN_YOUTH, UserProtocol.Companion.getNextStep());

    splash = launch();
    assertEquals("青少年守护", shown());
    tap(R.id.dialog_left_btn);
    // Under fourteen and then parental consent lead on to the children's privacy dialog.
    tap(R.id.dialog_right_btn); // 家长同意
    assertEquals("儿童隐私保护声明", shown());
    tap(R.id.dialog_left_btn); // 不同意并退出
    assertTrue(splash.isFinishing());
    assertEquals(UserProtocolNextStep.CHILDREN_PRIVACY, UserProtocol.Companion.getNextStep());

    splash = launch();
    assertEquals("儿童隐私保护声明", shown());
    // The age chosen on the earlier launch is kept, so this relaunch shows the under-fourteen
    // wording of the message.
    assertTrue(message().startsWith("如您未满14周岁"));
    tap(R.id.dialog_right_btn);
    assertEquals("用户隐私政策及权限说明", shown());
    tap(R.id.tv_cancel); // 暂不使用
    assertTrue(splash.isFinishing());
    assertEquals(UserProtocolNextStep.USER_PRIVACY, UserProtocol.Companion.getNextStep());

    splash = launch();
    assertEquals("用户隐私政策及权限说明", shown());
    tap(R.id.tv_agree);
    assertFalse(splash.isFinishing());
    assertEquals(UserProtocolNextStep.NONE, UserProtocol.Companion.getNextStep());
  }

  @Test
  public void overFourteenDeclinedPrivacyResumesAtItsOwnDialog() {
    launch();
    tap(R.id.dialog_right_btn); // 已满14岁
    tap(R.id.dialog_left_btn); // 不同意并退出
    assertTrue(page.get().isFinishing());
    // The relaunch resumes at the children's privacy dialog with the over-fourteen wording, so the
    // age choice is kept along with the step.
    launch();
    assertTrue(message().startsWith("如您已满14周岁"));
  }
}
