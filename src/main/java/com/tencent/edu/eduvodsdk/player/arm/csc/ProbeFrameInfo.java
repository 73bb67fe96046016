package com.tencent.edu.eduvodsdk.player.arm.csc;

/**
 * How much of a stream the player probes before playing: analyze duration in seconds and probe
 * size in bytes.
 */
public class ProbeFrameInfo {
    private final long analyzeDuration;
    private final long probeSize;

    public ProbeFrameInfo(long analyzeDuration, long probeSize) {
        this.analyzeDuration = analyzeDuration;
        this.probeSize = probeSize;
    }

    public long getAnalyzeDuration() {
        return analyzeDuration;
    }

    public long getProbeSize() {
        return probeSize;
    }
}
