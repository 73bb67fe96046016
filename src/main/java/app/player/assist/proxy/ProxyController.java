/*
 * Serves the app's HLS playback through a local proxy that fetches each requested path from the
 * real host and hands back playable data. serve() maps a request to a BaseAssistor through
 * findAssistor, fetches the same path and query upstream, and sends the result back. Playlists go
 * through rewritePlaylist, which drops each AES-128 key line that loadKey can resolve and records
 * a sequence-based IV for the segments after it. Segments are then decrypted with the key and IV
 * that loadKey stored on the assistor. sequenceIvs is the state shared between the playlist and
 * segment requests, so a playlist must be served before its segments decrypt with the right IV.
 */
package app.player.assist.proxy;

import android.net.Uri;
import android.text.TextUtils;

import app.player.assist.BaseAssistor;
import app.player.assist.PlayerManager;
import app.player.assist.server.ProxyServer;
import app.player.assist.util.CryptoUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The local proxy (localhost:8319) that play urls are rewritten to: each request is fetched from
 * the original host of the assistor it belongs to. Playlists lose their AES-128 key line and the
 * proxy decrypts the segments instead, with the content key unwrapped by the assistor's overlay
 * key and IV.
 */
public class ProxyController extends ProxyServer {

    public interface ProxyListener {
    }

    /** By path, the IV of each segment whose playlist's key line states none: its media sequence number. */
    private final Map<String, byte[]> sequenceIvs = new ConcurrentHashMap<>();

    public ProxyController(ProxyListener listener) {
        // Binds loopback only, so only processes on the device can reach the proxy.
        super("127.0.0.1", 8319);
    }

    @Override
    protected Response serve(String uri) {
        // A dummy host is prefixed so that Uri can split the raw request target into path and
        // query.
        Uri request = Uri.parse("http://localhost" + uri);
        BaseAssistor assistor = findAssistor(request);
        if (assistor == null) {
            return new Response(404, "text/plain", new byte[0]);
        }
        Uri original = Uri.parse(assistor.decodedUrl);
        // The request target is appended unchanged to the scheme and authority of the assistor's
        // play url, so the upstream path and query match what the player asked for.
        String upstream = original.getScheme() + "://" + original.getEncodedAuthority() + uri;
        VideoInfoFetcher.HttpResult result = new VideoInfoFetcher().fetch(upstream);
        if (result == null) {
            return new Response(502, "text/plain", new byte[0]);
        }
        String path = request.getPath() == null ? "" : request.getPath();
        // Playlists are rewritten and never decrypted; every other path is treated as a segment.
        if (path.endsWith(".m3u8")) {
            return new Response(200, "application/vnd.apple.mpegurl", rewritePlaylist(assistor, upstream, result.body));
        }
        // A recorded sequence IV wins; otherwise the IV that loadKey parsed from the key line is
        // used.
        byte[] iv = sequenceIvs.get(path);
        byte[] body = assistor.decryptData(result.body, iv == null ? assistor.iv : iv);
        return body == null ? new Response(502, "text/plain", new byte[0])
                : new Response(200, result.contentType == null ? "video/mp2t" : result.contentType, body);
    }

    /**
     * The assistor named by the request's sparid, else the one whose play url lies in the same
     * folder as the request (playlists and segments it refers to).
     */
    private BaseAssistor findAssistor(Uri request) {
        // Works on a snapshot of the manager's list, so assistors added or removed meanwhile do
        // not disturb the loops.
        List<BaseAssistor> assistors = new ArrayList<>(PlayerManager.getInstance().assistors);
        String sparId = request.getQueryParameter("sparid");
        for (BaseAssistor assistor : assistors) {
            if (sparId != null && sparId.equals(assistor.sparId)) {
                return assistor;
            }
        }
        String path = request.getPath() == null ? "" : request.getPath();
        for (BaseAssistor assistor : assistors) {
            String playPath = assistor.decodedUrl == null ? null : Uri.parse(assistor.decodedUrl).getPath();
            // The prefix runs up to and including the last slash, so a play path /v/a/index.m3u8
            // matches /v/a/seg3.ts. A play path with no slash gives an empty prefix, which matches
            // any request.
            if (playPath != null && path.startsWith(playPath.substring(0, playPath.lastIndexOf('/') + 1))) {
                return assistor;
            }
        }
        return null;
    }

    private byte[] rewritePlaylist(BaseAssistor assistor, String playlistUrl, byte[] body) {
        StringBuilder out = new StringBuilder();
        long sequence = 0;
        boolean ivBySequence = false;
        // Uses the text between newlines, so a trailing carriage return stays part of a line.
        for (String line : new String(body).split("\n")) {
            if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                // The media sequence tag sets the number of the next segment line; without it,
                // numbering starts at 0.
                sequence = Long.parseLong(line.substring(line.indexOf(':') + 1).trim());
            } else if (!line.trim().isEmpty() && !line.startsWith("#")) {
                if (ivBySequence) {
                    // The segment path is resolved against the playlist url so that it equals the
                    // path serve() later looks up. For sequence 5, the IV is fifteen zero bytes
                    // followed by 0x05 (the number, big-endian, in the last 8 bytes).
                    sequenceIvs.put(java.net.URI.create(playlistUrl).resolve(line.trim()).getPath(),
                            ByteBuffer.allocate(16).putLong(8, sequence).array());
                }
                sequence++;
            }
            // Only a key line that loadKey can resolve is removed. An unresolved key line stays in
            // the output, and its segments pass through decryptData unchanged. The continue skips
            // the append that would keep the line.
            if (line.startsWith("#EXT-X-KEY:") && line.contains("METHOD=AES-128") && loadKey(assistor, playlistUrl, line)) {
                ivBySequence = attribute(line, "IV") == null;
                continue;
            }
            out.append(line).append('\n');
        }
        return out.toString().getBytes();
    }

    private boolean loadKey(BaseAssistor assistor, String playlistUrl, String keyLine) {
        String keyUri = attribute(keyLine, "URI");
        if (TextUtils.isEmpty(keyUri)) {
            return false;
        }
        String keyUrl = java.net.URI.create(playlistUrl).resolve(keyUri).toString();
        VideoInfoFetcher.HttpResult result = new VideoInfoFetcher().fetch(keyUrl);
        byte[] key = result == null ? null
                : CryptoUtils.decryptAes(result.body, assistor.overlayKey.getBytes(), assistor.overlayIv.getBytes());
        if (key == null) {
            return false;
        }
        String iv = attribute(keyLine, "IV");
        byte[] ivBytes = new byte[16];
        // The IV attribute has the form 0x plus hex digits; the first two characters are skipped
        // and up to 16 byte pairs are read. Shorter hex leaves the trailing bytes at zero.
        if (iv != null && iv.length() > 2) {
            String hex = iv.substring(2);
            for (int i = 0; i < 16 && 2 * i + 2 <= hex.length(); i++) {
                ivBytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
        }
        // This overwrites state on the assistor that serve() reads for every later segment of that
        // assistor.
        assistor.key = key;
        assistor.iv = ivBytes;
        assistor.encryptionMethod = "AES-128";
        return true;
    }

    private static String attribute(String line, String name) {
        // Splits the text after the first colon on commas and strips quotes, so a value is read
        // only up to the next comma.
        for (String part : line.substring(line.indexOf(':') + 1).split(",")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).trim().equals(name)) {
                return part.substring(eq + 1).trim().replace("\"", "");
            }
        }
        return null;
    }
}
