/*
 * Follows launch intents from the launcher activity through each activity started in turn. It then
 * walks the window manager's root views, printing their visible texts and painting them onto one
 * screen-sized bitmap.
 */
package com.tencent.k12gy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The app's start, as Android does it: Robolectric creates K12Application from the manifest, then the launcher
 * activity is launched, and each activity it starts after it. Prints the activity reached and the texts of the
 * visible views of every window, and writes target/start.png. Run: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

  @Test
  public void start() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    System.out.println("application: " + app.getClass().getName());
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Activity activity = null;
    // The loop stops when nothing more was started or the intent names no component.
    while (intent != null && intent.getComponent() != null) {
      // asSubclass throws if the named class is not an Activity.
      Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      activity = Robolectric.buildActivity(page, intent).setup().get();
      // Runs the main-looper tasks already due, so a start posted there is recorded before the
      // next started activity is read.
      ShadowLooper.idleMainLooper();
      // getNextStartedActivity consumes the recorded intent and returns null once none is left.
      intent = shadowOf(app).getNextStartedActivity();
    }
    System.out.println("activity reached: " + (activity == null ? "none" : activity.getClass().getName()));
    WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
    int width = app.getResources().getDisplayMetrics().widthPixels;
    int height = app.getResources().getDisplayMetrics().heightPixels;
    Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(screen);
    canvas.drawColor(Color.BLACK);
    for (String name : windows.getViewRootNames()) {
      View root = windows.getRootView(name);
      if (root.getVisibility() != View.VISIBLE) continue;
      System.out.println("window " + name + ":");
      printTexts(root);
      canvas.save();
      // Each window is centered; for example, a 1080-pixel-wide screen with an 800-pixel root gets
      // an x offset of 140.
      canvas.translate((width - root.getWidth()) / 2f, (height - root.getHeight()) / 2f);
      // The native graphics mode set on the class makes this draw real pixels into the bitmap.
      root.draw(canvas);
      canvas.restore();
    }
    // The path is relative to the working directory, and FileOutputStream throws if target does
    // not exist there.
    try (FileOutputStream out = new FileOutputStream("target/start.png")) {
      screen.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  private static void printTexts(View view) {
    // A view that is not VISIBLE cuts off its whole subtree, even children marked visible.
    if (view.getVisibility() != View.VISIBLE) return;
    // Empty texts are skipped so only views showing words are printed.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("  " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
    }
  }
}
