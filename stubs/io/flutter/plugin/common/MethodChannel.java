// Stand-in for the Flutter engine's method channel: a call goes over the messenger as the encoded
// list [method, arguments]; the reply comes back as [result] (success), [code, message, details]
// (error, also when the handler throws), or no bytes at all (not implemented: no handler, or the handler said so).
package io.flutter.plugin.common;

import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MethodChannel {
    private static final StandardMessageCodec CODEC = new StandardMessageCodec();
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        // The call is encoded as a two-item list by StandardMessageCodec, unlike Flutter's
        // StandardMethodCodec, which writes the method name and the arguments as two values in a
        // row and frames replies with a success or error byte.
        messenger.send(name, CODEC.encodeMessage(Arrays.asList(method, arguments)), callback == null ? null : reply -> {
            List<?> envelope = (List<?>) CODEC.decodeMessage(reply);
            if (envelope == null) {
                callback.notImplemented();
            } else if (envelope.size() == 1) {
                callback.success(envelope.get(0));
            } else {
                callback.error((String) envelope.get(0), (String) envelope.get(1), envelope.get(2));
            }
        });
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            List<?> call = (List<?>) CODEC.decodeMessage(message);
            Result result = new Result() {
                @Override
                public void success(Object result) {
                    reply.reply(CODEC.encodeMessage(Collections.singletonList(result)));
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    reply.reply(CODEC.encodeMessage(Arrays.asList(errorCode, errorMessage, errorDetails)));
                }

                @Override
                public void notImplemented() {
                    reply.reply(null);
                }
            };
            try {
                handler.onMethodCall(new MethodCall((String) call.get(0), call.get(1)), result);
            } catch (RuntimeException e) {
                Log.e("MethodChannel#" + name, "Failed to handle method call", e);
                // This error reply carries no stack trace, unlike Flutter, which adds the
                // exception's trace to the error envelope.
                result.error("error", e.getMessage(), null);
            }
        });
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }
}
