package com.tencent.k12gy.module.speach;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.k12gy.R;
import com.tencent.k12gy.common.utils.StorageUtil;
import com.tencent.k12gy.testing.AppProcess;
import com.tencent.k12gy.testing.Looping;
import com.tencent.k12gy.testing.MainPage;
import com.tencent.k12gy.testing.Pages;
import com.tencent.kael.speech.vad.VadNative;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J48: the speech test page, opened from the dev page, records, evaluates, uploads and plays the recording back. */
@RunWith(RobolectricTestRunner.class)
public class SpeechTestActivityTest {
  private static final Pattern UPLOADED = Pattern.compile("url (\\S+) score (\\d+)");

  /** The microphone: a 440 Hz tone (voice) or silence, 16 kHz 16-bit mono, handed out {@code speed} times faster than live. */
  private static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
    final ByteArrayOutputStream heard = new ByteArrayOutputStream();
    volatile boolean voice;
    final int speed;
    long samples;

    Microphone(boolean voice, int speed) {
      this.voice = voice;
      this.speed = speed;
    }

    @Override
    public synchronized int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
      for (int i = 0; i < size / 2; i++, samples++) {
        short s = voice ? (short) (8000 * Math.sin(2 * Math.PI * 440 * samples / 16000)) : 0;
        data[offset + 2 * i] = (byte) s;
        data[offset + 2 * i + 1] = (byte) (s >> 8);
      }
      heard.write(data, offset, size);
      try {
        Thread.sleep(size / 32 / speed);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      return size;
    }

    synchronized int heardMs() {
      return heard.size() / 32;
    }
  }

  private final ByteArrayOutputStream played = new ByteArrayOutputStream();
  private final ShadowAudioTrack.OnAudioDataWrittenListener track = (audioTrack, data, format) -> played.write(data, 0, data.length);

  @Before
  public void listen() {
    ShadowAudioTrack.addAudioDataListener(track);
  }

  @After
  public void stopListening() {
    ShadowAudioTrack.removeAudioDataListener(track);
  }

  /**
   * A new launch of the app, signed in by the splash, opens the page from the dev page with {@code mic} as the
   * microphone, taps the start button and answers the system's microphone prompt that this raises.
   */
  private static SpeechTestActivity startOnPageFromDevPage(Microphone mic, boolean allow) throws Exception {
    ShadowAudioRecord.setSource(mic);
    AppProcess.restart();
    MainPage.signIn();
    Activity dev = Pages.open("dev").get();
    dev.findViewById(R.id.btn_speech).performClick();
    SpeechTestActivity page = Pages.<SpeechTestActivity>started().get();
    page.findViewById(R.id.btn_begin_speech).performClick();
    Pages.idleFor(0);
    Intent ask = shadowOf(page).getNextStartedActivityForResult().intent;
    if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    shadowOf(page).receiveResult(ask, Activity.RESULT_OK, new Intent()
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[] {Manifest.permission.RECORD_AUDIO})
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
            new int[] {allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
    Pages.idleFor(0);
    return page;
  }

  private static boolean logged(String tag, String text) {
    return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
  }

  /** The URL and score that the page heard in onUploadSuccess. */
  private static Matcher uploaded() throws InterruptedException {
    Looping.idleUntil(() -> !ShadowLog.getLogsForTag("onUploadSuccess").isEmpty(), 10_000);
    Matcher m = UPLOADED.matcher(ShadowLog.getLogsForTag("onUploadSuccess").get(0).msg);
    assertTrue(m.find());
    return m;
  }

  /** The recording that the page wrote and uploaded to {@code url}. */
  private static File recording(String url) {
    return new File(StorageUtil.getStoragePath() + "/speech/", url.substring(url.lastIndexOf('/') + 1));
  }

  @Test
  public void recordsAVoiceThenUploadsTheScoredWavAndPlaysItBack() throws Exception {
    Microphone mic = new Microphone(true, 1);
    SpeechTestActivity page = startOnPageFromDevPage(mic, true);
    Looping.idleUntil(() -> mic.heardMs() >= 1000, 10_000);
    mic.voice = false;
    page.findViewById(R.id.btn_stop).performClick();

    // The score (the evaluation stand-in's answer) and the URL (the COS stand-in's) both came; the recording
    // was stored under an account (the uin UserInfoManager read first), in the bucket and folder of AudioUploadMgr.
    Matcher result = uploaded();
    int score = Integer.parseInt(result.group(2));
    assertTrue(String.valueOf(score), score > 1 && score <= 100);
    String url = result.group(1);
    assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/.+/speech-bucket/android/\\d+/\\d{4}(-\\d\\d){5}-2\\.wav"));
    assertTrue(ShadowLog.getLogsForTag("onVolumeChange").stream().anyMatch(log -> !log.msg.endsWith(" 0")));

    // The WAV: a 44-byte header describing 16 kHz 16-bit mono and the length of the data that follows,
    // which is what the microphone gave.
    byte[] wav = Files.readAllBytes(recording(url).toPath());
    ByteBuffer header = ByteBuffer.wrap(wav, 0, 44).order(ByteOrder.LITTLE_ENDIAN);
    assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
    assertEquals(wav.length - 8, header.getInt(4));
    assertEquals("WAVEfmt ", new String(wav, 8, 8, "US-ASCII"));
    assertEquals(16, header.getInt(16));
    assertEquals(1, header.getShort(20));
    assertEquals(1, header.getShort(22));
    assertEquals(16000, header.getInt(24));
    assertEquals(32000, header.getInt(28));
    assertEquals(2, header.getShort(32));
    assertEquals(16, header.getShort(34));
    assertEquals("data", new String(wav, 36, 4, "US-ASCII"));
    assertEquals(wav.length - 44, header.getInt(40));
    byte[] heard = mic.heard.toByteArray();
    assertTrue(wav.length - 44 <= heard.length);
    assertArrayEquals(Arrays.copyOf(heard, wav.length - 44), Arrays.copyOfRange(wav, 44, wav.length));

    // Playback fetches the uploaded URL and hands all of it to the audio track, then stops.
    page.findViewById(R.id.btn_start_play).performClick();
    Looping.idleUntil(() -> logged("SPeech", "onPlayStop"), 10_000);
    assertTrue(logged("SPeech", "onPlayStart"));
    assertFalse(logged("SPeech", "onPlayError"));
    assertArrayEquals(wav, played.toByteArray());
  }

  @Test
  public void deniedOrAtOnceStoppedRecordsNothingAndSilenceRunsPastTheVadTimeOutUntilStopped() throws Exception {
    Microphone mic = new Microphone(false, 20);
    SpeechTestActivity page = startOnPageFromDevPage(mic, false);
    // The refused session records nothing and is closed: the next start, with the microphone allowed now, is taken.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    Thread.sleep(200);
    assertEquals(0, mic.heardMs());

    // A stop right after the start: the recorder reads nothing, and a WAV that is only its header is an upload error.
    page.findViewById(R.id.btn_begin_speech).performClick();
    page.findViewById(R.id.btn_stop).performClick();
    Looping.idleUntil(() -> !ShadowLog.getLogsForTag("onUploadError").isEmpty(), 10_000);
    assertEquals(0, mic.heardMs());

    page.findViewById(R.id.btn_begin_speech).performClick();
    // The VAD library is not here: VadManager answers every buffer with an error code, so the 4 s time-out
    // never ends the recording; it goes on until the user stops it.
    assertFalse(VadNative.isLoadSuccess());
    Looping.idleUntil(() -> mic.heardMs() >= 6000, 10_000);
    assertTrue(ShadowLog.getLogsForTag("onUploadSuccess").isEmpty());
    page.findViewById(R.id.btn_stop).performClick();

    // No voice scores 0, which the upload reports as 1.
    Matcher result = uploaded();
    assertEquals("1", result.group(2));
    assertTrue(recording(result.group(1)).length() >= 44 + 6000 * 32);
  }
}
