/*
 * Tests the lesson video page on a phone held sideways. Each test adds a video to the local vod
 * service, opens a VideoPage, and moves the player clock with play, pauseAfter and awaitState.
 * Controls are found by their string resources. Results are read from the page's view models, the
 * player's position, the system services and the reported events. The cases are opening, failing
 * and retrying, play and skip, seek-bar snapping, swipe gestures, hiding and locking the bars, and
 * leaving.
 */
package com.tencent.k12gy.module.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.View;

import com.tencent.edu.eduvodsdk.player.PlayerState;
import com.tencent.k12gy.R;
import com.tencent.k12gy.common.utils.TimeUtil;
import com.tencent.k12gy.module.video.widget.AppCompatPointSeekBar;
import com.tencent.k12gy.module.video.widget.VideoConstraintLayout;
import com.tencent.k12gy.testing.AppUser;
import com.tencent.k12gy.testing.Reports;

import org.junit.Test;

/** Page "video": opening a lesson (J26) and its controls (J27). */
public class VideoActivityTest extends LessonPageTests {
  @Test
  public void opensAndPlaysALessonTheBackendKnows() throws Exception {
    // A 95-second video, which the bottom bar shows as 01:35.
    vod.addVideo(5001, 95);
    VideoPage page = VideoPage.open(5001, 42);
    page.awaitState(PlayerState.State_Playing);
    page.text("Fractions one");
    assertEquals("01:35", page.vm.getBottomBarVM().getPlayDurationText().get());
    assertTrue(page.vm.getDefinitionVM().getShdBtnVisible().get());
    // Playing must report a k12gy_video event whose play_event is first_frame.
    assertTrue(Reports.ofCode("k12gy_video").stream().anyMatch(e -> "first_frame".equals(e.params.get("play_event"))));
  }

  @Test
  public void lessonTheBackendDoesNotKnowShowsTheErrorPanelAndRetries() throws Exception {
    // Video 5002 isn't on the server yet, so the player fails and the retry control shows. Adding
    // the video and tapping retry makes it play.
    VideoPage page = VideoPage.open(5002, 43);
    page.awaitState(PlayerState.State_Failed);
    assertTrue(page.view(R.string.video_retry).isShown());
    vod.addVideo(5002, 60);
    page.view(R.string.video_retry).performClick();
    page.awaitState(PlayerState.State_Playing);
    assertFalse(page.view(R.string.video_retry).isShown());
  }

  @Test
  public void playPauseSkipAndReplay() throws Exception {
    VideoPage page = VideoPage.playing(vod, 5003, 44, 60);
    page.pauseAfter(20_000);
    long at = page.player().getCurrentPosition();
    // While paused, five seconds of play leave the position where it was.
    page.play(5_000);
    assertEquals(at, page.player().getCurrentPosition());
    page.view(R.string.video_forward).performClick();
    page.play(0);
    // Forward lands 15 s on, 10 ms short of at + 15 s. Backward then takes 15 s off, which gives
    // at - 10.
    assertEquals(at + 15_000 - 10, page.player().getCurrentPosition());
    page.view(R.string.video_backward).performClick();
    page.play(0);
    assertEquals(at - 10, page.player().getCurrentPosition());
    page.view(R.string.video_play_pause).performClick();
    page.awaitState(PlayerState.State_Playing);
    page.play(1_000);
    assertTrue(page.player().getCurrentPosition() > at);
    // Sixty more seconds of play run past the end of the 60 s video.
    page.play(60_000);
    page.awaitState(PlayerState.State_Finished);
    page.view(R.string.video_forward).performClick(); // ignored once finished
    page.play(0);
    assertEquals(PlayerState.State_Finished, page.state());
    page.view(R.string.video_play_pause).performClick();
    page.awaitState(PlayerState.State_Playing);
    page.play(1_000);
    // Play after the end restarts near the start: after one second the position is under 5 s.
    assertTrue(page.player().getCurrentPosition() < 5_000);
  }

  @Test
  public void seekBarShowsPreviewAndSnapsToKnowledgePoints() throws Exception {
    String annex = vod.putFile("5004.json", "{\"video_segment_tags\":[{\"bgtime\":60000,\"endtime\":120000,"
        + "\"name\":\"Adding\"},{\"bgtime\":200000,\"endtime\":300000,\"name\":\"Taking away\"}]}");
    VideoPage page = VideoPage.playing(vod, 5004, 45, 300, "script_url", annex);
    AppUser.INSTANCE.waitFor(() -> page.vm.getBottomBarVM().getSeekBarPoint().get().length == 2);
    AppCompatPointSeekBar bar = page.view(AppCompatPointSeekBar.class);
    // Pixels per progress step. The progress values below are seconds of the 300 s video, so the
    // two tags give points at 60 and 200.
    float unit = (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / (float) bar.getMax();
    float x0 = bar.getPaddingLeft(), y = bar.getHeight() / 2f;
    // 4 s from a point (within 15 dp): the bar snaps to it, vibrates once, previews and names it
    VideoPage.swipe(bar, x0 + 10 * unit, y, x0 + 30 * unit, y, x0 + 56 * unit, y);
    page.play(0);
    assertEquals(60, bar.getProgress());
    assertTrue(shadowOf((Vibrator) page.activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    page.playUntil(() -> page.player().getCurrentPosition() >= 59_000 && "Adding".equals(page.vm.getPlayerStateVM().getKnowledgePoint().get()));
    assertTrue(page.vm.getPreviewViewViewModel().getData().get().length > 0);
    // far from both points: it stays where dropped, between two knowledge points
    VideoPage.swipe(bar, x0 + 60 * unit, y, x0 + 100 * unit, y, x0 + 150 * unit, y);
    page.play(0);
    assertEquals(150, bar.getProgress());
    page.playUntil(() -> page.player().getCurrentPosition() >= 149_000 && "".equals(page.vm.getPlayerStateVM().getKnowledgePoint().get()));
  }

  @Test
  public void swipesSeekOrSetVolumeOrBrightnessAndADoubleTapPlays() throws Exception {
    VideoPage page = VideoPage.playing(vod, 5005, 46, 300);
    page.pauseAfter(20_000);
    long at = page.vm.getPlayerStateVM().getPlayPosLiveData().getValue();
    VideoConstraintLayout layer = page.view(VideoConstraintLayout.class);
    float w = layer.getWidth(), h = layer.getHeight();
    // sideways, four steps (the first past the touch slop) to the right: 500 ms each, sought when the finger lifts; the vertical part is ignored
    VideoPage.swipe(layer, w / 4, h / 2, w / 4 + 40, h / 2, w / 4 + 50, h / 2, w / 4 + 60, h / 2, w / 4 + 70, h / 2,
        w / 4 + 70, h / 4);
    page.play(0);
    // the bar shows the swiped-to second; the seek lands within it
    assertEquals(TimeUtil.formatTimeInMinute((at + 2_000) / 1000), page.vm.getBottomBarVM().getPlayPosText().get());
    // at now holds how far the seek landed from the target, which must lie in the second before
    // it.
    at = page.player().getCurrentPosition() - (at + 2_000);
    assertTrue(at + " ms", at > -1_000 && at <= 0);
    at = page.player().getCurrentPosition();
    // up on the right half: music volume, by the share of the height moved
    AudioManager audio = (AudioManager) page.activity.getSystemService(Context.AUDIO_SERVICE);
    audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
    int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    // From 3h/4 up to h/4 is half the height, which adds max / 2 steps. With a max of 15, for
    // example, the volume goes from 2 to 2 + 7 = 9.
    VideoPage.swipe(layer, w * 3 / 4, h * 3 / 4, w * 3 / 4, h * 3 / 4 - 40, w * 3 / 4, h / 4);
    assertEquals(2 + max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    // The volume and brightness indicator is hidden again once the finger lifts.
    assertFalse(page.view(R.string.video_volume_brightness).isShown());
    // down on the left half: the window's brightness, from one half
    VideoPage.swipe(layer, w / 4, h / 4, w / 4, h / 4 + 40, w / 4, h / 2);
    // Down from h/4 to h/2 is a quarter of the height, which takes the brightness from 0.5 to
    // 0.25.
    assertEquals(0.25f, page.activity.getWindow().getAttributes().screenBrightness, 0.01f);
    // Neither vertical swipe moved the playback position.
    assertEquals(at, page.player().getCurrentPosition());
    // a double tap plays the paused lesson
    VideoPage.doubleTap(layer);
    page.awaitState(PlayerState.State_Playing);
  }

  @Test
  public void barsHideAfterFiveSecondsTapsToggleThemAndLockKeepsThemAway() throws Exception {
    VideoPage page = VideoPage.playing(vod, 5006, 47, 300);
    View back = page.view(R.string.video_back);
    page.play(4_000);
    assertTrue(back.isShown());
    VideoPage.idleReal(5_000); // the 5 s are measured on the wall clock too
    page.play(1_500);
    assertFalse(back.isShown());
    VideoConstraintLayout layer = page.view(VideoConstraintLayout.class);
    VideoPage.tap(layer);
    page.play(1_000);
    assertTrue(back.isShown());
    View lock = page.view(R.string.video_lock);
    lock.performClick();
    page.play(2_000);
    // Locking sets isUnLock to false and hides both the back and the lock controls.
    assertFalse(page.vm.getLockViewModel().isUnLock().get());
    assertFalse(back.isShown());
    assertFalse(lock.isShown());
    // locked: a touch only shows or hides the lock button; swipes do not seek
    VideoPage.tap(layer);
    page.play(1_000);
    assertTrue(lock.isShown());
    assertFalse(back.isShown());
    long at = page.player().getCurrentPosition();
    // A sideways swipe while locked advances the position by less than a second and never starts
    // seeking.
    VideoPage.swipe(layer, layer.getWidth() / 4f, 10, layer.getWidth() / 2f, 10, layer.getWidth() * 3 / 4f, 10);
    page.play(0);
    assertTrue(page.player().getCurrentPosition() - at < 1_000);
    assertFalse(page.vm.getBottomBarVM().isOnSeeking().get());
    VideoPage.tap(layer);
    page.play(1_000);
    // Once a tap has shown the lock button, unlocking brings the bars back.
    lock.performClick();
    page.play(1_000);
    assertTrue(back.isShown());
  }

  @Test
  public void backLeavesThePageAndReportsIt() throws Exception {
    VideoPage page = VideoPage.playing(vod, 5007, 48, 300);
    page.view(R.string.video_back).performClick();
    assertTrue(page.activity.isFinishing());
    // Leaving the page must report a click event whose target is exit_button.
    assertTrue(Reports.ofCode("click").stream().anyMatch(e -> "exit_button".equals(e.params.get("target"))));
  }
}
