/*
 * Robolectric tests of the navigator Dart channel of the main page. A push names a route and a
 * parameter string of key=value pairs joined by '&'; the page starts the native page for that
 * route with the pairs as string extras, updates ResourceNavigateManager from the ids in it, and
 * tells Dart the route on the common channel. A pop finishes the Flutter page after telling Dart,
 * and a pop on the last page shows a toast instead. Before each test the user is signed in and the
 * main page opened; its controller and activity are kept so started intents can be read and the
 * page paused and resumed.
 */
package com.tencent.k12gy.module.flutter;

import static com.tencent.k12gy.testing.Dart.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.k12gy.R;
import com.tencent.k12gy.module.resource.ResourceNavigateManager;
import com.tencent.k12gy.module.video.VideoActivity;
import com.tencent.k12gy.testing.Dart;
import com.tencent.k12gy.testing.MainPage;

import io.flutter.embedding.android.FlutterView;
import io.flutter.plugin.common.MethodCall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class K12FlutterNavigatorListenerTest {
  private static final String NAVIGATOR = "/navigator_method_mjflutter";
  /**
   * Kept so pushAndComeBack can pause and resume the page between pushes.
   */
  private ActivityController<K12FlutterActivity> controller;
  private K12FlutterActivity page;

  @Before
  public void openMainPage() throws Exception {
    MainPage.signIn();
    controller = MainPage.open("", "");
    page = controller.get();
  }

  /** Dart pushes a native page; the user comes back from it. */
  private Bundle pushAndComeBack(String route, Object param) {
    Dart.call(NAVIGATOR, "/navigator_push", map("route", route, "param", param));
    // Reads and removes the intent the push started, or null if it started none.
    Intent opened = shadowOf(page).getNextStartedActivity();
    // Pausing and resuming brings the Flutter page back in front before the next push.
    controller.pause().resume();
    // null means nothing was opened; otherwise the extras go to the caller to check.
    return opened == null ? null : opened.getExtras();
  }

  @Test
  public void pushOpensTheNamedPageWithItsParameters() {
    List<MethodCall> common = Dart.hear("/common_method_mjflutter");
    // The parameter string carries the course, lesson and video ids.
    Dart.call(NAVIGATOR, "/navigator_push", map("route", "video", "param", "course_id=5&lesson_id=12&video_id=99"));

    Intent opened = shadowOf(page).getNextStartedActivity();
    assertEquals(VideoActivity.class.getName(), opened.getComponent().getClassName());
    Bundle extras = opened.getExtras();
    // Each pair becomes a string extra, not a number.
    assertEquals("5", extras.getString("course_id"));
    assertEquals("12", extras.getString("lesson_id"));
    assertEquals("99", extras.getString("video_id"));
    // the pre-push hook set the lesson up before the page opened
    assertEquals(12L, ResourceNavigateManager.INSTANCE.getParentId());
    assertEquals(99L, ResourceNavigateManager.INSTANCE.getCurrentResourceId());
    // The newest common call tells Dart the route and the raw parameter string.
    MethodCall told = common.get(common.size() - 1);
    assertEquals("lifeCycle/navigate", told.method);
    assertEquals("video", ((Map<?, ?>) told.arguments).get("route"));
    assertEquals("course_id=5&lesson_id=12&video_id=99", ((Map<?, ?>) told.arguments).get("arguments"));
    // the Flutter page keeps a still of its last frame while it is away
    FlutterView view = K12FlutterManager.Companion.getInstance().findFlutterView(page.getWindow().getDecorView());
    assertTrue(view.getChildAt(view.getChildCount() - 1) instanceof ImageView);
  }

  @Test
  public void pushRules() {
    // only pairs with one '=' are passed on
    Bundle extras = pushAndComeBack("setting", "a=1&b&c=x=y");
    // In "a=1&b&c=x=y", a=1 has one '=' and is kept; b has none and c=x=y has two, so neither is
    // passed.
    assertEquals("1", extras.getString("a"));
    assertFalse(extras.containsKey("b") || extras.containsKey("c"));
    // the pre-push hook: section_id names the resource; a recommended video is named by source_id
    pushAndComeBack("cocos", "exam_id=4&section_id=31&video_id=9");
    assertEquals(31L, ResourceNavigateManager.INSTANCE.getCurrentResourceId());
    pushAndComeBack("video", "video_id=9&source_id=77&source_type=2");
    assertEquals(77L, ResourceNavigateManager.INSTANCE.getCurrentResourceId());
    // With source_type 1, video_id 9 names the resource; source_type 2 switched it to source_id 77
    // above.
    pushAndComeBack("video", "video_id=9&source_id=77&source_type=1");
    assertEquals(9L, ResourceNavigateManager.INSTANCE.getCurrentResourceId());
    // a push without a route and text parameters, or not a map, opens nothing
    assertNull(pushAndComeBack("video", 3));
    Dart.call(NAVIGATOR, "/navigator_push", "video");
    // The push with a non-map argument queued no intent.
    assertNull(shadowOf(page).getNextStartedActivity());
  }

  @Test
  public void popFinishesTheFlutterPage() {
    List<MethodCall> navigator = Dart.hear(NAVIGATOR);
    Dart.call(NAVIGATOR, "/navigator_pop", null);
    // Dart is told /controller_pop on the navigator channel, and the page is finishing.
    assertEquals("/controller_pop", navigator.get(navigator.size() - 1).method);
    assertTrue(page.isFinishing());
  }

  @Test
  public void lastPagePopAsksForASecondPress() {
    Dart.call(NAVIGATOR, "/last_page_pop", null);
    // The toast is posted to the main looper, so it is read after idling.
    shadowOf(Looper.getMainLooper()).idle();
    TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_center_toast);
    assertEquals("再按一次退出程序", text.getText().toString());
    // The last page stays open; only the toast is shown.
    assertFalse(page.isFinishing());
  }
}
