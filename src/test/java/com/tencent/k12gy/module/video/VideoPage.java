package com.tencent.k12gy.module.video;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import androidx.databinding.DataBindingUtil;

import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.edu.eduvodsdk.player.EduVodPlayer;
import com.tencent.edu.eduvodsdk.player.PlayerState;
import com.tencent.k12gy.R;
import com.tencent.k12gy.databinding.ActivityVideoBinding;
import com.tencent.k12gy.common.kv.UserKv;
import com.tencent.k12gy.kernel.router.K12Router;
import com.tencent.k12gy.module.video.viewmodel.VideoGuideViewModel;
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel;
import com.tencent.k12gy.testing.AppRun;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The lesson page "video", opened from the page in front the way the app opens it, and looked at as a user does. */
final class VideoPage {
  final ActivityController<VideoActivity> controller;
  final VideoActivity activity;
  final VideoViewModel vm;

  private static final List<VideoPage> opened = new ArrayList<>();

  private VideoPage(ActivityController<VideoActivity> controller) {
    opened.add(this);
    this.controller = controller;
    this.activity = controller.get();
    this.vm = new ViewModelProvider(activity).get(VideoViewModel.class);
  }

  /** Page "video" with the file and video ids of a lesson and further extras (name, value...), as the main page pushes it. */
  static VideoPage open(long fileId, long videoId, String... extras) {
    K12Router router = K12Router.Companion.page("video").putString("file_id", String.valueOf(fileId))
        .putString("video_id", String.valueOf(videoId)).putString("video_name", "Fractions%20one");
    for (int i = 0; i < extras.length; i += 2) router.putString(extras[i], extras[i + 1]);
    router.open();
    return new VideoPage(AppRun.open(VideoActivity.class));
  }

  /** The user has seen the first-run tips (gestures, notes) before. */
  static void tipsSeen() {
    UserKv.INSTANCE.put(VideoGuideViewModel.gestureTipKey, true);
    UserKv.INSTANCE.put(VideoGuideViewModel.noteTipKey, true);
  }

  /** Closes the pages still open (their view models' endless loops end with them). */
  static void closeAll() {
    for (VideoPage page : opened) {
      if (!page.activity.isDestroyed()) page.controller.pause().stop().destroy();
    }
    opened.clear();
    ShadowLooper.idleMainLooper();
  }

  EduVodPlayer player() {
    return ((ActivityVideoBinding) DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0))).getPlayer();
  }

  /** Lets the lesson play on for ms of the device clock. */
  void play(long ms) throws InterruptedException {
    ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    AppRun.idleFor(300);
  }

  PlayerState state() {
    return vm.getPlayerStateVM().getPlayState().get();
  }

  void awaitState(PlayerState state) throws InterruptedException {
    AppRun.idleUntil(() -> state() == state, 10000);
  }

  /** The shown view whose text or description is the string resource's. */
  View view(int stringId) {
    View found = find(activity.getWindow().getDecorView(), activity.getString(stringId));
    if (found == null) throw new AssertionError("no view " + activity.getString(stringId));
    return found;
  }

  /** Waits for the analytics event of the code whose parameters include the given ones (name, value...). */
  static Map<String, String> awaitReport(String code, String... params) throws InterruptedException {
    Map<String, String>[] found = new Map[1];
    AppRun.idleUntil(() -> {
      synchronized (BeaconReport.getInstance()) {
        for (BeaconEvent e : BeaconReport.getInstance().events) {
          boolean match = e.code.equals(code);
          for (int i = 0; match && i < params.length; i += 2) match = params[i + 1].equals(e.params.get(params[i]));
          if (match) found[0] = e.params;
        }
      }
      return found[0] != null;
    }, 5000);
    return found[0];
  }

  /** The first view of the class in the page. */
  <T extends View> T view(Class<T> type) {
    View found = find(activity.getWindow().getDecorView(), type);
    if (found == null) throw new AssertionError("no " + type.getSimpleName());
    return type.cast(found);
  }

  /** A short touch of the view's middle. */
  static void tap(View view) {
    swipe(view, view.getWidth() / 2f, view.getHeight() / 2f);
  }

  /** The shown text view with the text. */
  View text(String text) {
    View found = find(activity.getWindow().getDecorView(), text);
    if (found == null) throw new AssertionError("no text " + text);
    return found;
  }

  /**
   * A finger's touch on the screen, given in the view's coordinates: down at the first point, moving through the others
   * (x, y pairs), then up. The window hands each event to whichever view takes it, as on a device.
   */
  static void swipe(View view, float... points) {
    int[] at = new int[2];
    view.getLocationInWindow(at);
    View root = view.getRootView();
    long t = SystemClock.uptimeMillis();
    int last = points.length - 2;
    for (int i = 0; i <= last + 2; i += 2) {
      int action = i == 0 ? MotionEvent.ACTION_DOWN : i > last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
      int p = Math.min(i, last);
      MotionEvent event = MotionEvent.obtain(t, t + 10 * i, action, at[0] + points[p], at[1] + points[p + 1], 0);
      root.dispatchTouchEvent(event);
      event.recycle();
    }
  }

  private static View find(View view, Class<?> type) {
    if (type.isInstance(view)) return view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), type);
        if (found != null) return found;
      }
    }
    return null;
  }

  private static View find(View view, String label) {
    if (label.contentEquals(view.getContentDescription() == null ? "" : view.getContentDescription())
        || view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), label);
        if (found != null) return found;
      }
    }
    return null;
  }
}
