/*
 * Receives CS requests from Dart on the CS sender channel, numbers each one, answers Dart at once
 * with that number, then passes the number, cmd and request bytes to the registered
 * IFlutterCSSendListener. init must run after FlutterChannelManager.init, or no handler is
 * attached.
 */
package com.tencent.mjflutter.src;

import android.util.Log;

import com.tencent.mjflutter.NativeHandler;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.HashMap;

public class FlutterCSSendManager {

    private static String TAG = "FlutterCSSendManager";

    private int seqNo = 0;

    private NativeHandler.IFlutterCSSendListener csSendListener;

    /**
     * Synchronized so concurrent calls never get the same number; the first number handed out is
     * 1.
     */
    private synchronized int nextSeqNo() {
        return ++seqNo;
    }

    public void init() {
        BasicMessageChannel.MessageHandler messageHandler = new BasicMessageChannel.MessageHandler() {
            @Override
            public void onMessage(Object o, BasicMessageChannel.Reply reply) {
                int currentSeqNo = nextSeqNo();
                // The number is taken before the message is checked, so a rejected message still
                // uses one up and leaves a gap in the sequence.
                if (!(o instanceof HashMap)) return;

                HashMap<String, Object> hashMap = (HashMap) o;
                if (hashMap.get("cmd") instanceof String
                        && hashMap.get("reqData") instanceof byte[]) {
                    String cmd = (String) hashMap.get("cmd");
                    byte[] data = (byte[]) hashMap.get("reqData");

                    // 先返回确认消息 seqNo
                    reply.reply(currentSeqNo);
                    if (csSendListener != null) {
                        csSendListener.onFlutterCSSend(currentSeqNo, cmd, data);
                    }
                } else {
                    Log.d("MJFlutterCSSender", "failed to send pb");
                }
            }
        };

        FlutterChannelManager.getInstance().registerFlutterCSSendHandler(messageHandler);
    }

    public void registerCSSendListener(NativeHandler.IFlutterCSSendListener listener) {
        csSendListener = listener;
    }
}
