package com.tencent.k12gy.testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.k12gy.kernel.router.K12Router;
import com.tencent.k12gy.kernel.runtime.K12AppRunTime;
import com.tencent.k12gy.module.startup.K12StartUpMgr;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

/** Opens the app's pages as its own code does: by router name, from a running page, after the splash start-up tasks. */
public final class Pages {
  private Pages() {
  }

  /** The splash page's start-up tasks (channel, report session, ...), which every later page needs. */
  public static void splashTasksDone() {
    K12StartUpMgr.INSTANCE.initSplashStartUpTask(RuntimeEnvironment.getApplication());
  }

  /**
   * Routes to page {@code name} with string extras (key, value, ...) from a resumed page (the router's current
   * activity, as the app's base page makes it) and builds the started activity up to resumed.
   */
  public static <T extends Activity> ActivityController<T> open(String name, String... extras) {
    Activity from = Robolectric.buildActivity(Activity.class).setup().get();
    K12AppRunTime.Companion.getRunTimeInstance().onActivityResume(from);
    while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
    K12Router router = K12Router.Companion.page(name);
    for (int i = 0; i < extras.length; i += 2) router.putString(extras[i], extras[i + 1]);
    router.open();
    return started();
  }

  /** Builds, up to resumed, the activity that the app started last. */
  @SuppressWarnings("unchecked")
  public static <T extends Activity> ActivityController<T> started() {
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    try {
      Class<T> page = (Class<T>) Class.forName(intent.getComponent().getClassName());
      ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
      idleFor(0);
      return controller;
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  /** The user answers the system's permission dialog that the page opened last. */
  public static void answerPermissions(Activity page, boolean grant) {
    Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
    String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
    int[] results = new int[names.length];
    Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
    if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
    shadowOf(page).receiveResult(request, Activity.RESULT_OK, new Intent()
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    Pages.idleFor(0);
  }

  public static void idleFor(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  /** Whether a view of this class is in the tree under {@code view}. */
  public static boolean contains(View view, Class<? extends View> type) {
    return find(view, type) != null;
  }

  /** The first view of this class in the tree under {@code view}, or null. */
  public static <T extends View> T find(View view, Class<T> type) {
    if (type.isInstance(view)) return type.cast(view);
    if (!(view instanceof ViewGroup)) return null;
    for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
      T found = find(((ViewGroup) view).getChildAt(i), type);
      if (found != null) return found;
    }
    return null;
  }
}
