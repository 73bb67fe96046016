/*
 * Opens the lesson page through the test router as page "cocos" and watches what it sends to the
 * game through the scripts recorded by Cocos2dxJavascriptJavaBridge. The loading overlay stays
 * until the scene has loaded and the minimum time has passed, and only then is beginGame sent. App
 * background and foreground send hide and show scripts. A back key finishes the page only on key
 * up, and closeWindow also finishes it. When the game asks for the next section, the new page gets
 * its engine container only after the previous page has been destroyed. Each test destroys its
 * pages at the end.
 */
package com.tencent.k12gy.module.cocos;

import static com.tencent.k12gy.testing.Pages.contains;
import static com.tencent.k12gy.testing.Pages.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.tencent.k12gy.R;
import com.tencent.k12gy.common.event.EventMgr;
import com.tencent.k12gy.kernel.cocos.cocosview.Cocos2dxContainerView;
import com.tencent.k12gy.kernel.runtime.event.RuntimeEventKt;
import com.tencent.k12gy.module.cocos.cocosview.K12CocosLoadingView;
import com.tencent.k12gy.module.cocos.cocosview.K12CocosView2;
import com.tencent.k12gy.module.cocos.subprocess.CocosBridge;
import com.tencent.k12gy.module.resource.K12ResourceInfo;
import com.tencent.k12gy.module.resource.K12ResourceType;
import com.tencent.k12gy.module.resource.ResourceNavigateManager;
import com.tencent.k12gy.module.resource.bean.ResourceExam;
import com.tencent.k12gy.testing.Pages;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J46: the Cocos lesson page (router page "cocos"). */
@RunWith(RobolectricTestRunner.class)
public class K12CocosActivityTest {

  @Before
  public void splash() {
    // Splash work must be done before a page is opened through the router.
    Pages.splashTasksDone();
  }

  private static List<String> scripts() {
    return Cocos2dxJavascriptJavaBridge.getEvaluatedScripts();
  }

  private static String lastScript() {
    // Fails with IndexOutOfBoundsException if no script has been sent yet.
    return scripts().get(scripts().size() - 1);
  }

  @Test
  public void loadingOverlayStaysAtLeastOneAndAHalfSecondsThenTheGameBegins() {
    // Times taken just before and just after opening, to check later that beginGame carries the
    // page's opening time, not the time the game began.
    long created = System.currentTimeMillis();
    ActivityController<K12CocosActivity> page = Pages.open("cocos", "exam_id", "7", "section_id", "8", "lesson_id", "9");
    long opened = System.currentTimeMillis();
    K12CocosView2 view = page.get().findViewById(R.id.cocos_view);
    assertTrue(contains(view, Cocos2dxContainerView.class));
    assertTrue(contains(view, K12CocosLoadingView.class));

    // A count taken before the scene loads, used to prove that nothing is sent while the overlay
    // must stay.
    int sent = scripts().size();
    assertEquals("{\"retCode\":0,\"errMessage\":\"\"}", CocosBridge.onSceneLoaded());
    // With the scene loaded right after opening, 1499 ms of idle still leaves the overlay up and
    // sends no script; one more millisecond removes it and sends beginGame.
    idleFor(1499);
    assertTrue(contains(view, K12CocosLoadingView.class));
    assertEquals(sent, scripts().size());
    idleFor(1);
    assertFalse(contains(view, K12CocosLoadingView.class));
    Matcher begin = Pattern.compile("javascript:window\\.beginGame\\(\\{\"startTime\":(\\d+)}\\)").matcher(lastScript());
    assertTrue(begin.matches());
    long startTime = Long.parseLong(begin.group(1));
    assertTrue(created <= startTime && startTime <= opened);

    // Going to the background sends cocosHide and coming back sends cocosShow, each after a
    // main-looper pass.
    EventMgr.getInstance().notify(RuntimeEventKt.IN_BACKGROUND_EVENT, null);
    idleFor(0);
    assertEquals("javascript:window.cocosHide()", lastScript());
    EventMgr.getInstance().notify(RuntimeEventKt.IN_FOREGROUND_EVENT, null);
    idleFor(0);
    assertEquals("javascript:window.cocosShow()", lastScript());

    // Both key events are consumed, but only the ACTION_UP finishes the page.
    assertTrue(page.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    assertFalse(page.get().isFinishing());
    assertTrue(page.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
    assertTrue(page.get().isFinishing());
    page.pause().stop().destroy();
  }

  @Test
  public void sceneLoadedAfterTheMinimumTimeEndsTheOverlayThenCloseWindowFinishes() {
    ActivityController<K12CocosActivity> page = Pages.open("cocos");
    K12CocosView2 view = page.get().findViewById(R.id.cocos_view);
    int sent = scripts().size();
    // 3000 ms is well past the minimum, yet without a loaded scene the overlay stays and no script
    // is sent.
    idleFor(3000);
    assertTrue(contains(view, K12CocosLoadingView.class));
    assertEquals(sent, scripts().size());

    // Once the minimum has passed, a loaded scene ends the overlay at the next looper pass.
    CocosBridge.onSceneLoaded();
    idleFor(0);
    assertFalse(contains(view, K12CocosLoadingView.class));
    assertTrue(lastScript().startsWith("javascript:window.beginGame("));

    // closeWindow returns an empty string and finishes the page.
    assertEquals("", CocosBridge.closeWindow());
    assertTrue(page.get().isFinishing());
    page.pause().stop().destroy();
  }

  @Test
  public void nextCocosSectionOpensOnlyOnceThePreviousPageIsReleased() {
    K12ResourceInfo next = new K12ResourceInfo();
    next.setType(K12ResourceType.cocosExam);
    next.setResourceId(43);
    next.setResourceExam(new ResourceExam(42, ""));
    // The next resource is a cocosExam with exam 42 and resource 43, which become the exam_id and
    // section_id of the page it opens.
    ResourceNavigateManager.INSTANCE.setNextResourceInfo(next);
    ActivityController<K12CocosActivity> first = Pages.open("cocos", "exam_id", "41");

    // Navigating finishes the current page and starts a new lesson page.
    assertEquals("", CocosBridge.navigateToNextSection());
    idleFor(0);
    assertTrue(first.get().isFinishing());
    ActivityController<K12CocosActivity> second = Pages.started();
    Intent intent = second.get().getIntent();
    assertEquals("42", intent.getStringExtra("exam_id"));
    assertEquals("43", intent.getStringExtra("section_id"));
    assertEquals("cocos", intent.getStringExtra("entrance"));
    K12CocosView2 view = second.get().findViewById(R.id.cocos_view);
    // The second page has no engine container while the first page still exists.
    assertFalse(contains(view, Cocos2dxContainerView.class));

    first.pause().stop().destroy();
    idleFor(0);
    // Once the first page is destroyed, the second page adds its engine container and its loading
    // overlay.
    assertTrue(contains(view, Cocos2dxContainerView.class));
    assertTrue(contains(view, K12CocosLoadingView.class));
    second.pause().stop().destroy();
  }
}
