package com.tencent.k12gy.testing;

import app.player.assist.BaseAssistor;
import app.player.assist.PlayerManager;
import app.player.assist.proxy.ProxyController;

import com.sun.net.httpserver.HttpExchange;
import com.tencent.tiny.server.TinyServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cloud video service, on this machine (an HttpsHost answering for https://playvideo.qcloud.com): the play-info
 * endpoint that the player asks, the HLS playlists it hands out (each video in three renditions of 10-second
 * segments, plain or AES-128 encrypted) and other files of a lesson (its annex). A video added is also put in the
 * backend replacement's catalogue.
 */
public final class VodService implements AutoCloseable {
  private static final String BASE = "https://playvideo.qcloud.com";
  private static final int[][] RENDITIONS = {{640, 360}, {1280, 720}, {1920, 1080}};
  private final Map<Long, Integer> seconds = new ConcurrentHashMap<>();
  private final Map<String, String> files = new ConcurrentHashMap<>();
  private final Map<Long, byte[]> keys = new ConcurrentHashMap<>();
  private final HttpsHost host;

  public VodService() throws Exception {
    // the player's local proxy listens on a fixed port, which another test process may hold until it ends
    ProxyController proxy = PlayerManager.getInstance().proxyController;
    for (long end = System.currentTimeMillis() + 900_000; proxy.serverSocket == null; Thread.sleep(2_000)) {
      if (System.currentTimeMillis() > end) throw new IllegalStateException("the local proxy's port stays taken");
      proxy.start();
    }
    host = new HttpsHost();
    host.server.createContext("/getplayinfo/v4/", this::playInfo);
    host.server.createContext("/vod/", this::playlist);
    host.server.createContext("/files/", ex -> {
      String text = files.get(ex.getRequestURI().getPath());
      send(ex, text == null ? 404 : 200, "application/json", text == null ? "" : text);
    });
  }

  /** A video of the given length, known to the service and to the current backend replacement. */
  public void addVideo(long fileId, int lengthS) {
    seconds.put(fileId, lengthS);
    TinyServer.get().content.addFile(fileId, BASE + "/vod/" + fileId + "/master.m3u8", lengthS, 1920, 1080);
  }

  /**
   * A video whose segments ("segment N" each) are AES-128 encrypted with the key. Its key goes to the player wrapped in
   * the overlay key and IV that the player's assistor sent (the cloud decrypts them with its private key; this
   * service reads them off the assistor).
   */
  public void addEncryptedVideo(long fileId, int lengthS, byte[] key) {
    keys.put(fileId, key);
    addVideo(fileId, lengthS);
  }

  /** Serves the text under the name; returns its URL. */
  public String putFile(String name, String text) {
    files.put("/files/" + name, text);
    return BASE + "/files/" + name;
  }

  /** GET /getplayinfo/v4/{appId}/{fileId}?psign=...: the file's HLS master playlist, or an error code. */
  private void playInfo(HttpExchange ex) throws IOException {
    String[] path = ex.getRequestURI().getPath().split("/");
    String query = ex.getRequestURI().getQuery();
    Long fileId = path.length == 5 && path[4].matches("\\d+") ? Long.parseLong(path[4]) : null;
    String body;
    if (fileId == null || !seconds.containsKey(fileId)) {
      body = "{\"code\":4000,\"message\":\"no such file\"}";
    } else if (query == null || !query.contains("psign=")) {
      body = "{\"code\":4001,\"message\":\"no play signature\"}";
    } else {
      body = "{\"code\":0,\"version\":4,\"media\":{\"basicInfo\":{\"name\":\"" + fileId + "\",\"duration\":"
          + seconds.get(fileId) + "},\"streamingInfo\":{\"plainOutput\":{\"type\":\"hls\",\"url\":\"" + BASE + "/vod/"
          + fileId + "/master.m3u8\"}}}}";
    }
    send(ex, 200, "application/json", body);
  }

  /** GET /vod/{fileId}/master.m3u8 or /vod/{fileId}/{height}p.m3u8. */
  private void playlist(HttpExchange ex) throws IOException {
    String[] path = ex.getRequestURI().getPath().split("/");
    Integer length = path.length == 4 && path[2].matches("\\d+") ? seconds.get(Long.parseLong(path[2])) : null;
    if (length == null) {
      send(ex, 404, "text/plain", "");
      return;
    }
    StringBuilder m3u8 = new StringBuilder("#EXTM3U\n");
    if (path[3].equals("master.m3u8")) {
      for (int[] r : RENDITIONS) {
        m3u8.append("#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=").append(r[0] * r[1]).append(",RESOLUTION=")
            .append(r[0]).append('x').append(r[1]).append('\n').append(r[1]).append("p.m3u8\n");
      }
    } else if (path[3].equals("key")) {
      sendBytes(ex, aes(Cipher.ENCRYPT_MODE, keys.get(Long.parseLong(path[2])), overlay(path[2], true), overlay(path[2], false)));
      return;
    } else if (path[3].startsWith("seg")) {
      byte[] segment = ("segment " + path[3].replaceAll("\\D", "")).getBytes(StandardCharsets.UTF_8);
      byte[] key = keys.get(Long.parseLong(path[2]));
      sendBytes(ex, key == null ? segment : aes(Cipher.ENCRYPT_MODE, segment, key, IV));
      return;
    } else {
      m3u8.append("#EXT-X-TARGETDURATION:10\n");
      if (keys.containsKey(Long.parseLong(path[2]))) m3u8.append("#EXT-X-KEY:METHOD=AES-128,URI=\"key\",IV=0x").append("0".repeat(31)).append("1\n");
      for (int s = 0; s < length; s += 10) {
        m3u8.append("#EXTINF:").append(Math.min(10, length - s)).append(".0,\nseg").append(s / 10).append(".ts\n");
      }
      m3u8.append("#EXT-X-ENDLIST\n");
    }
    send(ex, 200, "application/vnd.apple.mpegurl", m3u8.toString());
  }

  private static final byte[] IV = new byte[16];

  static {
    IV[15] = 1;
  }

  private static byte[] overlay(String fileId, boolean key) {
    for (BaseAssistor a : new ArrayList<>(PlayerManager.getInstance().assistors)) {
      if (a.fileId.equals(fileId)) return (key ? a.overlayKey : a.overlayIv).getBytes(StandardCharsets.UTF_8);
    }
    throw new IllegalStateException("no assistor for " + fileId);
  }

  private static byte[] aes(int mode, byte[] data, byte[] key, byte[] iv) {
    try {
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
      return cipher.doFinal(data);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  private static void sendBytes(HttpExchange ex, byte[] bytes) throws IOException {
    ex.sendResponseHeaders(200, bytes.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(bytes);
    }
  }

  @Override
  public void close() throws Exception {
    host.close();
  }
}
