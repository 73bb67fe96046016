/*
 * Saves an avatar bitmap into the device's media store and uploads an avatar file to a COS bucket.
 * The two public methods do not depend on each other. The path returned by saveAvatar can be
 * passed to uploadAvatar, which builds a unique remote name under the current user's uin. It then
 * hands the file to the CosUploadMgr created in the constructor.
 */
package com.tencent.k12gy.module.album.Helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.k12gy.common.log.LogUtil;
import com.tencent.k12gy.common.utils.FileUtil;
import com.tencent.k12gy.common.utils.PhotoSaveUtil;
import com.tencent.k12gy.kernel.cos.CosUploadMgr;
import com.tencent.k12gy.module.login.UserInfoManager;

import java.io.File;

public class AvatarSaveMgr  {

    private static final String tag = "ImageCos";
    /**
     * First segment of the fileId built in uploadAvatar, placed ahead of the bucket name.
     */
    private static final String appId = "YOUR_COS_APP_ID";                    //用户申请的appId
    private static final String storageBucket = "avatar-gy1";     //存储桶的名称
    private static final String COS_DIR = "k12_android_avatar";     //存储桶的子文件夹
    private CosUploadMgr cosUploadMgr;

    public AvatarSaveMgr(Context context) {
        // The uploader is bound to the bucket, to the uin read at construction time and to
        // COS_DIR. uploadAvatar later reads the uin again and sets the destination path to
        // remoteDir instead.
        cosUploadMgr = new CosUploadMgr(context, storageBucket, UserInfoManager.INSTANCE.getMUin(), COS_DIR);
    }

    /**
     * Saves the bitmap into the media store and adds it to the gallery.
     * @param context context used to access the content resolver
     * @param srcBitmap target Bitmap
     * @return file path of the saved image, null if the bitmap is null, empty if saving failed
     */
    public String saveAvatar(Context context, Bitmap srcBitmap) {
        if(srcBitmap == null) {
            LogUtil.logE(tag, "Bitmap source is empty!");
            return null;
        }
        String path = "";
        // The title uses the current millisecond time, so two saves in the same millisecond get
        // the same title.
        String imageFileName = "IMG_" + System.currentTimeMillis();
        try {
            String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), srcBitmap, imageFileName, "");
            if (!TextUtils.isEmpty(url)) {
                // If the path lookup yields null, new File below throws. The catch logs it and the
                // method returns an empty string rather than null.
                path = PhotoSaveUtil.getFilePathByContentResolver(context, Uri.parse(url));
                PhotoSaveUtil.addImageGallery(context, new File(path));
                return path;
            }
        } catch (Exception e) {
            LogUtil.logE(tag, "saveAvatar failed:%s", e.getMessage());
        }
        return "";
    }

    public void uploadAvatar(final String filePath, final CosUploadMgr.IUploadCallback callback) {
        File file = new File(filePath);
        if (!file.exists()) {
            LogUtil.logI(tag, "file not exist");
            callback.onFailed(-1, "");
            return;
        }
        //存储到COS自定义的目录
        UserInfoManager mUserInfoManager = UserInfoManager.INSTANCE;
        // The file name is the hash of the uin, the current millis and a random int from 0 to
        // 9999, so repeated uploads by one user don't reuse a name. Example with uin 123: cosPath
        // is "/k12_gy_android/123/<hash>.jpg" and fileId is
        // "/<appId>/avatar-gy1//k12_gy_android/123/<hash>.jpg".
        String cosPath = remoteDir + mUserInfoManager.getMUin() + "/"
                + FileUtil.getFormattedMD5((""+mUserInfoManager.getMUin() +System.currentTimeMillis()+(int)(Math.random()*10000)).getBytes())
                + ".jpg";
        String fileId = String.format("/%s/%s/%s", appId, storageBucket, cosPath);
        Log.i(tag,"fileId:"+fileId);
        // fileId, signing mode and destination are set on the shared uploader before uploadFile,
        // so each call replaces the values left by the previous one.
        cosUploadMgr.setmFileId(fileId);
        cosUploadMgr.setmIsSignV2(true);
        cosUploadMgr.setmDesPath(remoteDir);
        //图片上传
        cosUploadMgr.uploadFile(file, cosPath, callback);
    }

    private String remoteDir = "/k12_gy_android/";
}
