/*
 * Robolectric tests of K12FlutterActivity as the main page: it shows the cached Flutter engine
 * stored under "mjflutter_engine", tells Dart its route and arguments on the navigator channel,
 * reports resume and pause on the common channel and on flutter/lifecycle, and hands the engine to
 * the page that is resumed. MainPage.signIn runs before any page opens, and the Dart listeners are
 * set up before the page opens, so they record the messages it sends while starting. The view
 * helper finds the FlutterView in a page's window through K12FlutterManager.
 */
package com.tencent.k12gy.module.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.tencent.k12gy.testing.Dart;
import com.tencent.k12gy.testing.MainPage;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class K12FlutterActivityTest {

  @Test
  public void mainPageShowsTheCachedEngineAndTellsDartItsRouteAndLifecycle() throws Exception {
    MainPage.signIn();
    List<MethodCall> navigator = Dart.hear("/navigator_method_mjflutter");
    List<MethodCall> common = Dart.hear("/common_method_mjflutter");
    List<Object> lifecycle = Dart.hearMessages("flutter/lifecycle");
    // Opens the page for route "course" with the argument text "id=7"; both come back in the first
    // navigator call.
    ActivityController<K12FlutterActivity> page = MainPage.open("course", "id=7");

    FlutterView view = view(page);
    // assertSame: the view shows the very engine held in the cache, not another engine.
    assertSame(FlutterEngineCache.getInstance().get("mjflutter_engine"), view.getAttachedFlutterEngine());
    assertNotNull(K12FlutterManager.Companion.getInstance().findFlutterTextTureView(view));
    assertEquals("/navigator_push", navigator.get(0).method);
    Map<?, ?> push = (Map<?, ?>) navigator.get(0).arguments;
    assertEquals("course", push.get("route"));
    assertEquals("id=7", push.get("arguments"));
    // withController is sent as the boolean true, not as text.
    assertEquals(true, push.get("withController"));
    // On resume, the last two common calls come in this order: the Flutter resume, then the page's
    // onResume.
    assertEquals("lifeCycle/flutterResume", common.get(common.size() - 2).method);
    assertEquals("life/onResume", common.get(common.size() - 1).method);
    assertEquals("AppLifecycleState.resumed", lifecycle.get(0));

    // Pausing sends the Flutter pause as the newest common call.
    page.pause();
    assertEquals("lifeCycle/flutterPause", common.get(common.size() - 1).method);
  }

  @Test
  public void onlyTheResumedMainPageHoldsTheEngine() throws Exception {
    MainPage.signIn();
    // An empty route and argument open the default main page; it is paused before the second page
    // opens, as when a new page covers it.
    ActivityController<K12FlutterActivity> first = MainPage.open("", "");
    first.pause();
    ActivityController<K12FlutterActivity> second = MainPage.open("course", "");
    // The engine is detached from the paused page and attached to the resumed one.
    assertNull(view(first).getAttachedFlutterEngine());
    assertNotNull(view(second).getAttachedFlutterEngine());
    second.pause();
    // Resuming the first page moves the same cached engine back to it and leaves the paused second
    // page without one.
    first.resume();
    assertNull(view(second).getAttachedFlutterEngine());
    assertSame(FlutterEngineCache.getInstance().get("mjflutter_engine"), view(first).getAttachedFlutterEngine());
  }

  private static FlutterView view(ActivityController<K12FlutterActivity> page) {
    return K12FlutterManager.Companion.getInstance().findFlutterView(page.get().getWindow().getDecorView());
  }
}
