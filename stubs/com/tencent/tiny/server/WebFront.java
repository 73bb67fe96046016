// Replacement for the servers that the app calls over https by their names (the hosts file beside this file): one
// HTTPS server on this machine, started with the backend replacement, where the backend's parts serve their paths.
// Name resolution (-Djdk.net.hosts.file) and the trust of its certificate (-Djavax.net.ssl.trustStore; its key from
// -Djavax.net.ssl.keyStore, both web.p12 beside this file) are settings of the run, in surefire's argLine, that the
// start and the tests share. So that no privileged port is needed, the JVM's https proxy is a tunnel on loopback: a
// connection to a name that resolves to this machine is joined to the server, any other goes where it names.
package com.tencent.tiny.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class WebFront {
    private static WebFront instance;

    private final HttpsServer server;
    private final ServerSocket tunnel;

    private WebFront() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.keyStorePassword", "").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.keyStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        km.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(km.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "web-front-tunnel");
        accept.setDaemon(true);
        accept.start();
    }

    /** The running server, started on first use; the JVM's https proxy points at its tunnel from then on. */
    static synchronized WebFront get() {
        try {
            if (instance == null) instance = new WebFront();
        } catch (Exception e) {
            throw new IllegalStateException("the web front does not start", e);
        }
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(instance.tunnel.getLocalPort()));
        return instance;
    }

    /** Serves the paths under the prefix with the handler, in place of any that served them before. */
    synchronized void serve(String prefix, HttpHandler handler) {
        try {
            server.removeContext(prefix);
        } catch (IllegalArgumentException notServed) {
        }
        server.createContext(prefix, handler);
    }

    /** Answers with the status and body (none when it is empty). */
    static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static void reply(HttpExchange exchange, int status, String json) throws IOException {
        reply(exchange, status, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Each connection: reads the CONNECT request, answers 200 and pipes both ways to where it goes. */
    private void acceptLoop() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                InputStream in = client.getInputStream();
                StringBuilder head = new StringBuilder();
                while (head.length() < 4 || !head.substring(head.length() - 4).equals("\r\n\r\n")) {
                    int b = in.read();
                    if (b < 0) throw new java.io.EOFException();
                    head.append((char) b);
                }
                String[] target = head.toString().split(" ", 3)[1].split(":");
                Socket upstream;
                try {
                    upstream = InetAddress.getByName(target[0]).isLoopbackAddress()
                            ? new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())
                            : new Socket(target[0], Integer.parseInt(target[1]));
                } catch (IOException e) {
                    client.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    client.close();
                    continue;
                }
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                pipe(in, upstream.getOutputStream(), upstream);
                pipe(upstream.getInputStream(), client.getOutputStream(), client);
            } catch (Exception e) {
                // a client that went away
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
        }, "web-front-pipe");
        t.setDaemon(true);
        t.start();
    }
}
