/*
 * Checks how the video page reacts to the network going and coming, to first-run tips, to system
 * volume changes and to a credit's sound. network() sets the Robolectric ConnectivityManager's
 * active network and broadcasts the change so the page hears it. Time passes through
 * VideoPage.play, which runs the main looper's tasks that fall due. Most tests open the page
 * through VideoPage.playing, which marks the tips as seen; the tips test opens the page itself so
 * the tips still show.
 */
package com.tencent.k12gy.module.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.SeekBar;

import com.tencent.edu.eduvodsdk.player.PlayerState;
import com.tencent.k12gy.R;
import com.tencent.k12gy.common.kv.UserKv;
import com.tencent.k12gy.module.speach.SoundPlayer;
import com.tencent.k12gy.module.video.viewmodel.VideoGuideViewModel;
import com.tencent.k12gy.module.video.widget.SoundSeekBar;
import com.tencent.k12gy.testing.AppUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

/** The lesson page's network loss and error panel, first-run tips, volume and sound (J36). */
public class VideoNetworkAndTipsTest extends LessonPageTests {
  /** The device's connection changes to wifi, or to none, and the system says so. */
  private static void network(boolean up) {
    // Wifi when up; a null active network info stands for no connection at all.
    Context app = RuntimeEnvironment.getApplication();
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    // Setting the shadow alone notifies no one; the broadcast is what the page's receiver hears.
    app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
  }

  @Test
  public void lostNetworkIsToldAndLoadingWithoutItShowsTheErrorPanelAfterTenSeconds() throws Exception {
    VideoPage page = VideoPage.playing(vod, 7001, 71, 600);
    // Starts from a known connected state, so the drop that follows is a change.
    network(true);
    page.play(0);
    network(false);
    page.play(0);
    assertEquals("当前网络状态不佳", AppUser.INSTANCE.lastToast());
    // buffering while the network is back within ten seconds: no panel
    page.view(R.string.video_forward).performClick();
    page.play(5_000);
    network(true);
    // The network came back 5 s into buffering, so 11 s in all pass with no error panel.
    page.play(6_000);
    assertFalse(page.view(R.string.video_retry).isShown());
    // buffering without a network for ten seconds: the error panel, then retry plays again
    network(false);
    page.view(R.string.video_forward).performClick();
    // 9 s without a network is still under the limit; 1.1 s more makes 10.1 s, past the ten
    // seconds, and the panel shows.
    page.play(9_000);
    assertFalse(page.view(R.string.video_retry).isShown());
    page.play(1_100);
    assertTrue(page.view(R.string.video_retry).isShown());
    network(true);
    // Retry with the network back returns to playing and hides the panel.
    page.view(R.string.video_retry).performClick();
    page.awaitState(PlayerState.State_Playing);
    assertFalse(page.view(R.string.video_retry).isShown());
  }

  @Test
  public void firstRunTipsShowOneAfterAnotherOnce() throws Exception {
    // Added and opened directly, without tipsSeen, so the tip flags are not yet set for this user.
    vod.addVideo(7002, 600);
    VideoPage page = VideoPage.open(7002, 72);
    page.awaitState(PlayerState.State_Playing);
    VideoGuideViewModel guide = page.vm.getVideoGuideViewModel();
    page.play(0);
    assertTrue(guide.isVideoGuideVisible().get());
    // The back button is hidden while the gesture guide covers the page.
    assertFalse(page.view(R.string.video_back).isShown());
    // A tap anywhere on the window closes the gesture guide and brings up the note tip.
    VideoPage.tap(page.activity.getWindow().getDecorView());
    page.play(500);
    assertFalse(guide.isVideoGuideVisible().get());
    assertTrue(page.view(R.string.video_add_note_tip).isShown());
    assertTrue(page.view(R.string.video_back).isShown());
    page.play(11_000); // the note tip fades after ten seconds
    assertFalse(guide.isAddNoteTipVisible().get());
    // Both flags are stored once the tips have shown, so a second opening of the same video shows
    // neither.
    assertTrue(UserKv.INSTANCE.getBoolean(VideoGuideViewModel.gestureTipKey, false));
    assertTrue(UserKv.INSTANCE.getBoolean(VideoGuideViewModel.noteTipKey, false));
    page.view(R.string.video_back).performClick();
    VideoPage again = VideoPage.open(7002, 72);
    again.awaitState(PlayerState.State_Playing);
    again.play(0);
    assertFalse(again.vm.getVideoGuideViewModel().isVideoGuideVisible().get());
    assertFalse(again.vm.getVideoGuideViewModel().isAddNoteTipVisible().get());
  }

  @Test
  public void systemVolumeMovesTheVolumeBar() throws Exception {
    VideoPage page = VideoPage.playing(vod, 7003, 73, 600);
    AudioManager audio = (AudioManager) page.activity.getSystemService(Context.AUDIO_SERVICE);
    int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    // A third of the maximum. For a maximum of 15 that is 5, and the expected progress is 5 * 100
    // / 15 = 33 in integer division.
    audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 3, 0);
    // The page learns of the system volume only through this broadcast.
    page.activity.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
    VideoPage.tap(page.view(R.string.video_setting));
    page.play(500);
    // The bar is looked up after the settings tap.
    SeekBar bar = page.view(SoundSeekBar.class).findViewById(R.id.progress_seekbar);
    assertEquals(max / 3 * 100 / max, bar.getProgress());
  }

  @Test
  public void creditForAWatchedLessonPlaysItsSound() throws Exception {
    AppUser.INSTANCE.phoneLogin("13800007004"); // a pupil of its own, with today's credit still to earn
    VideoPage page = VideoPage.playing(vod, 7004, 74, 30);
    // 31 s plays past the end of the 30 s lesson.
    page.play(31_000);
    page.awaitState(PlayerState.State_Finished);
    AppUser.INSTANCE.waitFor(() -> page.vm.getEncouragePanelViewModel().isPanelVisible().get());
    page.play(1_500); // the credit comes in a second after the panel
    // The Robolectric SoundPool records each resource it has played, so the credit sound can be
    // checked without audio.
    assertTrue(shadowOf(soundPool(page.activity)).wasResourcePlayed(R.raw.video_add_credit));
  }

  private static SoundPool soundPool(VideoActivity page) throws Exception {
    // Reads the activity's private soundPlayer and then that player's soundPool; a renamed field
    // makes getDeclaredField throw NoSuchFieldException.
    Field player = VideoActivity.class.getDeclaredField("soundPlayer");
    player.setAccessible(true);
    Field pool = SoundPlayer.class.getDeclaredField("soundPool");
    pool.setAccessible(true);
    return (SoundPool) pool.get(player.get(page));
  }
}
