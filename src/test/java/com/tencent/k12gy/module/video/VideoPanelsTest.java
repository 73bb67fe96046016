/*
 * Drives a playing lesson page through its settings panel and its feedback panel with simulated
 * taps and swipes. It then checks the player, the system music stream, the window's brightness,
 * the layer's background color, toasts and the reported events. Each test opens its own lesson
 * with VideoPage.playing, taps the setting button and plays 500 ms before touching anything in the
 * panel. Reports are checked through hasReport, which scans every recorded event of one code, so
 * an assertion passes as soon as one matching event exists, whatever else was reported.
 */
package com.tencent.k12gy.module.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.edu.eduvodsdk.player.PlayerState;
import com.tencent.edu.eduvodsdk.player.VideoDefinitionInfo;
import com.tencent.k12gy.R;
import com.tencent.k12gy.module.video.widget.BrightSeekBar;
import com.tencent.k12gy.module.video.widget.SoundSeekBar;
import com.tencent.k12gy.module.video.widget.VideoConstraintLayout;
import com.tencent.k12gy.testing.AppUser;
import com.tencent.k12gy.testing.Reports;

import org.junit.Test;

import java.util.List;

/** The lesson page's settings panel (J28) and feedback panel (J29). */
public class VideoPanelsTest extends LessonPageTests {
  @Test
  public void settingsChangeSpeedDefinitionVolumeAndEyeProtection() throws Exception {
    VideoPage page = VideoPage.playing(vod, 6001, 61, 600);
    // The swipe runs down the left quarter of the layer before the panel opens. The brightness bar
    // later reads 25 after it, so moving or dropping this swipe changes that assertion.
    View layer = page.view(VideoConstraintLayout.class);
    // the window takes a brightness of its own from a swipe
    VideoPage.swipe(layer, layer.getWidth() / 4f, layer.getHeight() / 4f, layer.getWidth() / 4f, layer.getHeight() / 4f + 40,
        layer.getWidth() / 4f, layer.getHeight() / 2f);
    page.play(0);
    VideoPage.tap(page.view(R.string.video_setting));
    page.play(500);
    assertTrue(page.view(R.string.video_speed).isShown());
    // While the settings panel is open the back button is not shown.
    assertFalse(page.view(R.string.video_back).isShown());
    // speed: the lesson goes on 1.5 times as fast
    VideoPage.tap(page.view(R.string.video_speed_1_5));
    page.play(0);
    assertEquals(1.5f, page.player().getPlaySpeedRatio(), 0f);
    long at = page.player().getCurrentPosition();
    page.play(10_000);
    // At 1.5x, 10,000 ms of play moves the position by 15,000 ms, and the 500 ms tolerance allows
    // for timing slack in sampling the position.
    assertEquals(at + 15_000, page.player().getCurrentPosition(), 500);
    assertTrue(hasReport("operate", "play_speed", "1.5X"));
    // definition: the lesson goes on in HD where it was, with a toast
    at = page.player().getCurrentPosition();
    VideoPage.tap(page.view(R.string.video_definition_hd));
    // Both conditions must hold together, the HD definition and a playing state, since the switch
    // completes only after the tap has returned.
    AppUser.INSTANCE.waitFor(() -> VideoDefinitionInfo.HD.equals(page.player().getPlayingDefinition())
        && page.state() == PlayerState.State_Playing);
    assertEquals("清晰度切换成功", AppUser.INSTANCE.lastToast());
    // The switch must not move the lesson backwards, so the position is at least where it was
    // before the tap.
    assertTrue(page.player().getCurrentPosition() >= at);
    assertTrue(hasReport("operate", "definition", "hd"));
    // volume: the bar sets the music stream's volume
    AudioManager audio = (AudioManager) page.activity.getSystemService(Context.AUDIO_SERVICE);
    SeekBar volume = page.view(SoundSeekBar.class).findViewById(R.id.progress_seekbar);
    // Dragging the thumb from the middle to the last pixel of the bar takes the volume to the top
    // of its range.
    VideoPage.swipe(volume, volume.getWidth() / 2f, volume.getHeight() / 2f, volume.getWidth() - 1f, volume.getHeight() / 2f);
    page.play(0);
    assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    SeekBar brightness = page.view(BrightSeekBar.class).findViewById(R.id.progress_seekbar);
    // The bar already reflects the brightness that the earlier swipe on the layer set.
    assertEquals(25, brightness.getProgress());
    VideoPage.swipe(brightness, brightness.getWidth() / 2f, brightness.getHeight() / 2f, brightness.getWidth() - 1f, brightness.getHeight() / 2f);
    page.play(0);
    // A full bar maps to the window's own highest brightness, 1f.
    assertEquals(1f, page.activity.getWindow().getAttributes().screenBrightness, 0f);
    // eye protection: a yellowish veil over the lesson, and off again
    VideoPage.tap(page.view(R.string.video_eye_protection));
    page.play(0);
    // The background is compared as one packed ARGB int, and turning protection off leaves a
    // ColorDrawable of color 0, which is fully transparent.
    assertEquals(0x1FF2F249, ((ColorDrawable) layer.getBackground()).getColor());
    VideoPage.tap(page.view(R.string.video_eye_protection));
    page.play(0);
    assertEquals(0, ((ColorDrawable) layer.getBackground()).getColor());
    // Both toggles report under the same click code, and hasReport needs only one matching event.
    assertTrue(hasReport("click", "target", "eye_protect"));
  }

  @Test
  public void theBrightnessBarSetsTheWindowsBrightnessWhileItFollowsTheSystems() throws Exception {
    VideoPage page = VideoPage.playing(vod, 6003, 63, 600);
    // -1f is the window's value for no override, so the window follows the system brightness until
    // the bar is moved.
    assertEquals(-1f, page.activity.getWindow().getAttributes().screenBrightness, 0f);
    VideoPage.tap(page.view(R.string.video_setting));
    page.play(500);
    SeekBar brightness = page.view(BrightSeekBar.class).findViewById(R.id.progress_seekbar);
    VideoPage.swipe(brightness, brightness.getWidth() / 2f, brightness.getHeight() / 2f, brightness.getWidth() - 1f, brightness.getHeight() / 2f);
    page.play(0);
    assertEquals(1f, page.activity.getWindow().getAttributes().screenBrightness, 0f);
  }

  @Test
  public void feedbackPausesTheLessonAndReportsKindAndText() throws Exception {
    VideoPage page = VideoPage.playing(vod, 6002, 62, 600);
    VideoPage.tap(page.view(R.string.video_setting));
    page.play(500);
    VideoPage.tap(page.view(R.string.video_feedback));
    // Opening feedback pauses playback, and awaitState waits for the player to reach that state.
    page.awaitState(PlayerState.State_Paused);
    assertTrue(page.view(R.string.video_submit).isShown());
    // submit takes a kind and a text
    EditText text = page.activity.findViewById(R.id.edit_feedback);
    text.setText("The screen stays black after the first minute");
    page.play(0);
    // Submitting text with no kind chosen is refused, and the panel stays open.
    VideoPage.tap(page.view(R.string.video_submit));
    page.play(0);
    assertTrue(page.view(R.string.video_submit).isShown());
    VideoPage.tap(page.view(R.string.video_feedback_black));
    page.play(0);
    VideoPage.tap(page.view(R.string.video_submit));
    // Once a kind is chosen, submit resumes playback and closes the panel.
    page.awaitState(PlayerState.State_Playing);
    assertEquals("反馈成功", AppUser.INSTANCE.lastToast());
    assertFalse(page.view(R.string.video_submit).isShown());
    // The kind is reported under issue_type by its label text, and the typed text under
    // issue_content.
    assertTrue(hasReport("click", "issue_type", "画面黑屏"));
    assertTrue(hasReport("click", "issue_content", "The screen stays black after the first minute"));
  }

  /**
   * The check is value.equals on the param, so an event that lacks the key gives no match instead
   * of throwing.
   */
  private static boolean hasReport(String code, String key, String value) {
    List<BeaconEvent> events = Reports.ofCode(code);
    return events.stream().anyMatch(e -> value.equals(e.params.get(key)));
  }
}
