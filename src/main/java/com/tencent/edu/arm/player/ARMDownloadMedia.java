package com.tencent.edu.arm.player;

/**
 * State of one native download task as reported with its events.
 */
public class ARMDownloadMedia {
    public int tid;
    public String url;
    public String playPath;
    public long size;
    public long downloadSize;
}
