/*
 * Robolectric tests for K12Router, run from a splash activity that is the current page. A page
 * request names a route, may finish the current page, carries extras and interceptors, and is
 * opened; each test then reads the intent Robolectric recorded. Unknown names start nothing, an
 * interceptor returning true stops the start while one returning false may add extras, https URLs
 * open the web page with a url extra, the app's own scheme maps to a route with its query
 * parameters as extras, and other schemes start nothing.
 */
package com.tencent.k12gy.kernel.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.k12gy.module.splash.SplashActivity;
import com.tencent.k12gy.module.splash.protocal.UserProtocol;
import com.tencent.k12gy.module.splash.protocal.UserProtocolNextStep;
import com.tencent.k12gy.module.user.about.AboutAppActivity;
import com.tencent.k12gy.module.user.setting.SettingActivity;
import com.tencent.k12gy.module.web.exam.ExamWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J4: K12Router opens the pages named in activity_router_config.xml from the current page. */
@RunWith(RobolectricTestRunner.class)
public class K12RouterTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private SplashActivity current;

  /** The splash page, waiting at the first consent dialog, is the current page. */
  @Before
  public void currentPage() {
    UserProtocol.Companion.updateNextStep(UserProtocolNextStep.FOURTEEN_YOUTH);
    current = Robolectric.buildActivity(SplashActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // Drains every activity the splash started during setup, so started() in the tests sees only
    // what the router starts.
    while (shadowOf(app).getNextStartedActivity() != null) { }
  }

  private Intent started() {
    return shadowOf(app).getNextStartedActivity();
  }

  @Test
  public void opensPageByNameWithExtras() {
    // The second argument true finishes the current page once the start is made.
    K12Router.Companion.page("setting", true).putString("from", "router").putInt("tab", 2).open();
    Intent intent = started();
    assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals("router", K12Router.Params.Companion.getString(intent, "from", ""));
    assertEquals(2, K12Router.Params.Companion.getInt(intent, "tab", 0));
    assertTrue(current.isFinishing());
  }

  @Test
  public void unknownNameInterceptorsAndUrls() {
    // An unknown name starts nothing and, even with finish requested, leaves the current page
    // open.
    K12Router.Companion.page("no_such_page", true).open();
    assertNull(started());
    assertFalse(current.isFinishing());

    K12Router.Companion.page("setting").putInterceptor(bundle -> true).open();
    assertNull(started());
    // Returning false lets the start go ahead, and a value the interceptor puts in the bundle
    // reaches the intent as an extra.
    K12Router.Companion.page("setting").putInterceptor(bundle -> {
      bundle.putString("checked", "yes");
      return false;
    }).open();
    assertEquals("yes", started().getStringExtra("checked"));

    K12Router.Companion.openPage("https://page.example/a?b=c");
    Intent web = started();
    assertEquals(ExamWebActivity.class.getName(), web.getComponent().getClassName());
    assertEquals("https://page.example/a?b=c", web.getStringExtra("url"));
    // The valueless parameter x is dropped, while from=push becomes a string extra.
    K12Router.Companion.openPage("tencentk12gy://k12gy/about?from=push&x");
    Intent about = started();
    assertEquals(AboutAppActivity.class.getName(), about.getComponent().getClassName());
    assertEquals("push", about.getStringExtra("from"));
    assertFalse(about.hasExtra("x"));
    // ftp is neither a web URL nor the app's scheme, so nothing starts.
    K12Router.Companion.openPage("ftp://page.example/a");
    assertNull(started());
  }
}
