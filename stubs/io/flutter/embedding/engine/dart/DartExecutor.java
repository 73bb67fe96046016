// Stand-in for the Flutter engine's Dart executor. There is no Dart VM here: the engine's binary
// messenger is one end of an in-process pair, and getDartMessenger() is the other end, the one the
// Dart app would hold. A message sent on one end goes to the handler set for that channel on the
// other end, at once on the sender's thread; with no such handler the sender gets a null reply.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DartExecutor {
    private final Endpoint platformSide = new Endpoint();
    private final Endpoint dartSide = new Endpoint();

    public DartExecutor() {
        platformSide.peer = dartSide;
        dartSide.peer = platformSide;
    }

    /** Nothing to start: whoever holds getDartMessenger() plays the Dart app. */
    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
    }

    public BinaryMessenger getBinaryMessenger() {
        return platformSide;
    }

    /** The Dart app's end of the messenger, for a caller that plays the Dart side. */
    public BinaryMessenger getDartMessenger() {
        return dartSide;
    }

    private static final class Endpoint implements BinaryMessenger {
        private final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();
        private Endpoint peer;

        @Override
        public void send(String channel, ByteBuffer message, BinaryReply callback) {
            BinaryMessageHandler handler = peer.handlers.get(channel);
            if (handler == null) {
                if (callback != null) callback.reply(null);
                return;
            }
            handler.onMessage(message, callback != null ? callback : reply -> { });
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            if (handler == null) {
                handlers.remove(channel);
            } else {
                handlers.put(channel, handler);
            }
        }
    }

    public static class DartEntrypoint {
        public static DartEntrypoint createDefault() {
            return new DartEntrypoint();
        }
    }
}
