/*
 * Process-wide singleton, created on the first getInstance call. Its constructor makes the
 * assistor set, starts a ProxyController with this manager as its listener, and starts a worker
 * HandlerThread whose handler runs WorkerCallback. Message 1 empties the assistor set and message
 * 2 shuts the proxy server down. The add and remove tasks work on the same assistors set, and
 * requestVideoInfo reads appId from this instance.
 */
package app.player.assist;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.player.assist.proxy.ProxyController;
import app.player.assist.server.ProxyServer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.logging.Level;

public class PlayerManager implements ProxyController.ProxyListener {
    public static String TAG = "f";
    public static PlayerManager instance;
    public final HandlerThread workerThread;
    public final Handler handler;
    /**
     * -1 means "not initialised"; BaseAssistor.requestVideoInfo refuses to run while it holds this
     * value.
     */
    public int appId = -1;

    /**
     * The first call also starts the proxy and the worker thread as side effects of construction.
     */
    public static PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    public ProxyController proxyController;
    public HashSet<BaseAssistor> assistors;

    public PlayerManager() {
        assistors = new HashSet<>();
        proxyController = new ProxyController(this);
        // The proxy is started before the worker thread exists, so it is already running when
        // getInstance returns.
        proxyController.start();

        workerThread = new HandlerThread(TAG);
        workerThread.start();
        // Bound to the worker thread's looper, so handleMessage runs on that thread and not on the
        // sender's.
        handler = new Handler(workerThread.getLooper(), new WorkerCallback());
    }

    public class WorkerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // clear registered assistors
                    if (assistors != null) {
                        assistors.clear();
                    }
                    break;
                }
                case 2: {
                    // stop the local proxy: close its socket and all client connections
                    ProxyServer server = proxyController;
                    // ProxyController is used here as a ProxyServer, so it must extend it. The
                    // client list is copied before closing so the loop does not iterate the live
                    // collection, and join blocks the worker thread until the server thread ends.
                    if (server != null) {
                        try {
                            ProxyServer.closeQuietly(server.serverSocket);
                            ProxyServer.ClientRunner runner = server.clientRunner;
                            for (ProxyServer.ClientHandler client : new ArrayList<>(runner.clients)) {
                                ProxyServer.closeQuietly(client.inputStream);
                                ProxyServer.closeQuietly(client.socket);
                            }
                            Thread serverThread = server.serverThread;
                            if (serverThread != null) {
                                serverThread.join();
                            }
                        } catch (Exception e) {
                            ProxyServer.LOGGER.log(Level.SEVERE, "Could not stop all connections", e);
                        }
                    }
                    break;
                }
            }
            // Every message, including unknown what values, is reported as handled.
            return true;
        }
    }
}
