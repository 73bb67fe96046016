/*
 * Hosts K12CocosView2 in a bare AppCompatActivity and drives it through the binding adapter with
 * CocosState values, the way the video page does. PRELOAD adds the engine container invisible.
 * OPEN after a scene has loaded shows the video transition overlay instead of the lesson loading
 * overlay, then makes the container visible and sends beginGame. CLOSE removes the container after
 * a short delay when it was open, but at once when it was only preloaded.
 */
package com.tencent.k12gy.module.cocos.cocosview;

import static com.tencent.k12gy.testing.Pages.contains;
import static com.tencent.k12gy.testing.Pages.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.k12gy.kernel.cocos.cocosview.Cocos2dxContainerView;
import com.tencent.k12gy.module.cocos.subprocess.CocosBridge;
import com.tencent.k12gy.module.video.bindingadapter.CocosViewBindingAdapter;
import com.tencent.k12gy.module.video.controller.ExamCocos2NativeImpl;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.util.List;

/** The Cocos overlay of the video page's exams, driven as the video page's binding adapter drives it. */
@RunWith(RobolectricTestRunner.class)
public class K12CocosView2Test {

  @Test
  public void preloadedSceneOpensBehindTheTransitionWithoutLoadingThenClosesAway() throws Exception {
    ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
    K12CocosView2 view = new K12CocosView2(host.get());
    host.get().setContentView(view);
    CocosViewBindingAdapter.setCocosBridge(view,
        new ExamCocos2NativeImpl(new WeakReference<>(null), new WeakReference<>(host.get())));

    CocosViewBindingAdapter.setCocosState(view, CocosState.PRELOAD);
    // The engine container is the view's first child, and it stays invisible while only preloaded.
    Cocos2dxContainerView container = (Cocos2dxContainerView) view.getChildAt(0);
    assertEquals(View.INVISIBLE, container.getVisibility());
    // The scene loads before OPEN, so opening skips the lesson loading overlay.
    CocosBridge.onSceneLoaded();

    CocosViewBindingAdapter.setCocosState(view, CocosState.OPEN);
    idleFor(0);
    assertTrue(contains(view, K12VideoCocosLoadingView.class));
    // The transition is waited out with both real sleeps and looper time, at most 100 rounds of 20
    // ms each.
    for (int i = 0; i < 100 && contains(view, K12VideoCocosLoadingView.class); i++) {
      Thread.sleep(20);
      idleFor(20);
    }
    assertFalse(contains(view, K12VideoCocosLoadingView.class));
    // The container only becomes visible 500 ms after the transition ends.
    idleFor(500);
    assertEquals(View.VISIBLE, container.getVisibility());
    assertFalse(contains(view, K12CocosLoadingView.class));
    List<String> scripts = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts();
    assertTrue(scripts.get(scripts.size() - 1).startsWith("javascript:window.beginGame("));

    CocosViewBindingAdapter.setCocosState(view, CocosState.CLOSE);
    // An open exam keeps its container until 200 ms of idle after CLOSE.
    idleFor(200);
    assertFalse(contains(view, Cocos2dxContainerView.class));

    // An exam called off while only preloaded drops its engine at once.
    CocosViewBindingAdapter.setCocosState(view, CocosState.PRELOAD);
    assertTrue(contains(view, Cocos2dxContainerView.class));
    CocosViewBindingAdapter.setCocosState(view, CocosState.CLOSE);
    // No idle is needed: a container that was only preloaded is removed by the CLOSE call itself.
    assertFalse(contains(view, Cocos2dxContainerView.class));
    host.pause().stop().destroy();
  }
}
