// Replacement for the cloud video service (https://playvideo.qcloud.com, see WebFront): it answers from the backend
// replacement's catalogue (Content's files, by file id): the play-info endpoint that the player's assistor asks, the
// HLS playlists that it hands out (each file in three renditions of 10-second segments, "segment N" each, plain or
// AES-128 encrypted with the file's key), the key as the assistor asks for it, and other files of a lesson (its annex).
package com.tencent.tiny.server;

import app.player.assist.BaseAssistor;
import app.player.assist.PlayerManager;

import com.sun.net.httpserver.HttpExchange;
import com.tencent.pbrecvideo.PbRecVideo;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Vod {
    static final String BASE = "https://playvideo.qcloud.com";
    private static final int[][] RENDITIONS = {{640, 360}, {1280, 720}, {1920, 1080}};
    private static final byte[] IV = new byte[16];

    static {
        IV[15] = 1;
    }

    private final TinyServer server;
    private final Map<String, String> files = new ConcurrentHashMap<>();
    private final Map<Long, byte[]> keys = new ConcurrentHashMap<>();
    private final Set<Long> unstatedIvs = ConcurrentHashMap.newKeySet();

    Vod(TinyServer server) {
        this.server = server;
    }

    void register() {
        WebFront web = WebFront.get();
        web.serve("/getplayinfo/v4/", this::playInfo);
        web.serve("/vod/", this::playlist);
        web.serve("/files/", ex -> {
            String text = files.get(ex.getRequestURI().getPath());
            WebFront.reply(ex, text == null ? 404 : 200, text == null ? "" : text);
        });
    }

    /** A video of the given length, stored with the service and put in the catalogue. */
    public void addVideo(long fileId, int lengthS) {
        server.content.addFile(fileId, BASE + "/vod/" + fileId + "/master.m3u8", lengthS, 1920, 1080);
    }

    /**
     * A video whose segments are AES-128 encrypted with the key. Its key goes to the player wrapped in the overlay key
     * and IV that the player's assistor sent (the cloud decrypts them with its private key; this replacement, which
     * has none, reads them off the assistor).
     */
    public void addEncryptedVideo(long fileId, int lengthS, byte[] key) {
        keys.put(fileId, key);
        addVideo(fileId, lengthS);
    }

    /**
     * As addEncryptedVideo, but its playlists state no IV, so each segment is encrypted with HLS's default: its media
     * sequence number (segment N has number N).
     */
    public void addEncryptedVideoWithoutIv(long fileId, int lengthS, byte[] key) {
        unstatedIvs.add(fileId);
        addEncryptedVideo(fileId, lengthS, key);
    }

    /** Serves the text under the name; returns its URL. */
    public String putFile(String name, String text) {
        files.put("/files/" + name, text);
        return BASE + "/files/" + name;
    }

    /** The catalogue's file with this id, or null. */
    private PbRecVideo.TranscodeVideoInfo file(String fileId) {
        return fileId.matches("\\d+") ? server.content.file(Long.parseLong(fileId)) : null;
    }

    /** GET /getplayinfo/v4/{appId}/{fileId}?psign=...: the file's HLS master playlist, or an error code. */
    private void playInfo(HttpExchange ex) throws IOException {
        String[] path = ex.getRequestURI().getPath().split("/");
        String query = ex.getRequestURI().getQuery();
        PbRecVideo.TranscodeVideoInfo file = path.length == 5 ? file(path[4]) : null;
        String body;
        if (file == null) {
            body = "{\"code\":4000,\"message\":\"no such file\"}";
        } else if (query == null || !query.contains("psign=")) {
            body = "{\"code\":4001,\"message\":\"no play signature\"}";
        } else {
            body = "{\"code\":0,\"version\":4,\"media\":{\"basicInfo\":{\"name\":\"" + path[4] + "\",\"duration\":"
                    + file.uint32_duration.get() + "},\"streamingInfo\":{\"plainOutput\":{\"type\":\"hls\",\"url\":\""
                    + file.string_url.get() + "\"}}}}";
        }
        WebFront.reply(ex, 200, body);
    }

    /** GET /vod/{fileId}/master.m3u8, /vod/{fileId}/{height}p.m3u8, /vod/{fileId}/key or /vod/{fileId}/seg{N}.ts. */
    private void playlist(HttpExchange ex) throws IOException {
        String[] path = ex.getRequestURI().getPath().split("/");
        PbRecVideo.TranscodeVideoInfo file = path.length == 4 ? file(path[2]) : null;
        if (file == null) {
            WebFront.reply(ex, 404, "");
            return;
        }
        byte[] key = keys.get(Long.parseLong(path[2]));
        boolean ivStated = !unstatedIvs.contains(Long.parseLong(path[2]));
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n");
        if (path[3].equals("master.m3u8")) {
            for (int[] r : RENDITIONS) {
                m3u8.append("#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=").append(r[0] * r[1]).append(",RESOLUTION=")
                        .append(r[0]).append('x').append(r[1]).append('\n').append(r[1]).append("p.m3u8\n");
            }
        } else if (path[3].equals("key")) {
            WebFront.reply(ex, 200, "application/octet-stream", aes(key, overlay(path[2], true), overlay(path[2], false)));
            return;
        } else if (path[3].startsWith("seg")) {
            String n = path[3].replaceAll("\\D", "");
            byte[] segment = ("segment " + n).getBytes(StandardCharsets.UTF_8);
            byte[] iv = ivStated ? IV : ByteBuffer.allocate(16).putLong(8, Long.parseLong(n)).array();
            WebFront.reply(ex, 200, "video/mp2t", key == null ? segment : aes(segment, key, iv));
            return;
        } else {
            m3u8.append("#EXT-X-TARGETDURATION:10\n");
            if (key != null) m3u8.append("#EXT-X-KEY:METHOD=AES-128,URI=\"key\"")
                    .append(ivStated ? ",IV=0x" + "0".repeat(31) + "1" : "").append('\n');
            int length = file.uint32_duration.get();
            for (int s = 0; s < length; s += 10) {
                m3u8.append("#EXTINF:").append(Math.min(10, length - s)).append(".0,\nseg").append(s / 10).append(".ts\n");
            }
            m3u8.append("#EXT-X-ENDLIST\n");
        }
        WebFront.reply(ex, 200, "application/vnd.apple.mpegurl", m3u8.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] overlay(String fileId, boolean key) {
        for (BaseAssistor a : new ArrayList<>(PlayerManager.getInstance().assistors)) {
            if (a.fileId.equals(fileId)) return (key ? a.overlayKey : a.overlayIv).getBytes(StandardCharsets.UTF_8);
        }
        throw new IllegalStateException("no assistor for " + fileId);
    }

    private static byte[] aes(byte[] data, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
