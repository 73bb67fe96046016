package com.tencent.kael.speech.vad;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * J49: VadManager's rules over the native VAD. The native library is not here; a shadow plays it, answering each
 * buffer with the state it is told to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VadManagerTest.NativeVad.class, instrumentedPackages = "com.tencent.kael.speech.vad")
public class VadManagerTest {
  private static final byte[] MS_100 = new byte[3200];

  @Implements(VadNative.class)
  public static class NativeVad {
    static int state;
    static int inputs;

    @Implementation
    protected static boolean isLoadSuccess() {
      return true;
    }

    @Implementation
    protected long vadCreate(String path, int recordLimit) {
      return 1;
    }

    @Implementation
    protected int vadGetCacheMseconds(long handle) {
      return 300;
    }

    @Implementation
    protected int vadCancel(long handle) {
      return 0;
    }

    @Implementation
    protected int vadInputVoiceData(long handle, byte[] data, int len) {
      inputs++;
      return state;
    }
  }

  @Test
  public void noVoiceForLongerThanTheSilentTimeOutIsATimeOutAndADetectedEndRefusesInputUntilRestarted() {
    VadManager vad = new VadManager();
    assertEquals(-1, vad.vadStart());
    assertEquals(0, vad.initVad("model", 60000));
    assertEquals(300 * 32, vad.getPreBufferSize());
    // 3000 ms or less is refused and the previous time-out (10 s) stays.
    assertEquals(-1, vad.setSilentTimeout(3000));
    assertEquals(0, vad.setSilentTimeout(4000));

    // Waiting for voice (STATE_START): each 100 ms buffer counts, and past 4000 ms the answer is STATE_TIMEOUT.
    NativeVad.state = VadNative.STATE_START;
    assertEquals(0, vad.vadStart());
    for (int i = 1; i <= 40; i++) assertEquals(VadNative.STATE_START, vad.vadInputVoiceData(MS_100, MS_100.length));
    assertEquals(VadNative.STATE_TIMEOUT, vad.vadInputVoiceData(MS_100, MS_100.length));

    // Once voice is heard there is no time-out.
    assertEquals(0, vad.vadStart());
    NativeVad.state = VadNative.STATE_SPEECH;
    for (int i = 1; i <= 50; i++) assertEquals(VadNative.STATE_SPEECH, vad.vadInputVoiceData(MS_100, MS_100.length));

    // A detected end (6) is kept: later input is not handed to the native VAD until vadStart.
    NativeVad.state = VadNative.STATE_DETECTED;
    assertEquals(VadNative.STATE_DETECTED, vad.vadInputVoiceData(MS_100, MS_100.length));
    int inputs = NativeVad.inputs;
    assertEquals(6, vad.vadInputVoiceData(MS_100, MS_100.length));
    assertEquals(inputs, NativeVad.inputs);
    NativeVad.state = VadNative.STATE_START;
    vad.vadStart();
    assertEquals(VadNative.STATE_START, vad.vadInputVoiceData(MS_100, MS_100.length));
    assertEquals(inputs + 1, NativeVad.inputs);
  }
}
