package com.tencent.k12gy.testing;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * An HTTPS server on this machine that answers for the names of the tests' hosts file (https://name/..., any port).
 * Its certificate, made by keytool once per test JVM for all those names, is trusted from then on by HttpsURLConnection
 * and, through javax.net.ssl.trustStore, by the OkHttp clients built afterwards; while it runs, the JVM's https proxy
 * setting points at a local tunnel that joins every https connection to it. Nothing leaves the machine and no
 * privileged port is needed. close() stops both and lifts the proxy setting.
 */
public final class HttpsHost implements AutoCloseable {
    private static SSLContext tls;
    public final HttpsServer server;
    private final ServerSocket tunnel;

    public HttpsHost() throws Exception {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "https-host-tunnel");
        accept.setDaemon(true);
        accept.start();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
    }

    private static synchronized SSLContext tls() throws Exception {
        if (tls != null) return tls;
        StringBuilder san = new StringBuilder();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("jdk.net.hosts.file")))) {
            if (line.trim().startsWith("#")) continue;
            String[] names = line.trim().split("\\s+");
            for (int i = 1; i < names.length; i++) san.append(san.length() == 0 ? "SAN=" : ",").append("dns:").append(names[i]);
        }
        File store = File.createTempFile("https-host", ".p12");
        store.delete();
        store.deleteOnExit();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "host", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=test host",
                "-ext", san.toString(), "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "test-only")
                .redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) throw new IllegalStateException("keytool failed");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, "test-only".toCharArray());
        }
        KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        km.init(keys, "test-only".toCharArray());
        TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tm.init(keys);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(km.getKeyManagers(), tm.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "test-only");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return tls = context;
    }

    /** Each connection: reads the CONNECT request, answers 200 and pipes both ways to the server. */
    private void acceptLoop() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                InputStream in = client.getInputStream();
                int last4 = 0;
                while (last4 != 0x0d0a0d0a) {
                    int b = in.read();
                    if (b < 0) throw new java.io.EOFException();
                    last4 = (last4 << 8) | b;
                }
                Socket upstream = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("ISO-8859-1"));
                pipe(in, upstream.getOutputStream(), upstream);
                pipe(upstream.getInputStream(), client.getOutputStream(), client);
            } catch (Exception e) {
                // closed, or a client that went away
            }
        }
    }

    private static void pipe(InputStream from, OutputStream to, Socket closeAfter) {
        Thread t = new Thread(() -> {
            try {
                from.transferTo(to);
            } catch (Exception ignored) {
            }
            try {
                closeAfter.close();
            } catch (Exception ignored) {
            }
        }, "https-host-pipe");
        t.setDaemon(true);
        t.start();
    }

    @Override
    public void close() throws Exception {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        tunnel.close();
        server.stop(0);
    }
}
