/*
 * Decides whether the camera may be used and reports the outcome to an IPermissionRequestListener.
 * checkCameraPermission is the entry point. Without the runtime CAMERA permission, it either shows
 * a rationale dialog or requests the permission directly with
 * RequestCode.CAMERA_PERMISSION_REQUEST. With the permission, it probes the camera on some ROMs
 * before calling the listener. The probe methods share the camera field: openCamera reuses an open
 * instance, and releaseCamera runs after each probe so the device is not left open.
 */
package com.tencent.k12gy.module.album.Helper;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.tencent.k12gy.R;
import com.tencent.k12gy.common.log.LogUtil;
import com.tencent.k12gy.common.utils.RomUtil;
import com.tencent.k12gy.common.utils.ToastUtil;

import java.lang.reflect.Field;

/**
 * Helper that checks and requests the camera permission, showing a dialog
 * to explain the request when needed.
 */

public class PermissionHelper {

    private static final String DIALOG_TAG = "permission";

    /**
     * 拍照权限请求回调接口
     */
    public interface IPermissionRequestListener {

        /**
         * 用户给予权限回调
         */
        void onCameraRequestConform();

        /**
         * 用户取消授权回调
         */
        void onCameraRequestCancel();
    }

    /**
     * 权限请求回调
     */
    private IPermissionRequestListener listener;

    /**
     * 拍照权限请求context
     */
    private FragmentActivity activity;

    private final String logTag;

    /**
     * Creates a permission helper for the given activity
     *
     * @param activity activity
     */
    public PermissionHelper(FragmentActivity activity, IPermissionRequestListener listener) {
        logTag = "PermissionHelper";
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Only Vivo, Oppo and Meizu ROMs are probed; on any other ROM this returns true without
     * opening the camera. Every exit releases the camera, including the exception path.
     */
    private boolean isCameraUsable() {
        try {
            if (RomUtil.checkIsVivoRom() || RomUtil.checkIsOppoRom() || RomUtil.checkIsMeizuRom()) {
                if (!canOpenCamera()) {
                    releaseCamera();
                    LogUtil.logI(logTag, "camaera can not use");
                    return false;
                }
                // The reflected flag is checked only from API 23 on. canOpenCamera has already
                // opened the camera by then, so this check reads the same instance.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!hasCameraPermissionFlag()) {
                        releaseCamera();
                        LogUtil.logI(logTag, "camaera has no permission");
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            releaseCamera();
            return false;
        }
        releaseCamera();
        return true;
    }

    private Camera camera;

    /**
     *
     * @return Camera instance
     */
    private Camera openCamera() {
        // Reuses an instance left by an earlier probe. Camera.open() returns null when the device
        // has no back camera, and callers then fail inside their own try blocks.
        if (camera == null) {
            camera = Camera.open();
        }
        return camera;
    }

    /**
     *
     * @return true if the camera can be opened and configured
     */
    private boolean canOpenCamera() {
        boolean canOpen = false;
        try {
            camera = openCamera();
            // A get/set round trip of the parameters. Any exception, including one from a null
            // camera, leaves canOpen false.
            Camera.Parameters param = camera.getParameters();
            camera.setParameters(param);
            canOpen = true;
        } catch (Exception ignored) {
        }
        return canOpen;
    }

    /**
     *
     * @return true if has camera permission flag
     */
    private boolean hasCameraPermissionFlag() {
        // Defaults to true. If the field named mHasPermission cannot be found or read, this check
        // passes and only canOpenCamera decides the result.
        boolean hasPermission = true;
        try {
            camera = openCamera();
            Class<?> cls = camera.getClass();
            Field field = cls.getDeclaredField("mHasPermission");
            field.setAccessible(true);
            hasPermission = (boolean) field.get(camera);
        } catch (Exception e) {
        }
        return hasPermission;
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.release();
        }
        // Cleared even when already null, so the next probe opens a fresh instance.
        camera = null;
    }

    /**
     * Check camera permission status.
     */
    public void checkCameraPermission() {
        boolean hasCameraPermission;
        hasCameraPermission = ContextCompat
                .checkSelfPermission(activity,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

        LogUtil.logI(logTag, "check camera permission: %s", hasCameraPermission);
        // Without the permission, the listener is called only if the user cancels the rationale
        // dialog. After a system request, the result goes to the activity, not to this class.
        if (!hasCameraPermission) {
            boolean shouldShowRationale =
                    ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            Manifest.permission.CAMERA);
            LogUtil.logI(logTag, "Should Show Camera Request Permission: %s", shouldShowRationale);
            if (shouldShowRationale) {
                PermissionDialogFragment dialogFragment =
                        PermissionDialogFragment.newInstance(R.string.camera_permission_confirmation,
                                new PermissionDialogFragment.Callback() {
                            @Override
                            public void onCancel() {
                                LogUtil.logI(logTag,
                                        "Camera PermissionDialogFragment, user canceled");
                                ToastUtil.showToast(
                                        activity
                                                .getString(R.string.camera_permission_not_granted));
                                // Cancelling the rationale dialog gives the same toast and
                                // callback as an unusable camera in the granted branch below.
                                listener.onCameraRequestCancel();
                            }

                            @Override
                            public void onConfirm() {
                                LogUtil.logI(logTag,
                                        "Camera PermissionDialogFragment, user confirmed");
                                ActivityCompat.requestPermissions(activity,
                                        new String[] {
                                                Manifest.permission.CAMERA
                                        }, RequestCode.CAMERA_PERMISSION_REQUEST);

                            }
                        });
                // Shown under the tag "permission" through the activity's support fragment
                // manager.
                dialogFragment.show(activity.getSupportFragmentManager(), DIALOG_TAG);
            } else {
                LogUtil.logI(logTag, "not granted: request permission");
                // No rationale is due, for example on the first request, so the system permission
                // dialog is shown directly.
                ActivityCompat.requestPermissions(activity,
                        new String[] {
                                Manifest.permission.CAMERA
                        }, RequestCode.CAMERA_PERMISSION_REQUEST);
            }
        } else {
            boolean isCameraUsable = isCameraUsable();
            if (isCameraUsable) {
                LogUtil.logI(logTag, "onCameraRequestConform");
                listener.onCameraRequestConform();
            } else {
                LogUtil.logI(logTag, "Camera PermissionDialogFragment, user canceled");
                ToastUtil.showToast(activity.getString(R.string.camera_permission_not_granted));
                listener.onCameraRequestCancel();
            }
        }
    }
}
