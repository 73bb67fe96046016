package com.tencent.k12gy.testing;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.k12gy.kernel.login.K12LoginState;
import com.tencent.k12gy.module.flutter.K12FlutterActivity;
import com.tencent.k12gy.module.flutter.K12FlutterManager;

import io.flutter.plugin.common.MethodCall;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The app after the splash's start-up tasks and sign-in, and its Flutter main page opened the way the splash opens it. */
public final class MainPage {
  private MainPage() {
  }

  /**
   * Runs the splash's start-up tasks; when no one is signed in yet, waits for the automatic sign-in that the channel's
   * opening starts, until it tells the Dart side "user/login".
   */
  public static void signIn() throws InterruptedException {
    boolean signingIn = K12LoginState.Companion.isLogout();
    List<MethodCall> told = Dart.hear("/common_method_mjflutter");
    Pages.splashTasksDone();
    Looping.idleUntil(() -> !signingIn || !told.isEmpty(), 10_000);
  }

  /** Opens the main page with the route and argument extras that the splash puts; it ends resumed. */
  public static ActivityController<K12FlutterActivity> open(String route, String argument) {
    Intent intent = K12FlutterManager.Companion.getInstance().getStartFlutterIntent(RuntimeEnvironment.getApplication())
        .putExtra("route", route).putExtra("argument", argument);
    ActivityController<K12FlutterActivity> page = Robolectric.buildActivity(K12FlutterActivity.class, intent).setup();
    shadowOf(getMainLooper()).idle();
    return page;
  }
}
