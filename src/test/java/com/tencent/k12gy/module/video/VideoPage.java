package com.tencent.k12gy.module.video;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.tencent.edu.eduvodsdk.player.EduVodPlayer;
import com.tencent.edu.eduvodsdk.player.PlayerState;
import com.tencent.k12gy.common.kv.UserKv;
import com.tencent.k12gy.databinding.ActivityVideoBinding;
import com.tencent.k12gy.module.video.viewmodel.VideoGuideViewModel;
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel;
import com.tencent.k12gy.testing.Dart;
import com.tencent.k12gy.testing.AppUser;
import com.tencent.k12gy.testing.Looping;
import com.tencent.k12gy.testing.MainPage;
import com.tencent.k12gy.testing.Pages;
import com.tencent.tiny.server.Vod;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The lesson page "video", opened from the Flutter main page the way the app opens it, and used as a user does. */
final class VideoPage {
  private static final List<VideoPage> opened = new ArrayList<>();
  final ActivityController<VideoActivity> controller;
  final VideoActivity activity;
  final VideoViewModel vm;

  private VideoPage(ActivityController<VideoActivity> controller) {
    opened.add(this);
    this.controller = controller;
    this.activity = controller.get();
    this.vm = new ViewModelProvider(activity).get(VideoViewModel.class);
  }

  /** The signed-in app. */
  static void startApp() throws InterruptedException {
    MainPage.signIn();
  }

  /** The user has seen the first-run tips (gestures, notes) before. */
  static void tipsSeen() {
    UserKv.INSTANCE.put(VideoGuideViewModel.gestureTipKey, true);
    UserKv.INSTANCE.put(VideoGuideViewModel.noteTipKey, true);
  }

  /** Page "video" with the file and video ids of a lesson and further parameters (name, value...), as the Dart side pushes it. */
  static VideoPage open(long fileId, long videoId, String... params) {
    StringBuilder param = new StringBuilder("file_id=" + fileId + "&video_id=" + videoId + "&video_name=Fractions%20one");
    for (int i = 0; i < params.length; i += 2) param.append('&').append(params[i]).append('=').append(params[i + 1]);
    MainPage.open("", "");
    Dart.call("/navigator_method_mjflutter", "/navigator_push", Dart.map("route", "video", "param", param.toString()));
    return new VideoPage(Pages.started());
  }

  /** A lesson of the given length, known to the service and the backend, opened by a user who has seen the tips; playing. */
  static VideoPage playing(Vod vod, long fileId, long videoId, int lengthS, String... extras) throws InterruptedException {
    vod.addVideo(fileId, lengthS);
    tipsSeen();
    VideoPage page = open(fileId, videoId, extras);
    page.awaitState(PlayerState.State_Playing);
    return page;
  }

  /** Plays on for ms, then the user pauses. */
  void pauseAfter(long ms) throws InterruptedException {
    play(ms);
    view(com.tencent.k12gy.R.string.video_play_pause).performClick();
    awaitState(PlayerState.State_Paused);
  }

  /** The user leaves the app: the page pauses, and stops once what its pause posted has run. */
  void toBackground() {
    controller.pause();
    ShadowLooper.idleMainLooper();
    controller.stop();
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
    View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    return ((ActivityVideoBinding) DataBindingUtil.getBinding(content)).getPlayer();
  }

  PlayerState state() {
    return vm.getPlayerStateVM().getPlayState().get();
  }

  void awaitState(PlayerState state) throws InterruptedException {
    AppUser.INSTANCE.waitFor(() -> state() == state);
  }

  /** Lets the lesson play on for ms of the device clock, and the page's other threads catch up. */
  void play(long ms) throws InterruptedException {
    ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    idleReal(300);
  }

  /** Plays on a tenth of a second at a time until the condition holds (the page's lookups run on other threads). */
  void playUntil(BooleanSupplier condition) {
    AppUser.INSTANCE.waitFor(() -> {
      ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
      return condition.getAsBoolean();
    });
  }

  /** Lets ms of real time pass (work of other threads, the wall clock), running the main looper's due tasks. */
  static void idleReal(long ms) throws InterruptedException {
    long end = System.currentTimeMillis() + ms;
    Looping.idleUntil(() -> System.currentTimeMillis() >= end, ms + 1_000);
  }

  /** The view in the page whose text or description is the string resource's. */
  View view(int stringId) {
    return text(activity.getString(stringId));
  }

  /** The view in the page with the text or description. */
  View text(String label) {
    View found = find(activity.getWindow().getDecorView(), label);
    if (found == null) throw new AssertionError("no view " + label);
    return found;
  }

  /** The first view of the class in the page. */
  <T extends View> T view(Class<T> type) {
    T found = Pages.find(activity.getWindow().getDecorView(), type);
    if (found == null) throw new AssertionError("no " + type.getSimpleName());
    return found;
  }

  /** The rows of the list in the panel with the id, laid out on a screen's width. */
  List<View> rows(int panelId) {
    ListView list = Pages.find(activity.findViewById(panelId), ListView.class);
    list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
    list.layout(0, 0, 800, 4000);
    List<View> rows = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
    return rows;
  }

  /** A short touch of the view's middle. */
  static void tap(View view) {
    swipe(view, view.getWidth() / 2f, view.getHeight() / 2f);
  }

  /** Two short touches of the view's middle, a tenth of a second apart. */
  static void doubleTap(View view) {
    int[] at = new int[2];
    view.getLocationInWindow(at);
    long t = SystemClock.uptimeMillis();
    for (int i = 0; i < 4; i++) {
      long down = t + i / 2 * 120;
      MotionEvent event = MotionEvent.obtain(down, down + i % 2 * 20, i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP,
          at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
      view.getRootView().dispatchTouchEvent(event);
      event.recycle();
    }
  }

  /**
   * A finger's touch on the screen, given in the view's coordinates: down at the first point, moving through the others
   * (x, y pairs), then up. The window hands each event to whichever view takes it, as on a device.
   */
  static void swipe(View view, float... points) {
    int[] at = new int[2];
    view.getLocationInWindow(at);
    long t = SystemClock.uptimeMillis();
    int last = points.length - 2;
    for (int i = 0; i <= last + 2; i += 2) {
      int action = i == 0 ? MotionEvent.ACTION_DOWN : i > last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
      int p = Math.min(i, last);
      MotionEvent event = MotionEvent.obtain(t, t + 10 * i, action, at[0] + points[p], at[1] + points[p + 1], 0);
      view.getRootView().dispatchTouchEvent(event);
      event.recycle();
    }
  }

  /** The view under view with the text or description, or null. */
  static View find(View view, String label) {
    CharSequence description = view.getContentDescription();
    if (description != null && label.contentEquals(description)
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
