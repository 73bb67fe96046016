/*
 * Carries a video id and an integer player type into reports; the id is fixed at construction and
 * the type is filled in by the nested Builder.
 */
package com.tencent.k12gy.module.video.repository.monitor;

public class VideoInfo {

    public enum PlayType {
        VOD,
        LIVE
    }
    //视频ID
    private final String vid;
    /**
     * Not final so Builder.build can set it after construction; there is no public setter.
     */
    private int vodPlayerType;

    public VideoInfo(String vid) {
        this.vid = vid;
    }

    public int getVODPlayer() {
        return vodPlayerType;
    }
    
    public String getVid() {
        return vid;
    }

    public static class Builder {

        private String vid;
        private int vodPlayerType;

        public Builder() {
        }

        /**
         * Unset fields stay at their defaults: a null vid and player type 0.
         */
        public VideoInfo build() {
            VideoInfo videoInfo = new VideoInfo(vid);
            videoInfo.vodPlayerType = vodPlayerType;
            return videoInfo;
        }

        public Builder setVODPlayer(int vodPlayerType) {
            this.vodPlayerType = vodPlayerType;
            return this;
        }

        public Builder setVid(String vid) {
            this.vid = vid;
            return this;
        }
    }

}
