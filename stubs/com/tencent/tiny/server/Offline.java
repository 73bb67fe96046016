// Replacement for the offline web package server (https://offline.qq.com, see WebFront): the packages put into it, the
// newest of each business (a zip whose config.json names its version). The check answers with the business's package
// when it is newer than the version that the app has ("type" 1, its size and URL), with "type" 0 when it is not, and
// with "r" 1 for a business that it does not know; the package files are served under /offline/pkg/.
package com.tencent.tiny.server;

import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class Offline {
    private final Map<String, byte[]> packages = new ConcurrentHashMap<>();
    private final Map<String, Long> versions = new ConcurrentHashMap<>();

    void register() {
        WebFront web = WebFront.get();
        web.serve("/offline/check", this::check);
        web.serve("/offline/pkg/", ex -> {
            byte[] zip = packages.get(ex.getRequestURI().getPath().replaceAll(".*/|\\.zip$", ""));
            WebFront.reply(ex, zip == null ? 404 : 200, "application/zip", zip == null ? new byte[0] : zip);
        });
    }

    /** Takes the package as the business's newest, at the version that its config.json names. */
    public void put(String businessId, byte[] zip) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                if (!entry.getName().equals("config.json")) continue;
                versions.put(businessId, new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getLong("version"));
                packages.put(businessId, zip);
                return;
            }
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
        throw new IOException("no config.json in the package");
    }

    /** GET /offline/check?...&hver={version the app has}&biz={business}&... */
    private void check(HttpExchange ex) throws IOException {
        Uri query = Uri.parse(ex.getRequestURI().toString());
        String business = String.valueOf(query.getQueryParameter("biz"));
        Long newest = versions.get(business);
        String body;
        if (newest == null) {
            body = "{\"r\":1}";
        } else if (!(newest > Long.parseLong(query.getQueryParameter("hver")))) {
            body = "{\"r\":0,\"type\":0}";
        } else {
            body = "{\"r\":0,\"type\":1,\"filesize\":" + packages.get(business).length
                    + ",\"url\":\"http://offline.qq.com/offline/pkg/" + business + ".zip\"}";
        }
        WebFront.reply(ex, 200, body);
    }
}
