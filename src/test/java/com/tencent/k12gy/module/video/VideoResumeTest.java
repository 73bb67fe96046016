/*
 * Checks what a lesson page stores and restores across leaving and reopening. That covers the
 * saved position in the user KV store, the last frame cached in the Room database, a user's pause
 * across a trip to the background, pausing on a transient audio-focus loss, and the system
 * brightness mode, which is manual while the page lives. Pages are torn down through their
 * controller's pause, stop and destroy, and the stored results are polled with AppUser.waitFor
 * rather than expected at once.
 */
package com.tencent.k12gy.module.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.provider.Settings;

import com.tencent.edu.eduvodsdk.player.PlayerState;
import com.tencent.k12gy.R;
import com.tencent.k12gy.common.db.K12DataBaseKt;
import com.tencent.k12gy.common.kv.UserKv;
import com.tencent.k12gy.module.video.cache.CacheImageType;
import com.tencent.k12gy.testing.AppUser;

import org.junit.Test;

/** What the lesson page keeps and gives back (J37): position, last frame, audio focus, background, brightness mode. */
public class VideoResumeTest extends LessonPageTests {
  @Test
  public void leavingKeepsThePositionForTheNextOpenAndAFinishedLessonStartsOver() throws Exception {
    VideoPage page = VideoPage.playing(vod, 8001, 81, 600);
    page.play(40_000);
    page.view(R.string.video_back).performClick();
    // Destroying the page is what persists the position, under video_pos_ followed by the first id
    // passed to playing.
    page.controller.pause().stop().destroy();
    AppUser.INSTANCE.waitFor(() -> UserKv.INSTANCE.getLong("video_pos_8001", 0) >= 40_000);
    VideoPage again = VideoPage.open(8001, 81);
    again.awaitState(PlayerState.State_Playing);
    assertTrue(again.player().getCurrentPosition() >= 40_000);
    again.play(1_000);
    // The saved 40,000 ms is shown as 00:40, in minutes and seconds.
    assertEquals("已为你定位至 00:40", AppUser.INSTANCE.lastToast());
    // a lesson watched to its end starts over next time
    again.play(600_000);
    again.awaitState(PlayerState.State_Finished);
    again.controller.pause().stop().destroy();
    // A finished lesson is stored as position 0, and the default of -1 keeps the wait from passing
    // before that write lands.
    AppUser.INSTANCE.waitFor(() -> UserKv.INSTANCE.getLong("video_pos_8001", -1) == 0);
    VideoPage third = VideoPage.open(8001, 81);
    third.awaitState(PlayerState.State_Playing);
    // Under 1,000 ms means the lesson restarted from the beginning, allowing for its first moments
    // of play.
    assertTrue(third.player().getCurrentPosition() < 1_000);
  }

  @Test
  public void backgroundPausesAndKeepsTheLastFrameForTheNextOpen() throws Exception {
    VideoPage page = VideoPage.playing(vod, 8002, 82, 600);
    page.play(10_000);
    page.toBackground();
    page.awaitState(PlayerState.State_Paused);
    // The frame is stored under the second id passed to playing, as text, and exactly one row must
    // exist.
    AppUser.INSTANCE.waitFor(() -> frames("82") == 1);
    page.controller.restart().resume();
    page.awaitState(PlayerState.State_Playing);
    page.controller.pause().stop().destroy();
    VideoPage again = VideoPage.open(8002, 82);
    // The reopened page must find a non-empty cached image for the lesson.
    AppUser.INSTANCE.waitFor(() -> again.vm.getCacheImageViewModel().getCacheImageData().get().length > 0);
  }

  @Test
  public void aLessonTheUserPausedStaysPausedWhenTheAppComesBack() throws Exception {
    VideoPage page = VideoPage.playing(vod, 8005, 85, 600);
    // The user's own pause comes before backgrounding, and it must still hold after the page
    // restarts and resumes.
    page.pauseAfter(5_000);
    page.toBackground();
    page.controller.restart().resume();
    page.play(1_000);
    assertEquals(PlayerState.State_Paused, page.state());
  }

  @Test
  public void aTransientLossOfAudioFocusPauses() throws Exception {
    VideoPage page = VideoPage.playing(vod, 8003, 83, 600);
    AudioManager audio = (AudioManager) page.activity.getSystemService(Context.AUDIO_SERVICE);
    // Robolectric's AudioManager shadow keeps the last focus request, so the page's own listener
    // can be handed a transient loss directly.
    shadowOf(audio).getLastAudioFocusRequest().audioFocusRequest.getOnAudioFocusChangeListener()
        .onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
    page.awaitState(PlayerState.State_Paused);
  }

  @Test
  public void theBrightnessModeIsManualWhileOpenAndRestoredAfter() throws Exception {
    ContentResolver settings = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver();
    // Starting in automatic mode makes both the switch to manual and the later restore observable.
    Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    VideoPage page = VideoPage.playing(vod, 8004, 84, 600);
    assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE));
    page.controller.pause().stop().destroy();
    assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE));
  }

  /** Frames kept in Room for the video. */
  private static int frames(String videoId) {
    // Counts matching rows without reading them. The type column holds the enum's ordinal, so
    // reordering CacheImageType changes which rows match.
    try (Cursor c = K12DataBaseKt.getK12DB().getOpenHelper().getReadableDatabase()
        .query("SELECT data FROM cache_image_entity WHERE videoId = ? AND type = ?",
            new Object[] {videoId, CacheImageType.FRAME_IMAGE.ordinal()})) {
      return c.getCount();
    }
  }
}
