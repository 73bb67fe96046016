/*
 * Puts process-wide state into chosen values through reflection, then builds real pages with
 * Robolectric to see how the base activity reacts. The first test clears the registered channel
 * and the current page, as a restarted process would have them, and expects the page to start
 * splash and finish itself; a finally block puts the channel back for later tests. The second test
 * resets the started-page count, records foreground and background events in order, and checks the
 * page-view reports recorded for splash.
 */
package com.tencent.k12gy.module.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.k12gy.common.event.EventMgr;
import com.tencent.k12gy.common.event.EventObserver;
import com.tencent.k12gy.kernel.channel.K12Channel;
import com.tencent.k12gy.kernel.runtime.AppState;
import com.tencent.k12gy.kernel.runtime.K12AppRunTime;
import com.tencent.k12gy.module.splash.SplashActivity;
import com.tencent.k12gy.module.splash.protocal.UserProtocol;
import com.tencent.k12gy.module.splash.protocal.UserProtocolNextStep;
import com.tencent.k12gy.module.user.about.AboutAppActivity;
import com.tencent.k12gy.testing.Reports;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J4: pages on K12BaseActivity go back to splash without a channel, report page views, and drive K12AppRunTime. */
@RunWith(RobolectricTestRunner.class)
public class K12BaseActivityTest {
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * A single process-wide instance; fields changed here through reflection stay changed for any
   * later test in the same process.
   */
  private final K12AppRunTime runTime = K12AppRunTime.Companion.getRunTimeInstance();

  private static Field field(Class<?> owner, String name) throws Exception {
    // getDeclaredField finds only fields declared on owner itself, not inherited ones, and throws
    // NoSuchFieldException if the name is wrong; setAccessible lets private fields be read and
    // written.
    Field field = owner.getDeclaredField(name);
    field.setAccessible(true);
    return field;
  }

  @Test
  public void pageWithoutChannelGoesBackToSplash() throws Exception {
    // as after the process was restarted at this page: no channel registered and no current page
    Field channel = field(K12Channel.class, "currentChannel");
    // A null receiver reads the static field; the value is kept so the finally block can restore
    // it.
    Object registered = channel.get(null);
    channel.set(null, null);
    field(K12AppRunTime.class, "currentActivityRef").set(runTime, null);
    try {
      // setup runs create, start and resume, so the check for a channel has run by the time get
      // returns.
      AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
      Intent intent = shadowOf(app).getNextStartedActivity();
      assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
      assertTrue(about.isFinishing());
    } finally {
      channel.set(null, registered);
    }
  }

  @Test
  public void reportsPageViewsAndTracksForeground() throws Exception {
    // With the count at 0, the splash page's start is the first start and stop brings the count
    // back to 0, which the asserts read as entering and then leaving the foreground.
    field(K12AppRunTime.class, "startedCount").setInt(runTime, 0); // no page started yet
    List<String> events = new ArrayList<>();
    EventObserver observer = new EventObserver() {
      @Override
      public void onEvent(String event, Object data) {
        events.add(event);
      }
    };
    // One observer on both events appends them to a single list, so the assert checks their order
    // as well as which ones came.
    EventMgr.getInstance().addEventObserver("ev_InForeground", observer);
    EventMgr.getInstance().addEventObserver("ev_InBackground", observer);
    Reports.start();
    UserProtocol.Companion.updateNextStep(UserProtocolNextStep.FOURTEEN_YOUTH);

    ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
    assertSame(splash.get(), runTime.getCurrentActivity());
    assertEquals(AppState.APP_IN_FOREGROUND, runTime.getAppState().getValue());
    splash.pause().stop();
    // The background event is delivered through the main looper, so it has to be idled before the
    // list is checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Arrays.asList("ev_InForeground", "ev_InBackground"), events);
    assertEquals(AppState.APP_IN_BACKGROUND, runTime.getAppState().getValue());

    List<String> pageViews = new ArrayList<>();
    for (BeaconEvent event : Reports.ofPages("splash")) {
      pageViews.add(event.code);
    }
    // Resuming splash reports "pageview" and leaving it reports "page_exit", in that order.
    assertEquals(Arrays.asList("pageview", "page_exit"), pageViews);
    // EventMgr is shared across tests, so the observer is removed to stop it collecting events for
    // later tests.
    EventMgr.getInstance().delEventObserver("ev_InForeground", observer);
    EventMgr.getInstance().delEventObserver("ev_InBackground", observer);
  }
}
