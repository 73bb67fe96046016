package com.tencent.edu.monitor;

import com.tencent.edu.utils.EduLog;

/**
 * Debug monitor of the protocol traffic. No monitor client connects to this app, so it reports
 * none and writes what it is given to the log.
 */
public class T2PServer {
    private static final T2PServer INSTANCE = new T2PServer();

    public static T2PServer getInstance() {
        return INSTANCE;
    }

    public boolean hasConnectedClient() {
        return false;
    }

    public void push(MessageObj message) {
        EduLog.d("T2PServer", "push [%d] %s %s", message.id, message.authority, message.json);
    }
}
