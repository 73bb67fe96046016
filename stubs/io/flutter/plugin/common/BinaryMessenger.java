// Stand-in for the Flutter engine's binary messenger: channel messages as byte buffers between the
// platform side and the Dart side (here both sides live in this process, see DartExecutor).
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    /** Sends to the handler the other side set for channel; callback gets its reply (null: no handler). */
    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }
}
