/*
 * Uploads a recorded audio file to the speech COS bucket through one CosUploadMgr made in the
 * constructor, passing the caller's IUploadCallback through to it. Call setCallback before upload,
 * because upload hands over the field as it stands at that moment, which may still be null.
 */
package com.tencent.k12gy.module.speach;

import android.content.Context;

import com.tencent.k12gy.kernel.cos.CosUploadMgr;
import com.tencent.k12gy.module.login.UserInfoManager;

import java.io.File;

/**
 * 录音文件上传到 COS
 */
public class AudioUploadMgr {
    private static final String BUCKET = "speech-bucket";   // 存储桶的名称
    private static final String REMOTE_DIR = "/android/";   // 存储桶中的目录
    private static final String COS_DIR = "k12_android_speech";
    private final CosUploadMgr cosUploadMgr;
    private IUploadCallback callback;

    public interface IUploadCallback extends CosUploadMgr.IUploadCallback {
    }

    public AudioUploadMgr(Context context) {
        // The uin is read here once for the manager, while upload reads it again on each call to
        // build the remote path.
        cosUploadMgr = new CosUploadMgr(context, BUCKET, UserInfoManager.INSTANCE.getMUin(), COS_DIR);
        cosUploadMgr.setmDesPath(REMOTE_DIR);
    }

    public void setCallback(IUploadCallback callback) {
        this.callback = callback;
    }

    /**
     * Stored as /android/<uin>/<file name>; the callback hears the URL or the failure.
     */
    public void upload(File file) {
        cosUploadMgr.uploadFile(file, REMOTE_DIR + UserInfoManager.INSTANCE.getMUin() + "/" + file.getName(), callback);
    }
}
