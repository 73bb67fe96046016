/*
 * Checks runtime permission groups and reports each result to a single GrantListener as a request
 * code, a permission array and grant results. Each check either reports at once, on devices older
 * than M or when the permissions are already held, or asks PermissionsDispatcher to request them.
 * A requested result arrives later as the "ev_grant_permission" event on the shared EventMgr.
 * registerGrantObserver subscribes to that event and forwards it to the same listener, so both
 * paths look alike to the caller. The codes used here are 0 for storage, 2 for camera, 3 for
 * audio, 5 for camera plus audio and 6 for package install; the launch check reports 4 on pre-M
 * devices.
 */
package com.tencent.k12gy.common.permission;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import com.tencent.k12gy.common.event.EventMgr;
import com.tencent.k12gy.common.event.EventObserver;

public class PermissionManager {
    /**
     * 权限检查回调，基本和系统回调onRequestPermissionsResult数据一致
     */
    public interface GrantListener {
        void onGrant(int requestCode, String[] permissions, int[] grantResults);
    }

    /**
     * Kept so that unregisterGrantObserver can remove the very same instance from EventMgr.
     */
    private EventObserver eventObserver;
    private GrantListener grantListener;

    /**
     * With no listener set, results are dropped without notice.
     */
    private void notifyGrant(int requestCode, String[] permissions, int[] grantResults) {
        if (grantListener != null) {
            grantListener.onGrant(requestCode, permissions, grantResults);
        }
    }

    /**
     * On M and later only the storage group is checked. A missing permission triggers a request
     * with code 0 and returns without the phone check; the phone check runs only after a grant is
     * reported at once.
     */
    public void checkLaunchPermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { // 6.0以下全部直接放开
            String[] permissions = PermissionsDispatcher.STORAGE_AND_NETWORK_PERMISSIONS;
            // Pre-M devices report code 4 with the wider storage-and-network group, so a listener
            // must accept both 4 and 0 from this check.
            notifyGrant(4, permissions, PermissionsDispatcher.buildGrantResult(permissions));
            return;
        }

        final String[] permissions = PermissionsDispatcher.STORAGE_PERMISSIONS;
        if (!PermissionsDispatcher.checkSelfPermission(activity, permissions)) {
            PermissionsDispatcher.getInstance().requestPermissions(activity, permissions, 0, false);
        } else {
            notifyGrant(0, permissions, PermissionsDispatcher.buildGrantResult(permissions));

            checkPhonePermission(activity);
        }
    }


    public void checkPhonePermission(Activity activity) {
    }

    /**
     * Uses code 2 on every path, whether the result is reported at once or later through the
     * requested result.
     */
    public void checkCameraPermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            String[] permissions = PermissionsDispatcher.CAMERA_PERMISSIONS;
            notifyGrant(2, permissions, PermissionsDispatcher.buildGrantResult(permissions));
            return;
        }

        final String[] permission = PermissionsDispatcher.CAMERA_PERMISSIONS;
        if (PermissionsDispatcher.checkSelfPermission(activity, permission)) {
            notifyGrant(2, permission, PermissionsDispatcher.buildGrantResult(permission));
        } else {
            PermissionsDispatcher.getInstance().requestPermissions(activity, permission, 2, false);
        }
    }

    /**
     * Same flow as the camera check, with code 3 and the audio group.
     */
    public void checkMicroPermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            String[] permissions = PermissionsDispatcher.AUDIO_PERMISSIONS;
            notifyGrant(3, permissions, PermissionsDispatcher.buildGrantResult(permissions));
            return;
        }

        final String[] permission = PermissionsDispatcher.AUDIO_PERMISSIONS;

        if (PermissionsDispatcher.checkSelfPermission(activity, permission)) {
            notifyGrant(3, permission, PermissionsDispatcher.buildGrantResult(permission));
        } else {
            PermissionsDispatcher.getInstance().requestPermissions(activity, permission, 3, false);
        }
    }

    /**
     * Same flow again, with code 5 and the combined camera and audio group.
     */
    public void checkCameraAndMicroPermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            String[] permissions = PermissionsDispatcher.CAMERA_AND_AUDIO_PERMISSIONS;
            notifyGrant(5, permissions, PermissionsDispatcher.buildGrantResult(permissions));
            return;
        }

        final String[] permission = PermissionsDispatcher.CAMERA_AND_AUDIO_PERMISSIONS;
        if (PermissionsDispatcher.checkSelfPermission(activity, permission)) {
            notifyGrant(5, permission, PermissionsDispatcher.buildGrantResult(permission));
        } else {
            PermissionsDispatcher.getInstance().requestPermissions(activity, permission, 5, false);
        }
    }


    /**
     * Below O it returns without notifying, so the listener hears nothing. On O and later a held
     * permission is reported as code 6; otherwise the request goes to PermissionsDispatcher
     * together with isForce.
     */
    public void checkPackageInstallPermission(Activity activity, boolean isForce) {
        // Android O Oreo 8.0对于应用安装/更新的要求
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        String[] permissions = new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES};
        if (PermissionsDispatcher.checkPackageInstallPermission(activity)) {
            notifyGrant(6, permissions, PermissionsDispatcher.buildGrantResult(permissions));
        } else {
            PermissionsDispatcher.getInstance().requestPackageInstallPermission(activity, isForce);
        }
    }

    // ================================= 以下提供register方便使用 ==================================

    public void registerGrantObserver(GrantListener listener) {
        // The listener is replaced even when the observer already exists, so calling this again
        // only changes where results go.
        this.grantListener = listener;

        // Creating the observer only once avoids a second subscription: a new anonymous observer
        // would not equal the old one, and EventMgr would then deliver each event twice.
        if (eventObserver == null) {
            eventObserver = new EventObserver() {
                @Override
                public void onEvent(String event, Object data) {
                    if ("ev_grant_permission".equals(event)) {
                        // A payload that is not a Bundle is still forwarded, as code -1 with null
                        // arrays; missing Bundle keys likewise give -1 or null.
                        int requestCode = -1;
                        String[] permissions = null;
                        int[] grantResults = null;
                        if (data instanceof Bundle) {
                            requestCode = ((Bundle) data).getInt("permission_request", -1);
                            permissions = ((Bundle) data).getStringArray("permission_list");
                            grantResults = ((Bundle) data).getIntArray("grant_result");
                        }
                        // The tips dialog is dismissed before the listener runs, on every grant
                        // event.
                        PermissionTipsDialog.dismissDialog();
                        notifyGrant(requestCode, permissions, grantResults);
                    }
                }
            };
            EventMgr.getInstance().addEventObserver("ev_grant_permission", eventObserver);
        }
    }

    /**
     * Only the event subscription is dropped; grantListener stays set, so direct check results
     * still reach it, and a later register subscribes again.
     */
    public void unregisterGrantObserver() {
        if (eventObserver != null) {
            EventMgr.getInstance().delEventObserver("ev_grant_permission", eventObserver);
            eventObserver = null;
        }
    }
}
