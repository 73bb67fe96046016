// Stand-in for the ARM native player's configuration: it keeps what it is given; the HTTP timeout
// is used by the stand-in view when it opens a stream.
package com.tencent.edu.arm.player.config;

import com.tencent.edu.arm.player.network.IIPOverHttpDNSProvider;

public class ARMConfig {
    private static int httpTimeoutMs = 15000;
    private static IIPOverHttpDNSProvider ipOverHttpDNSProvider;

    private long analyzeDuration = -1;
    private long probeSize = -1;
    private boolean usingMediaCodec;
    private boolean enableDetachedSurfaceTextureView;

    public static void setHttpTimeoutMs(int millis) {
        httpTimeoutMs = millis;
    }

    public static int getHttpTimeoutMs() {
        return httpTimeoutMs;
    }

    /**
     * Null while no HTTP DNS provider is registered.
     */
    public static IIPOverHttpDNSProvider getIIPOverHttpDNSProvider() {
        return ipOverHttpDNSProvider;
    }

    public void setAnalyzeDuration(long analyzeDuration) {
        this.analyzeDuration = analyzeDuration;
    }

    public void setProbeSize(long probeSize) {
        this.probeSize = probeSize;
    }

    public void setUsingMediaCodec(boolean usingMediaCodec) {
        this.usingMediaCodec = usingMediaCodec;
    }

    public void setEnableDetachedSurfaceTextureView(boolean enable) {
        this.enableDetachedSurfaceTextureView = enable;
    }
}
