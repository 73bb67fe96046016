package com.tencent.k12gy.module.album.Helper;

/**
 * Centralized class for controlling request and result codes on this module.
 */
public class RequestCode {
    /**
     * Codes must stay distinct so results can be told apart in onActivityResult and
     * onRequestPermissionsResult.
     */
    public static final int PICK_PHOTO_REQUEST = 300;

    public static final int CAMERA_PERMISSION_REQUEST = 301;

    public static final int CROP_REQUEST = 501;

    public static final int CAPTURE_REQUEST = 502;

    public static final int ALBUM_REQUEST = 503;
}
