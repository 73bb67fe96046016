/*
 * A plain holder filled through setters. Only the path has a getter, and the album grid reads it
 * to tag cells and load thumbnails.
 */
package com.tencent.k12gy.module.album.Adapt;

/**
 * 相册中的一张图片：文件路径、修改时间和 MediaStore 中的 id。
 */
public class SingleImageModel {
    private String path;
    private long data;
    private long id;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setData(long data) {
        this.data = data;
    }

    public void setId(long id) {
        this.id = id;
    }
}
