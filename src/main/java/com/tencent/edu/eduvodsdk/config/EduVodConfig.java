package com.tencent.edu.eduvodsdk.config;

/**
 * Switches of the VOD SDK's own HTTP requests.
 */
public class EduVodConfig {
    /**
     * Hosts are first asked of the HTTP DNS provider registered with the player config, when there
     * is one; the system resolver answers otherwise.
     */
    public static boolean enableIPOverHttpDns() {
        return true;
    }
}
