package com.tencent.edu.eduvodsdk.player.arm.csc;

/**
 * Probe settings delivered by the config service per term and file. This app receives no such
 * config, so every query answers null and the player keeps its own defaults.
 */
public class ProbeFrameCscMgr {
    public static ProbeFrameInfo queryProbeFrameInfo(int termId, String fileId) {
        return null;
    }
}
