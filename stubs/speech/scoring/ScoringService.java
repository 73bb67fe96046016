// Stand-in for the cloud speech-scoring service that AudioEvaluate sends recordings to (the service
// and its SDK can't be had here). It scores in process: the share of the expected reading time
// (300 ms a character of the text) in which the 16 kHz 16-bit mono audio carries voice, 0..100.
// An empty recording fails; every answer gets a fresh trace id and a JSON detail of what was measured.
package speech.scoring;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public final class ScoringService {
    private static final int FRAME_BYTES = 640;      // 20 ms
    private static final double VOICE_RMS = 100;     // quieter frames count as silence

    public interface Callback {
        void onResult(boolean success, String traceId, double totalScore, String message, String detail);
    }

    public static void score(String text, int type, byte[] pcm, Callback callback) {
        String traceId = UUID.randomUUID().toString();
        if (pcm == null || pcm.length < FRAME_BYTES) {
            callback.onResult(false, traceId, 0, "no audio", "");
            return;
        }
        int voicedMs = 0;
        for (int off = 0; off + FRAME_BYTES <= pcm.length; off += FRAME_BYTES) {
            double sum = 0;
            for (int i = off; i < off + FRAME_BYTES; i += 2) {
                short s = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
                sum += (double) s * s;
            }
            if (Math.sqrt(sum / (FRAME_BYTES / 2)) > VOICE_RMS) voicedMs += 20;
        }
        int expectedMs = Math.max(1, text == null ? 0 : text.length()) * 300;
        double total = Math.min(100, 100.0 * voicedMs / expectedMs);
        JSONObject detail = new JSONObject();
        try {
            detail.put("text", text).put("type", type).put("audio_ms", pcm.length / 32)
                    .put("voiced_ms", voicedMs).put("total_score", total);
        } catch (JSONException ignore) {
        }
        callback.onResult(true, traceId, total, "ok", detail.toString());
    }
}
