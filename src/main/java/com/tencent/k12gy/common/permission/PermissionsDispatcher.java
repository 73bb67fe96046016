/*
 * Coordinates runtime permission requests and the unknown-sources install setting through one
 * process-wide instance. A request records its request code with a force flag in requestForceMap,
 * plus the requesting activity's toString, then starts the system request and posts a rationale
 * dialog. The activity must then pass its callbacks to handlePermissionsResult or
 * handleSettingsActivityResult. These match each callback against that record, broadcast grants
 * through EventMgr, and remove the entry. Denials are remembered in memory per request code and,
 * for storage, as a persisted timestamp that blocks further storage requests for two days.
 */
package com.tencent.k12gy.common.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tencent.edu.framework.utils.ToastUtil;
import com.tencent.k12gy.R;
import com.tencent.k12gy.common.coroutine.ThreadMgr;
import com.tencent.k12gy.common.event.EventMgr;
import com.tencent.k12gy.common.kv.UserKv;
import com.tencent.k12gy.common.log.LogUtil;
import com.tencent.k12gy.common.view.dialog.DialogUtil;
import com.tencent.k12gy.kernel.runtime.K12AppRunTime;

import java.util.HashSet;
import java.util.Set;

public class PermissionsDispatcher {

    private static final String TAG = "test_permission";
    public static final int REQUEST_CODE_STORAGE = 0;
    public static final int REQUEST_CODE_CAMERA = 1;
    public static final int REQUEST_CODE_STORAGE_WRITE = 2;
    public static final int REQUEST_CODE_AUDIO = 3;
    public static final int REQUEST_CODE_4 = 4;
    public static final int REQUEST_CODE_5 = 5;
    public static final int REQUEST_CODE_INSTALL = 6;
    public static final int REQUEST_CODE_7 = 7;
    /**
     * Request code for the install-sources settings screen; it is separate from the permission
     * codes because its result arrives through the activity-result callback, not the permission
     * callback.
     */
    public static final int REQUEST_CODE_INSTALL_SETTING = 30001;
    /**
     * Event fired on a full grant; its bundle carries KEY_PERMISSION_REQUEST, KEY_PERMISSION_LIST
     * and KEY_GRANT_RESULT.
     */
    public static final String EVENT_GRANT_PERMISSION = "ev_grant_permission";
    public static final String KEY_PERMISSION_REQUEST = "permission_request";
    public static final String KEY_PERMISSION_LIST = "permission_list";
    public static final String KEY_GRANT_RESULT = "grant_result";
    private static final String INSTALL_ERROR_TAG = "install_error";

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that one-time setup thread-safe.
     */
    private static class InstanceHolder {
        private static final PermissionsDispatcher INSTANCE = new PermissionsDispatcher();
    }

    public static PermissionsDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA
    };

    public static final String[] AUDIO_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO
    };

    public static final String[] STORAGE_AND_NETWORK_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CHANGE_NETWORK_STATE,
    };

    public static final String[] CAMERA_AND_AUDIO_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Two days in milliseconds: 2 × 24 × 3600 × 1000 = 172,800,000, which fits in an int before
     * widening to long.
     */
    private static final long REJECT_INTERVAL_MILLIS = 2 * 24 * 3600 * 1_000;

    /**
     * Maps permission arrays to display names. The names are read from the current activity's
     * resources when the enum is first used and are not refreshed later.
     */
    private enum Group {
        Storage(STORAGE_PERMISSIONS, K12AppRunTime.Companion.getRunTimeInstance().getCurrentActivity().getString(R.string.dialog_permission_storage)),
        Camera(CAMERA_PERMISSIONS, K12AppRunTime.Companion.getRunTimeInstance().getCurrentActivity().getString(R.string.dialog_permission_camera)),
        Micro(AUDIO_PERMISSIONS, K12AppRunTime.Companion.getRunTimeInstance().getCurrentActivity().getString(R.string.dialog_permission_micro));

        Group(String[] permissions, String name) {
            this.permissions = permissions;
            this.name = name;
        }

        String[] permissions;
        String name;
    }

    /**
     * Pending requests keyed by request code, each valued by its force flag. The request methods
     * create it lazily, and each entry is removed when its result is handled.
     */
    private SparseBooleanArray requestForceMap;
    /**
     * Request codes denied in this process; the four-argument requestPermissions returns at once
     * for any code here, and no method in this class removes entries.
     */
    private final Set<Integer> rejectedRequestCodes = new HashSet<>();
    /**
     * toString of the activity that issued the latest request; callbacks from any other activity
     * instance are rejected. Each new request overwrites it, so only the newest requester is
     * accepted.
     */
    private String requestingActivity;

    /**
     * Collects the group names of permissions whose result is not granted and joins them with '、'.
     * Example: both storage permissions denied and camera granted give the storage name once,
     * because the second match is already contained. A permission outside every Group yields an
     * empty name, which contains always finds, so it is skipped. The trailing separator is removed
     * afterwards.
     */
    private String buildDeniedMessage(Context context, String[] permissions, int[] grantResults) {
        StringBuilder groupNames = new StringBuilder();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                String name = getGroupName(permissions[i]);
                if (!groupNames.toString().contains(name)) {
                    groupNames.append(name).append("、");
                }
            }
        }
        if (groupNames.length() != 0) {
            groupNames.deleteCharAt(groupNames.length() - 1);
        }
        return context.getString(R.string.dialog_permission_content, buildPermissionGroupName(permissions), groupNames.toString());
    }

    // 目前不映射任何权限，始终返回空字符串
    private String buildPermissionGroupName(String[] permissions) {
        for (String permission : permissions) {
            switch (permission) {

            }
        }
        return "";
    }

    /**
     * Linear search that returns the name of the first group listing the permission, or an empty
     * string when none does.
     */
    private String getGroupName(String permission) {
        for (Group group : Group.values()) {
            for (String p : group.permissions) {
                if (p.equals(permission)) {
                    return group.name;
                }
            }
        }
        return "";
    }

    /**
     * 申请未知应用安装权限和通用权限的区别.
     */
    private void gotoSettingOrInstall(Activity activity, int requestCode, boolean isForce) {
        // Permission denials go to the manufacturer settings page; the install code instead opens
        // the unknown-sources screen, carrying the force flag so its later result can close the
        // app.
        if (requestCode != REQUEST_CODE_INSTALL) {
            gotoSetting(activity);
        } else {
            startInstallSourceSetting(activity, isForce);
        }
    }

    public static void gotoSetting(Context context) {
        PermissionSettingUtil pageManager = new PermissionSettingUtil(context);
        pageManager.jumpPermissionPage();
    }

    public static boolean hasStoragePermission() {
        Activity activity = K12AppRunTime.Companion.getRunTimeInstance().getCurrentActivity();
        // False if either storage permission is missing, or if there is no current activity.
        return PermissionsDispatcher.checkSelfPermission(activity, PermissionsDispatcher.STORAGE_PERMISSIONS);
    }

    public static boolean checkPackageInstallPermission(Context context) {
        // Below API 26 this returns true without any check. From API 26 it asks the package
        // manager, and a null context gives false.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (context == null) {
                return false;
            }
            return context.getPackageManager().canRequestPackageInstalls();
        } else {
            return true;
        }
    }

    /**
     * 判断是否拥有权限
     *
     * @return true 代表都拥有
     */
    public static boolean checkSelfPermission(Context context, String[] permissions) {
        // A null context or array gives false; an empty array gives true, since no check can fail.
        if (context == null || permissions == null) {
            return false;
        }
        for (String perission : permissions) {
            if (ContextCompat.checkSelfPermission(context, perission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return true: 都不选择后 ，之后都不提示
     */
    public static boolean noAskAnyMore(Activity context, String[] permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            // Returns true as soon as one permission reports no rationale to show; the platform
            // also reports that before a permission has ever been requested.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 校验申请权限结果
     *
     * @return true 代表都授权了
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // An empty array, as delivered for an interrupted request, counts as not granted.
        if (grantResults.length < 1) {
            return false;
        }
        for (int i : grantResults) {
            if (i != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Consumes a permission callback for a request started here. It returns false when nothing is
     * pending, when the callback comes from another activity (that code's entry is dropped), when
     * either array is empty, or when the code is unknown. Otherwise it fires the grant event on a
     * full grant or records the denial, removes the entry and returns true. The force flag is only
     * logged in this method.
     */
    public boolean handlePermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestForceMap == null || requestForceMap.size() == 0) {
            LogUtil.logI(TAG,"local mRequestInfoList is empty");
            return false;
        }

        if (TextUtils.isEmpty(requestingActivity) || !requestingActivity.equals(activity.toString())) {
            LogUtil.logI(TAG,"activity is invalid");
            // remove request info
            requestForceMap.delete(requestCode);
            return false;
        }

        // Returning here keeps the pending entry, so a later valid callback with the same code can
        // still be matched.
        if (grantResults.length < 1 || permissions.length < 1) {
            LogUtil.logI(TAG,"permissions is invalid");
            return false;
        }

        int curForceRequestInfoIndex = requestForceMap.indexOfKey(requestCode);
        if (curForceRequestInfoIndex < 0) {
            LogUtil.logI(TAG,"cannot find local requestCode");
            return false;
        }

        boolean isForce = requestForceMap.valueAt(curForceRequestInfoIndex);

        if (verifyPermissions(grantResults)) {
            LogUtil.logI(TAG, "code " + requestCode + " permission is granted");
            Bundle data = new Bundle();
            data.putInt(KEY_PERMISSION_REQUEST, requestCode);
            data.putStringArray(KEY_PERMISSION_LIST, permissions);
            data.putIntArray(KEY_GRANT_RESULT, grantResults);
            EventMgr.getInstance().notify(EVENT_GRANT_PERMISSION, data);
        } else {
            LogUtil.logI(TAG, "code " + requestCode + " permission is refuse, isForce :" + isForce);
            // Any later request with this code through the four-argument requestPermissions is
            // ignored for the life of the process.
            rejectedRequestCodes.add(requestCode);
            if (requestCode == REQUEST_CODE_STORAGE) {
                // Persisted so the two-day storage block in isInterceptByStoragePermisson outlasts
                // this process; only storage denials are timestamped.
                UserKv.INSTANCE.put("storage_permission_last_reject_time",
                        System.currentTimeMillis());
            }
        }

        requestForceMap.delete(requestCode);

        return true;
    }

    /**
     * Handles the result of the unknown-sources screen, checking the activity before the map; a
     * mismatch drops the entry. RESULT_OK is reported as a full grant of REQUEST_INSTALL_PACKAGES
     * under REQUEST_CODE_INSTALL, giving listeners the same event shape as a normal grant. Any
     * other result with the force flag set kills the app's own process after 500 ms.
     */
    public void handleSettingsActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE_INSTALL_SETTING) {
            return;
        }

        LogUtil.logI(TAG, "handle package install setting callback");
        if (TextUtils.isEmpty(requestingActivity) || !requestingActivity.equals(activity.toString())) {
            LogUtil.logI(TAG,"activity is invalid");
            // remove request info
            if (requestForceMap != null) {
                requestForceMap.delete(requestCode);
            }
            return;
        }

        if (requestForceMap == null || requestForceMap.size() == 0) {
            LogUtil.logI(TAG,"local mRequestInfoList is empty");
            return;
        }

        int curForceRequestInfoIndex = requestForceMap.indexOfKey(requestCode);
        if (curForceRequestInfoIndex < 0) {
            LogUtil.logI(TAG,"cannot find local requestCode");
            return;
        }

        boolean isForce = requestForceMap.valueAt(curForceRequestInfoIndex);
        if (resultCode == Activity.RESULT_OK) {
            final String[] permissions = new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES};
            Bundle data = new Bundle();
            data.putInt(KEY_PERMISSION_REQUEST, REQUEST_CODE_INSTALL);
            data.putStringArray(KEY_PERMISSION_LIST, permissions);
            data.putIntArray(KEY_GRANT_RESULT, buildGrantResult(permissions));
            EventMgr.getInstance().notify(EVENT_GRANT_PERMISSION, data);
        } else {
            if (isForce) {
                LogUtil.logE(TAG, "handleSettingsActivityResult, force close app");
                ThreadMgr.postToUIThread(new Runnable() {
                    @Override
                    public void run() {
                        Process.killProcess(Process.myPid());
                    }
                }, 500);
            }
        }
        requestForceMap.delete(requestCode);
    }

    /**
     * Builds an all-granted array of the same length, e.g. one permission gives
     * {PERMISSION_GRANTED}.
     */
    public static int[] buildGrantResult(final String[] permissions) {
        int size = permissions.length;
        int[] grantResult = new int[size];
        for (int i = 0; i < size; i++) {
             grantResult[i] = PackageManager.PERMISSION_GRANTED;
        }
        return grantResult;
    }

    /**
     * Below API 26 nothing happens and no entry is recorded. Otherwise it stores the force flag
     * under REQUEST_CODE_INSTALL_SETTING and records the requester before starting, so
     * handleSettingsActivityResult can match the result. requestForceMap must already exist, which
     * requestPackageInstallPermission ensures.
     */
    private void startInstallSourceSetting(Activity activity, boolean isForce) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        requestForceMap.put(REQUEST_CODE_INSTALL_SETTING, isForce);
        requestingActivity = activity.toString();
        try {
            // 注意这个是8.0新API
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, REQUEST_CODE_INSTALL_SETTING);
        } catch (Exception e) {
            // Removes the record when the screen cannot be opened, so no result is expected, and
            // shows a toast instead.
            requestForceMap.delete(REQUEST_CODE_INSTALL_SETTING);
            ToastUtil.showLongToast(activity.getString(R.string.toast_permission_package_install));
        }
    }

    /**
     * Blocks storage requests within two days of the last stored denial. Example: denied at time T
     * and asked again at T + 86,400,000 ms, the difference is not above 172,800,000, so it returns
     * true. It also adds the code to rejectedRequestCodes, so later requests in this process stop
     * at that set even after the window. A zero stored time counts as no denial.
     */
    public boolean isInterceptByStoragePermisson(int requestCode) {
        if (requestCode != REQUEST_CODE_STORAGE) {
            return false;
        }
        long lastRejectTime = UserKv.INSTANCE.getLong("storage_permission_last_reject_time");
        if (lastRejectTime == 0) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        if (currentTime - lastRejectTime > REJECT_INTERVAL_MILLIS) {
            return false;
        }
        rejectedRequestCodes.add(requestCode);
        return true;
    }

    public void requestPackageInstallPermission(Activity activity, boolean isForce) {
        if (requestForceMap == null) {
            requestForceMap = new SparseBooleanArray();
        }
        startInstallSourceSetting(activity, isForce);
    }

    /**
     * Skips, in order, codes already denied, storage requests inside the block window, and a null
     * activity. It then records the pending entry and requester before asking the system, so the
     * callback finds its entry, and posts the rationale dialog.
     */
    public void requestPermissions(Activity activity, final String[] permissions, int requestCode, boolean isForce) {
        if (rejectedRequestCodes.contains(requestCode)) {
            return;
        }
        if (isInterceptByStoragePermisson(requestCode)) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (requestForceMap == null) {
            requestForceMap = new SparseBooleanArray();
        }
        requestForceMap.put(requestCode, isForce);
        requestingActivity = activity.toString();
        ActivityCompat.requestPermissions(activity, permissions, requestCode);

        //show permission rationale
        showPermissionRationale(activity, permissions);
    }

    /**
     * Unlike the four-argument form, this skips the denial and storage-window checks and always
     * records the request as not forced.
     */
    public void requestPermissions(Activity activity, final String[] permissions, int requestCode) {
        if (activity == null) {
            return;
        }
        if (requestForceMap == null) {
            requestForceMap = new SparseBooleanArray();
        }
        requestForceMap.put(requestCode, false);
        requestingActivity = activity.toString();
        ActivityCompat.requestPermissions(activity, permissions, requestCode);

        //show permission rationale
        showPermissionRationale(activity, permissions);
    }

    /**
     * Does nothing if the activity is finishing. Cancel and back press dismiss the dialog and,
     * when forced, finish the activity; confirm dismisses it and opens settings or the install
     * screen according to the request code. The message may wrap to ten lines.
     */
    public void showCustomPermissionDialog(Activity activity, int requestCode, String []permissions, int[] grantResults, final boolean isForce) {
        if (activity.isFinishing()) {
            return;
        }
        DialogUtil.createDialog(activity, activity.getString(R.string.dialog_permission_title),
                buildDeniedMessage(activity, permissions, grantResults), activity.getString(R.string.dialog_permission_cancel),
                activity.getString(R.string.dialog_permission_confirm), (dialog, which) -> {
                    dialog.dismiss();
                    if (isForce) {
                        activity.finish();
                    }
                }, (dialog, which) -> {
                    dialog.dismiss();
                    gotoSettingOrInstall(activity, requestCode, isForce);
                }).setMsgMaxLines(10).setOnBackPressListener(dialog -> {
            dialog.dismiss();
            if (isForce) {
                activity.finish();
            }
        }).show();
    }

    /**
     * Chooses the title and body from the first permission only, e.g. CAMERA_AND_AUDIO_PERMISSIONS
     * shows the camera text; any other first entry gets the generic device text. The dialog is
     * posted to the UI thread after 100 ms and replaces any tips dialog already showing.
     */
    private void showPermissionRationale(Activity activity, String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return;
        }

        String title;
        String content;

        switch (permissions[0]) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                title = activity.getString(R.string.storage_permission_title);
                content = activity.getString(R.string.storage_permission_content);
                break;
            case Manifest.permission.CAMERA:
                title = activity.getString(R.string.camera_permission_title);
                content = activity.getString(R.string.camera_permission_content);
                break;
            case Manifest.permission.RECORD_AUDIO:
                title = activity.getString(R.string.mic_permission_title);
                content = activity.getString(R.string.mic_permission_content);
                break;
            default:
                title = activity.getString(R.string.device_permission_title);
                content = activity.getString(R.string.device_permission_content);
        }

        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PermissionTipsDialog.showDialog(title, content);
            }
        }, 100);
    }

}
