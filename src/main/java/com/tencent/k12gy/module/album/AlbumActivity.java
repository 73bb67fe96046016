/*
 * Shows the device's JPEG and PNG images in a grid and lets the user pick one or take a new photo.
 * The chosen file goes to ClipImageActivity for cropping, and the crop result goes back to the
 * activity that started this one. Storage permission is checked in onCreate. Once it is granted,
 * initAdapters sets up the adapter, and a background thread queries MediaStore into allImages,
 * then posts to WeakActivityHandler, which attaches or refreshes the grid. Request codes tie the
 * steps together: 501 for this activity, 502 for the camera and 503 for the cropper.
 */
package com.tencent.k12gy.module.album;

import android.Manifest;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.hjq.permissions.Permission;
import com.tencent.edu.arm.player.common.TPSystemInfo;
import com.tencent.edu.utils.PixelUtil;
import com.tencent.k12gy.R;
import com.tencent.k12gy.common.log.LogUtil;
import com.tencent.k12gy.common.permission.K12Permission;
import com.tencent.k12gy.common.permission.PermissionTipsDialog;
import com.tencent.k12gy.common.permission.Result;
import com.tencent.k12gy.common.utils.PhotoSaveUtil;
import com.tencent.k12gy.common.utils.ToastUtil;
import com.tencent.k12gy.common.view.actionbar.CommonActionBar;
import com.tencent.k12gy.common.view.dialog.DialogUtil;
import com.tencent.k12gy.common.view.dialog.EduCustomizedDialog;
import com.tencent.k12gy.kernel.runtime.K12AppRunTime;
import com.tencent.k12gy.module.album.Adapt.AlbumGridViewAdapt;
import com.tencent.k12gy.module.album.Adapt.SingleImageModel;
import com.tencent.k12gy.module.album.Helper.AlbumCacheHelper;
import com.tencent.k12gy.module.base.CommonActionBarActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScopeKt;

/**
 * 相册模块(浏览照片、拍照并裁剪)
 */

public class AlbumActivity extends CommonActionBarActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private final String TAG = "AlbumActivity";

    /**
     * Side length of a grid cell in pixels, given to the adapter and computed in initAdapters.
     */
    private int imageSize;
    /**
     * Filled by the scan thread and read by the adapter through the listener. The list object is
     * created once in initAdapters, then only cleared and refilled.
     */
    private ArrayList<SingleImageModel> allImages;
    private GridView gridView;
    private AlbumGridViewAdapt gridAdapter;
    /**
     * Created in initAdapters with no explicit Looper, so it delivers messages on the looper of
     * the thread that created it.
     */
    private WeakActivityHandler handler;

    /**
     * Set by launchCamera before the camera starts and read again in onActivityResult for request
     * 502.
     */
    private File capturedImageFile;

    /**
     * FileProvider.getUriForFile throws IllegalArgumentException when no provider with this
     * authority is configured.
     */
    public static final String FILE_PROVIDER_AUTHORITY = "com.tencent.k12gy.fileprovider";
    public static final String AVATAR_URL_KEY = "avatarUrl";

    private void openCropper(String imagePath) {
        // Request code 503 routes the crop result to onActivityResult, which forwards it to the
        // caller.
        ClipImageActivity.prepare().inputPath(imagePath)
                .startForResult(this, 503);
    }

    private void initAdapters() {
        allImages = new ArrayList<>();
        handler = new WeakActivityHandler(this);

        // The listener lets the adapter read this activity's current list, grid and cell size on
        // each call, rather than values copied now.
        gridAdapter = new AlbumGridViewAdapt(this, new AlbumGridViewAdapt.IAlbumAdatpListener() {
            @Override
            public ArrayList<SingleImageModel> getAllImage() {
                return allImages;
            }

            @Override
            public GridView getImageContainer() {
                return gridView;
            }

            @Override
            public int getImageSize() {
                return imageSize;
            }

            @Override
            public void onItemClick(String filePath) {
                onImagePicked(filePath);
            }
        });

        // Uses integer division. For example, on a 1080px-wide screen where 15dp converts to 45px,
        // each cell is (1080 - 45) / 4 = 258px.
        imageSize = (TPSystemInfo.getScreenWidth(this) - PixelUtil.dp2px(15.0F, this)) / 4;

        // The list and handler must exist before the scan starts, since the scan thread fills
        // allImages and posts to handler.
        loadImages();
    }

    private void initViews() {
        gridView = (GridView) findViewById(R.id.album_container);

        CommonActionBar mActionBar = new CommonActionBar(this);
        setActionBar(mActionBar);
        mActionBar.setTitle("所有照片");
        mActionBar.setLeftTitle("取消");
        mActionBar.setLeftTitleColor(getResources().getColor(R.color.black));
        mActionBar.setLeftClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });
    }

    public static void startActivity() {
        // Started from the runtime's current activity, which receives this activity's result under
        // request code 501.
        Intent it = new Intent(K12AppRunTime.Companion.getRunTimeInstance().getCurrentActivity(), AlbumActivity.class);
        K12AppRunTime.Companion.getRunTimeInstance().getCurrentActivity().startActivityForResult(it, 501);
    }



    /**
     * Makes sure at most one scan runs per activity instance. The flag is never reset, so later
     * calls, including those from onRequestPermissionsResult, return at once.
     */
    boolean loadingStarted = false;

    private void loadImages() {
        scanMediaStore();
    }

    private void onImagePicked(String filePath) {
        // A null path is handled as a tap on take-photo, and any real path goes straight to
        // cropping.
        if (filePath == null) {
            // 当作点击拍照处理
            checkCameraPermission();
        } else {
            openCropper(filePath);
        }
    }

    private void checkCameraPermission() {
        if (K12Permission.hasPermission(Manifest.permission.CAMERA)) {
            launchCamera();
        } else {
            // resumeWith receives the permission Result. If camera access is refused, nothing
            // happens and the user stays on the grid.
            K12Permission.requestPermission(this, new String[]{Manifest.permission.CAMERA}, new Continuation<Result>() {
                @NonNull
                @Override
                public CoroutineContext getContext() {
                    return CoroutineScopeKt.MainScope().getCoroutineContext();
                }

                @Override
                public void resumeWith(@NonNull Object o) {
                    Result result = (Result) o;
                    if (result.getAllGranted()) {
                        launchCamera();
                    }
                }
            });
        }
    }

    /**
     * 当权限为拒绝状态, 如"选择照片"
     */
    private void showStoragePermissionDialog() {
        // Both buttons only dismiss the dialog; no settings screen is opened, and the message is
        // limited to one line.
        String title = null;
        String content = "该功能需要赋予访问存储的权限，不开启将无法正常工作";
        String noText = "取消";
        String okText = "确定";

        DialogUtil.createDialog(this, title, content, noText, okText,
                new EduCustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn dlgBtn) {
                        dialog.dismiss();
                    }
                },
                new EduCustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn dlgBtn) {
                        dialog.dismiss();
                    }
                }).setMsgMaxLines(1).show();
    }

    private void scanMediaStore() {
        if (loadingStarted) {
            return;
        }
        loadingStarted = true;
        // The query runs off the main thread, and the UI is touched only through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.logI("textxxxxx", "alum");

                Cursor cursor = null;
                Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver contentResolver = getContentResolver();
                try {
                    // Selects rows whose MIME type is image/jpeg or image/png, newest modification
                    // first. All columns are returned because the projection is null.
                    cursor = contentResolver.query(contentUri, null,
                            MediaStore.Images.Media.MIME_TYPE + "=? or "
                                    + MediaStore.Images.Media.MIME_TYPE + "=?",
                            new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " desc");
                } catch (Exception e) {
                    LogUtil.logE(TAG, e.toString());
                }

                // A failed or null query leaves the list as it was and sends no message, so the
                // grid is not filled.
                if (cursor == null) {
                    return;
                }

                allImages.clear();
                while (cursor.moveToNext()) {
                    SingleImageModel image = new SingleImageModel();
                    image.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                    try {
                        // A non-numeric or null DATE_MODIFIED falls back to the current time and a
                        // bad _ID falls back to 0, so one bad row does not stop the scan.
                        image.setData(
                                Long.parseLong(
                                        cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED))));
                    } catch (NumberFormatException e) {
                        image.setData(System.currentTimeMillis());
                    }
                    try {
                        image.setId(Long.parseLong(
                                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))));
                    } catch (NumberFormatException e) {
                        image.setId(0L);
                    }
                    allImages.add(image);
                }
                // Posted only after every row is added, so the grid sees the complete list in one
                // update. The cursor is closed after the post.
                handler.sendEmptyMessage(0);

                if (cursor != null) {
                    cursor.close();
                }

            }
        }).start();
    }


    private void launchCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle image capture, only a log line is written.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = PhotoSaveUtil.createImageFile();
            // Stored before the null check, so a failed file creation also replaces the previous
            // file with null.
            this.capturedImageFile = photoFile;

            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(this,
                            FILE_PROVIDER_AUTHORITY,
                            photoFile);
                } else {
                    photoURI = Uri.fromFile(photoFile);
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                takePictureIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                startActivityForResult(takePictureIntent, 502);
            }
        } else {
            LogUtil.logI(TAG, "no camera to use");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == 502) {
                //从相机获取到照片
                if (capturedImageFile != null) {
                    // The cropper opens first. Then a media-scan broadcast for the file asks the
                    // system to index the new photo so it appears in MediaStore.
                    openCropper(capturedImageFile.getAbsolutePath());
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.parse("file://" + capturedImageFile.getAbsolutePath());
                    mediaScanIntent.setData(contentUri);
                    this.sendBroadcast(mediaScanIntent);
                }
            } else if (requestCode == 503) {
                // The cropper's result Intent is forwarded unchanged to the caller, and the album
                // closes.
                setResult(RESULT_OK, data);
                finish();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.activity_album);
        super.onCreate(savedInstanceState);

        initViews();
        // initViews runs either way, so the action bar and cancel button always work. The grid is
        // filled only once storage access is granted; a refusal leaves it empty.
        if (K12Permission.hasPermission(Permission.Group.STORAGE)) {
            initAdapters();
        } else {
            K12Permission.requestPermission(this, Permission.Group.STORAGE, new Continuation<Result>() {
                @NonNull
                @Override
                public CoroutineContext getContext() {
                    return CoroutineScopeKt.MainScope().getCoroutineContext();
                }

                @Override
                public void resumeWith(@NonNull Object o) {
                    Result result = (Result) o;
                    if (result.getAllGranted()) {
                        initAdapters();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cache is cleared every time the activity is destroyed, including on configuration
        // changes.
        AlbumCacheHelper.getInstance().clearCache();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any permission tips dialog is dismissed first, whatever the request code.
        PermissionTipsDialog.dismissDialog();

        // Three request codes are handled independently: 0 for read storage, 300 for write storage
        // and 301 for camera. For 0 and 300, only the first entry of each array is examined.
        if (requestCode == 0) {
            try {
                // Empty arrays would throw here; the exception is caught and logged.
                if (permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        showStoragePermissionDialog();
                        return;
                    } else {
                        scanMediaStore();
                    }
                }
            } catch (Exception e) {
                LogUtil.logE(TAG, e.toString());
            }
        }

        if (requestCode == 300) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                scanMediaStore();
            } else {
                // When the system will not show a rationale, the dialog explains why access is
                // needed; otherwise the activity closes.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showStoragePermissionDialog();
                } else {
                    finish();
                }
            }
        }

        if (requestCode == 301) {
            // If user got the CAMERA permission, then launch camera...
            if (permissions.length == 1 && grantResults.length == 1) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    LogUtil.logI(TAG, "onRequestPermissionsResult, camera permission is not granted");
                    ToastUtil.showToast(getString(R.string.camera_permission_not_granted));
                } else {
                    LogUtil.logI(TAG, "success to get camera permission");

                    launchCamera();
                }
            } else {
                LogUtil.logI(TAG, "onRequestPermissionsResult, error on requesting camera permission");
                ToastUtil.showToast(getString(R.string.camera_permission_not_granted));
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A static nested class holding only a WeakReference, so a pending message does not keep a
     * finished activity reachable.
     */
    private static class WeakActivityHandler extends Handler {
        WeakReference<AlbumActivity> activityRef = null;

        public WeakActivityHandler(AlbumActivity context) {
            activityRef = new WeakReference<AlbumActivity>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() == null) {
                return;
            }

            // The first delivery attaches the adapter to the grid, and later ones only refresh it.
            // Messages that arrive after the activity has been collected are dropped.
            if (activityRef.get().gridView.getAdapter() == null) {
                activityRef.get().gridView.setAdapter(activityRef.get().gridAdapter);
            } else {
                activityRef.get().gridAdapter.notifyDataSetChanged();
            }
            super.handleMessage(msg);
        }
    }

    public void checkWriteContactsPermission() {
    }
}
