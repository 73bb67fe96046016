/*
 * Holds one quality level read from a playlist: its pixel size, bandwidth value, stream URL and
 * list index, all filled through setters by the playlist parser in RecVideoRequest.
 */
package com.tencent.edu.eduvodsdk.Internal;

/**
 * 清晰度信息
 */

public class BitrateInfo {
    private int width = 0;
    private int height = 0;
    private int bitrate = 0;
    private String videoUrl = null;
    /**
     * Stays -1 until a resolution is parsed for this entry, and the parser only keeps entries
     * whose index has been set.
     */
    private int index = -1;

    public int getBitrate() {
        return bitrate;
    }

    public int getHeight() {
        return height;
    }

    public int getIndex() {
        return index;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
