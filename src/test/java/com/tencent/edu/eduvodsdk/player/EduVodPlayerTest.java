/*
 * Drives EduVodPlayer under Robolectric against playlists written to app storage, each with a main
 * lesson and a picture-in-picture stream, and against encrypted lessons served through the app's
 * local proxy. Each test signs in first so the start-up tasks set the SDK up, gets a new player,
 * and releases it afterwards. Waits for a play state poll the loopers until a condition holds,
 * while fixed clock steps advance the main looper's time so scheduled work runs. Failures reach a
 * shared list only after listen() registers the listener.
 */
package com.tencent.edu.eduvodsdk.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.eduvodsdk.EduVodDataSourceType;
import com.tencent.edu.eduvodsdk.player.datasource.SingleVodDataSource;
import com.tencent.edu.eduvodsdk.player.renderview.EduVodRenderView;
import com.tencent.edu.eduvodsdk.report.IDataReportListener;
import com.tencent.edu.eduvodsdk.report.VodDataReporter;
import com.tencent.k12gy.testing.AppProcess;
import com.tencent.k12gy.testing.Looping;
import com.tencent.k12gy.testing.MainPage;
import com.tencent.tiny.server.TinyServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The VOD SDK as a library (J39): its player on local files with a picture-in-picture stream, and its play proxy. */
@RunWith(RobolectricTestRunner.class)
public class EduVodPlayerTest {
  private final Context app = RuntimeEnvironment.getApplication();
  /**
   * Collects "what msg" strings from onFailed; only the missing-file test registers the listener
   * and reads it.
   */
  private final List<String> failures = new ArrayList<>();
  private EduVodPlayer player;

  @Before
  public void startSdk() throws InterruptedException {
    MainPage.signIn(); // the splash's start-up tasks set the SDK up
    player = new EduVodPlayer(app);
  }

  @After
  public void release() {
    player.release();
  }

  /**
   * Writes one ten-second segment per started ten seconds plus an end tag, so 120 gives seg0 to
   * seg11 and a 120 s lesson.
   */
  private String localLesson(String name, int lengthS) throws Exception {
    StringBuilder m3u8 = new StringBuilder("#EXTM3U\n");
    for (int s = 0; s < lengthS; s += 10) m3u8.append("#EXTINF:10.0,\nseg").append(s / 10).append(".ts\n");
    File file = new File(app.getFilesDir(), name);
    Files.write(file.toPath(), m3u8.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8));
    return file.getPath();
  }

  /**
   * Builds a source marked local whose main and picture-in-picture streams read the given paths,
   * at standard definition.
   */
  private EduVodDataSource source(String main, String pip) {
    EduVodDataSource source = new EduVodDataSource();
    source.setVideoFileId("9001");
    source.setLocalVideo(true);
    source.setLocalVideoPath(main);
    source.setSubVideoFileId("9002");
    source.setSubLocalVideoPath(pip);
    source.setVideoDefinition("sd");
    source.setVodDataSourceType(EduVodDataSourceType.EduVodDataSourceTypeARMQCloud);
    return source;
  }

  private void listen() {
    player.addPlayerStateListener(new BasePlayerStateListener() {
      @Override
      public void onFailed(int model, int what, String msg) {
        failures.add(what + " " + msg);
      }
    });
  }

  /**
   * Advances the main looper's clock by ms and runs whatever falls due; 0 just runs what is
   * already queued.
   */
  private static void clock(long ms) {
    ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
  }

  @Test
  public void playsALocalLessonAndKeepsItsPictureInPictureInStep() throws Exception {
    player.setVodDataSource(source(localLesson("main.m3u8", 120), localLesson("pip.m3u8", 120)));
    player.attachView(new EduVodRenderView(app));
    player.attachPipView(new EduVodRenderView(app));
    player.play(0);
    // Polls for up to 30 seconds until the main player is in State_Playing and the small picture
    // also plays.
    Looping.idleUntil(() -> player.getPlayState() == PlayerState.State_Playing && player.getPipPlayer().isPlaying(), 30_000);
    assertTrue(player.isPlayLocal());
    assertEquals(120_000, player.getDuration());
    // With position syncing on, five seconds later the paused small picture must be within 300 ms
    // of the main one.
    player.enablePosSyncer();
    player.getPipPlayer().pause(); // the small picture stalls
    clock(5_000);
    assertTrue(player.getCurrentPosition() - player.getPipPlayer().getCurrentPosition() <= 300);
    player.seekTo(60_000);
    // Running the queued work applies the seek, after which the position must be 60,000 ms give or
    // take 50.
    clock(0);
    assertEquals(60_000, player.getCurrentPosition(), 50);
  }

  @Test
  public void aLocalLessonKeepsPlayingUncoveredWhenAnotherDefinitionIsChosen() throws Exception {
    player.setVodDataSource(source(localLesson("main.m3u8", 60), localLesson("pip.m3u8", 60)));
    EduVodRenderView view = new EduVodRenderView(app);
    player.attachView(view);
    player.play(0);
    Looping.idleUntil(() -> player.getPlayState() == PlayerState.State_Playing, 30_000);
    // The child count before the switch is the baseline: a still frame left over the video would
    // raise it.
    int children = view.getChildCount();
    player.changeVideoDefinition("hd"); // a local file has no other definitions
    clock(1_000);
    assertEquals(PlayerState.State_Playing, player.getPlayState());
    assertEquals(children, view.getChildCount()); // no still frame left over the video
  }

  @Test
  public void aStopAfterAPauseReportsOnlyTheTimePlayed() throws Exception {
    // Receives the total time of each onBufferingRate report, made here when playback stops.
    List<Long> played = new ArrayList<>();
    // The app's own listener is kept and restored in the finally block so other tests still have
    // it.
    IDataReportListener appListener = VodDataReporter.getInstance().getDataReportListener();
    VodDataReporter.getInstance().setDataReportListener(new IDataReportListener() {
      @Override
      public void onBufferingRate(SingleVodDataSource dataSource, long totalTime, long bufferingTime) {
        played.add(totalTime);
      }

      @Override
      public void onSeekCostTime(SingleVodDataSource dataSource, long costTime) {}
    });
    long sincePlay;
    try {
      long start = System.currentTimeMillis(); // the players time with the real clock
      player.setVodDataSource(source(localLesson("main.m3u8", 120), localLesson("pip.m3u8", 120)));
      player.attachView(new EduVodRenderView(app));
      player.play(0);
      Looping.idleUntil(() -> player.getPlayState() == PlayerState.State_Playing, 30_000);
      player.pause();
      // Measured at the pause: reported play time must not exceed it, so the second spent paused
      // must not count.
      sincePlay = System.currentTimeMillis() - start;
      Thread.sleep(1_000); // paused
      player.stop();
    } finally {
      VodDataReporter.getInstance().setDataReportListener(appListener);
    }
    assertEquals(2, played.size()); // the lesson and its picture in picture
    for (long ms : played) assertTrue(ms + " ms played of " + sincePlay, ms <= sincePlay);
  }

  @Test
  public void aLocalLessonWithoutItsFileFails() {
    listen();
    // Empty paths for both streams, so play(0) has no file to open and the failure -2501 is
    // reported.
    player.setVodDataSource(source("", ""));
    player.attachView(new EduVodRenderView(app));
    player.play(0);
    // A zero-length clock step runs the queued failure callback before the list is checked.
    clock(0);
    assertEquals(List.of("-2501 要播放文件不存在"), failures);
  }

  @Test
  public void theProxyDecryptsAnEncryptedLesson() throws Exception {
    // The local proxy must be listening before the encrypted lesson is added and played.
    AppProcess.awaitLocalProxy();
    // Registers file 9003, 60 seconds long, on the test server, encrypted with the given 16-byte
    // key.
    TinyServer.get().vod.addEncryptedVideo(9003, 60, "0123456789abcdef".getBytes(StandardCharsets.UTF_8));
    // the player's segments come through the proxy, decrypted
    assertEquals("segment 2", playAndFetchSegmentTwo(9003));
  }

  @Test
  public void theProxyDecryptsALessonWhoseKeyLineStatesNoIv() throws Exception {
    AppProcess.awaitLocalProxy();
    TinyServer.get().vod.addEncryptedVideoWithoutIv(9004, 60, "0123456789abcdef".getBytes(StandardCharsets.UTF_8));
    // each segment's IV is its media sequence number
    assertEquals("segment 2", playAndFetchSegmentTwo(9004));
  }

  /** Plays the lesson, then fetches its segment seg2.ts through the local proxy. */
  private String playAndFetchSegmentTwo(long fileId) throws Exception {
    // The source is set by file id alone, not by local paths.
    player.setVodDataSource(String.valueOf(fileId));
    player.attachView(new EduVodRenderView(app));
    player.play(0);
    Looping.idleUntil(() -> player.getPlayState() == PlayerState.State_Playing, 30_000);
    // Fetched straight from the proxy on port 8319 once playback has started, and returned as
    // text.
    try (InputStream in = new URL("http://localhost:8319/vod/" + fileId + "/seg2.ts").openStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }
}
