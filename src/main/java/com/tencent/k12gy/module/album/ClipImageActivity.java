/*
 * Shows the picture named in the starting intent inside a crop frame shaped by the options read
 * from that intent. If the picture cannot be decoded, the page closes at once, leaving Android's
 * default cancelled result. Done crops, saves and uploads; cancel just closes.
 */
package com.tencent.k12gy.module.album;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.k12gy.R;
import com.tencent.k12gy.common.log.LogUtil;
import com.tencent.k12gy.kernel.cos.CosUploadMgr;
import com.tencent.k12gy.module.album.Clip.ClipImageView;
import com.tencent.k12gy.module.album.Clip.ClipOptions;
import com.tencent.k12gy.module.album.Helper.AvatarSaveMgr;
import com.tencent.k12gy.module.base.CommonActionBarActivity;

/**
 * 裁剪头像：按 ClipOptions 显示图片和裁剪框，完成时裁出框内图片，存入相册并上传，
 * 以 "avatarUrl" 返回上传后的地址。
 */
public class ClipImageActivity extends CommonActionBarActivity {
    private static final String TAG = "ClipImageActivity";

    private ClipImageView clipImageView;

    /**
     * Returns options preset to a 1:1 frame; the builder style lets further settings be chained
     * on.
     */
    public static ClipOptions prepare() {
        return new ClipOptions().aspectX(1).aspectY(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.activity_clip_image);
        super.onCreate(savedInstanceState);

        ClipOptions options = ClipOptions.createFromBundle(getIntent());
        clipImageView = findViewById(R.id.clip_image_view);
        clipImageView.setAspect(options.getAspectX(), options.getAspectY());
        clipImageView.setMaxOutputWidth(options.getMaxWidth());
        clipImageView.setTip(options.getTip());
        Bitmap bitmap = BitmapFactory.decodeFile(options.getInputPath());
        if (bitmap == null) {
            LogUtil.logE(TAG, "can not decode " + options.getInputPath());
            finish();
            return;
        }
        clipImageView.setImageBitmap(bitmap);

        findViewById(R.id.clip_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.clip_done).setOnClickListener(v -> clipAndUpload());
    }

    private void clipAndUpload() {
        // The crop is taken from whatever the view shows at the moment done is pressed.
        Bitmap clipped = clipImageView.clip();
        AvatarSaveMgr avatarSaveMgr = new AvatarSaveMgr(this);
        String path = avatarSaveMgr.saveAvatar(this, clipped);
        // With no saved path, nothing is uploaded and the page stays open with no result set.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        avatarSaveMgr.uploadAvatar(path, new CosUploadMgr.IUploadCallback() {
            @Override
            public void onFailed(int code, String result) {
                LogUtil.logE(TAG, "upload avatar failed: " + code + " " + result);
                // An upload failure closes the page as cancelled, and the error reaches only the
                // log.
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onFinished(String url) {
                // The caller reads the uploaded address from the returned intent under
                // AlbumActivity's key.
                setResult(RESULT_OK, new Intent().putExtra(AlbumActivity.AVATAR_URL_KEY, url));
                finish();
            }

            // Progress is ignored; the page shows nothing until the upload ends.
            @Override
            public void onProgress(long progress, long max) {
            }
        });
    }
}
