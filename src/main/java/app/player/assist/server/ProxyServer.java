/*
 * Runs a small blocking HTTP server. start() binds the socket and runs one accept thread, which
 * hands each connection to ClientRunner. ClientRunner gives each connection its own daemon thread.
 * ClientHandler reads the request line, skips the headers, asks the subclass's serve() for a
 * Response and writes it with Connection: close, then closes the socket.
 */
package app.player.assist.server;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A minimal HTTP/1.1 server for GET requests on one local port: every connection is answered on
 * its own thread by serve(), then closed.
 */
public abstract class ProxyServer {
    public static final Logger LOGGER = Logger.getLogger(ProxyServer.class.getName());

    private final String hostname;
    private final int port;
    /**
     * Volatile so that the accept thread sees the socket assigned by start().
     */
    public volatile ServerSocket serverSocket;
    public ClientRunner clientRunner = new ClientRunner();
    public Thread serverThread;

    protected ProxyServer(String hostname, int port) {
        this.hostname = hostname;
        this.port = port;
    }

    /**
     * Starts listening unless already listening; a port that cannot be bound is logged.
     */
    public synchronized void start() {
        // A second call while the accept thread runs does nothing; after that thread ends, a new
        // socket is bound.
        if (serverThread != null && serverThread.isAlive()) {
            return;
        }
        try {
            final ServerSocket socket = new ServerSocket();
            // Lets a restart rebind the port while old connections on it are still closing.
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(hostname, port));
            serverSocket = socket;
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Could not start server on " + hostname + ":" + port, e);
            return;
        }
        serverThread = new Thread(new Runnable() {
            @Override
            public void run() {
                ServerSocket socket = serverSocket;
                // Only closing the server socket ends the loop. Other accept or stream errors are
                // logged at FINE and the loop accepts again.
                while (!socket.isClosed()) {
                    try {
                        Socket client = socket.accept();
                        clientRunner.exec(new ClientHandler(client.getInputStream(), client));
                    } catch (Exception e) {
                        LOGGER.log(Level.FINE, "accept stopped", e);
                    }
                }
            }
        }, "ProxyServer");
        // Daemon threads do not keep the process alive.
        serverThread.setDaemon(true);
        serverThread.start();
    }

    /**
     * Answers one GET; uri is the request target (path and query) as sent.
     */
    protected abstract Response serve(String uri);

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            LOGGER.log(Level.FINE, "Could not close", e);
        }
    }

    public static class Response {
        final int status;
        final String mimeType;
        final byte[] body;

        public Response(int status, String mimeType, byte[] body) {
            this.status = status;
            this.mimeType = mimeType;
            this.body = body;
        }
    }

    public class ClientRunner {
        /**
         * Holds the handlers still running; each handler removes itself when it finishes.
         */
        public final List<ClientHandler> clients = Collections.synchronizedList(new ArrayList<ClientHandler>());

        void exec(ClientHandler handler) {
            clients.add(handler);
            Thread thread = new Thread(handler, "ProxyClient");
            thread.setDaemon(true);
            thread.start();
        }
    }

    public class ClientHandler implements Runnable {
        public final InputStream inputStream;
        public final Socket socket;

        ClientHandler(InputStream inputStream, Socket socket) {
            this.inputStream = inputStream;
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                // ISO-8859-1 maps every byte to one char, so any request bytes read without
                // decoding errors.
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "ISO-8859-1"));
                String requestLine = reader.readLine();
                String line;
                // Reads up to the blank line so the whole header block is consumed before
                // replying.
                while ((line = reader.readLine()) != null && !line.isEmpty()) {
                    // headers are not needed
                }
                String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
                // A request line such as GET /a.m3u8?x=1 HTTP/1.1 gives parts[1] = /a.m3u8?x=1. A
                // missing line or another method gets 405.
                Response response = parts.length >= 2 && "GET".equals(parts[0])
                        ? serve(parts[1]) : new Response(405, "text/plain", new byte[0]);
                OutputStream out = socket.getOutputStream();
                // The reason phrase is OK only for 200 and Error otherwise. Content-Length comes
                // from the body array, so serve() must never return a null body.
                String head = "HTTP/1.1 " + response.status + (response.status == 200 ? " OK" : " Error") + "\r\n"
                        + "Content-Type: " + response.mimeType + "\r\n"
                        + "Content-Length: " + response.body.length + "\r\n"
                        + "Connection: close\r\n\r\n";
                out.write(head.getBytes("ISO-8859-1"));
                out.write(response.body);
                out.flush();
            } catch (Exception e) {
                LOGGER.log(Level.FINE, "client failed", e);
            } finally {
                closeQuietly(inputStream);
                closeQuietly(socket);
                clientRunner.clients.remove(this);
            }
        }
    }
}
