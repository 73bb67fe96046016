/*
 * Runs an in-app upgrade. upgradeApp stores the download URL, message and MD5, picks an update
 * mode and opens a dialog. The dialog's button calls startDownload, which hands downloadFile to
 * the long-task thread. downloadFile streams the APK into a temp file and posts progress, finish
 * or failure back to the UI thread through a DownloadCallback. On finish, install checks the MD5,
 * may ask for the package-install permission, and startInstall launches the installer intent.
 * apkUrl, apkFile, updateResult and cancelled are instance fields shared by these steps, so
 * upgradeApp must run before the dialog's button is used.
 */
package com.tencent.k12gy.module.appupdate;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12gy.R;
import com.tencent.k12gy.common.coroutine.ThreadMgr;
import com.tencent.k12gy.common.log.LogUtil;
import com.tencent.k12gy.common.permission.PermissionManager;
import com.tencent.k12gy.common.permission.PermissionsDispatcher;
import com.tencent.k12gy.common.utils.FileUtil;
import com.tencent.k12gy.common.utils.StorageUtil;
import com.tencent.k12gy.common.utils.ToastUtil;
import com.tencent.k12gy.common.view.dialog.DialogUtil;
import com.tencent.k12gy.common.view.dialog.EduCustomizedDialog;
import com.tencent.k12gy.common.view.progress.TextProgressBar;
import com.tencent.k12gy.kernel.runtime.K12AppRunTime;
import com.tencent.k12gy.common.view.dialog.BaseDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AppUpdateMgr {
    private final String logTag = "AppUpdate";
    private static volatile AppUpdateMgr instance;
    private final static int PERMISSION_REQUEST_CODE = 6;
    /**
     * Content-Length reported by the server for the current download; reset to 0 when a download
     * finishes or fails.
     */
    private int contentLength;

    /**
     * upgradeApp maps updateType 0, 1 and 2 to Res_Been_Newest, Res_Can_Update_later and
     * Res_Force_Udpate; Res_Need_Requset_Info is the starting value and is restored after an MD5
     * mismatch.
     */
    public enum UpdateResult {
        Res_Need_Requset_Info,
        Res_Been_Newest, // 已经是最新的
        Res_Force_Udpate, // 强制更新
        Res_Can_Update_later, // 可选更新
    }

    private UpdateResult updateResult = UpdateResult.Res_Need_Requset_Info;
    private String apkUrl;
    private String apkMd5;
    private String updateMsg;
    /**
     * Cleared by every startDownload and set only by cancelDownload; the download loop polls it
     * after each chunk, and the finish and failure callbacks report nothing while it is true.
     */
    private boolean cancelled = false;
    private BaseDialog updateDialog;
    /**
     * Set when the user presses the cancel button of the download-failed dialog.
     */
    private boolean downloadAborted = false;

    private PermissionManager permissionManager;

    public interface ICheckUpdateListener {
        void onCheckUpdate(UpdateResult result, String apkUrl, String desc);
    }

    private ICheckUpdateListener checkUpdateListener;

    /**
     * Double-checked locking: the second null test inside the lock stops two threads from both
     * creating an instance, and volatile makes the fully built object visible to other threads.
     */
    public static AppUpdateMgr getInstance() {
        if (instance == null) {
            synchronized (AppUpdateMgr.class) {
                if (instance == null) {
                    instance = new AppUpdateMgr();
                }
            }
        }
        return instance;
    }

    public AppUpdateMgr() {
        contentLength = 0;
    }

    /**
     * The loop in downloadFile sees the flag only after its current chunk is written, so at most
     * one more 4096-byte read happens before it stops.
     */
    private void cancelDownload() {
        cancelled = true;
        System.gc();
    }

    /**
     * Builds an ACTION_VIEW intent for apkFile with the APK MIME type and starts it from the
     * current activity; if no activity is available, nothing is launched.
     */
    private void startInstall() {
        LogUtil.logI(logTag, "doInstall");
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileUtil.getUriForFile("upgrade_install", apkFile);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            apkUri = Uri.fromFile(apkFile);
        }
        if (apkUri == null) {
            ToastUtil.showToast("doInstall apkUri is null");
            LogUtil.logI(logTag, "doInstall apkUri is null");
            return;
        }
        installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        Activity mainActivity = K12AppRunTime.Companion.getRunTimeInstance().getCurrentActivity();
        boolean permissionGranted = PermissionsDispatcher.checkPackageInstallPermission(mainActivity);
        // On Android R and later, if install permission is not yet granted, the process exits one
        // second after the installer intent is started.
        if (!permissionGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ThreadMgr.postToUIThread(new Runnable() {
                @Override
                public void run() {
                    K12AppRunTime.Companion.getRunTimeInstance().exitK12Process();
                }
            },1000);
        }
        if (mainActivity != null) {
            mainActivity.startActivity(installIntent);
        }
    }

    private File apkFile;

    interface DownloadCallback {
        void onProgress(int cur, int total);

        void onDownloadFinish();

        void onDownloadFailed(int resultcode);
    }

    /**
     * Synchronized on the instance. An empty URL still fails through the callback, posted so that
     * it runs on the UI thread after this method returns.
     */
    private synchronized void startDownload(final DownloadCallback callback) {
        cancelled = false;
        if (TextUtils.isEmpty(apkUrl)) {
            ThreadMgr.postToUIThread(new Runnable() {
                @Override
                public void run() {
                    callback.onDownloadFailed(-1);
                }
            });
            return;
        }
        String fileDownloadPath = StorageUtil.getAppCanUseTempPath();
        String filepath = fileDownloadPath + "/" + "k12" + ".apk";            //先删除文件，再进行下载
        apkFile = null;
        apkFile = new File(filepath);
        // The old file must be deleted first, because downloadFile returns without writing
        // anything when the destination already exists.
        apkFile.delete();
        LogUtil.logI(logTag, "download, file path: " + apkFile.getAbsolutePath());
        ThreadMgr threadMgr = ThreadMgr.getInstance();
        threadMgr.getLongTaskThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                downloadFile(apkUrl, apkFile, callback);
            }
        });
        // Optional updates close the dialog once downloading starts, so progress is shown in a
        // notification instead.
        if (updateResult == UpdateResult.Res_Can_Update_later) {
            AppUpdateNotificationMaker.INSTANCE.showNotify(1,updateMsg);
        }
    }

    /**
     * HTTP status of the latest connection; passed to onDownloadFailed. It keeps the previous
     * value if the request throws before a status is read.
     */
    private int responseCode;

    /**
     * Runs on the long-task thread. Success is judged only by bytesRead == total. For example,
     * Content-Length 5000000 with 5000000 bytes written finishes, while a missing length (-1)
     * never matches and is reported as a failure.
     */
    private void downloadFile(String urlStr, final File destFile, final DownloadCallback callback) {
        LogUtil.logI(logTag, "downloadInSubThread, download url: " + urlStr);
        InputStream in = null;
        // bytes written so far and the expected length (-1 while unknown)
        int bytesRead = 0;
        int total = -1;
        HttpURLConnection connection = null;
        OutputStream output = null;
        try {
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            responseCode = connection.getResponseCode();
            connection.setReadTimeout(20000);
            in = connection.getInputStream();
            // Returning here still runs the finally block: bytesRead 0 against total -1 leads to
            // onDownloadFailed unless cancelled.
            if (destFile.exists()) {
                LogUtil.logI(logTag, "destFile.exists()");
                in.close();
                connection.disconnect();
                return;
            }
            destFile.createNewFile();
            output = new FileOutputStream(destFile);
            // HttpURLConnection returns -1 when the length is unknown.
            final int totalLength = connection.getContentLength();
            contentLength = totalLength;
            total = totalLength;
            // An initial 0-progress report lets the UI set the bar's maximum before any bytes
            // arrive.
            ThreadMgr.postToUIThread(new Runnable() {
                @Override
                public void run() {
                    callback.onProgress(0, totalLength);
                }
            });
            byte data[] = new byte[4096];
            long lastTime = 0;
            int count;
            while ((count = in.read(data)) != -1) {
                output.write(data, 0, count);
                bytesRead += count;

                long currentTime = SystemClock.uptimeMillis();
                // Progress posts are throttled to about one per second of uptime; lastTime starts
                // at 0, so the first chunk reports right away.
                if (currentTime - lastTime > 1000) {
                    lastTime = currentTime;
                    final int cur = bytesRead;
                    ThreadMgr.postToUIThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onProgress(cur, totalLength);
                        }
                    });
                }
                // Breaking still flushes and runs the finally block, so streams are closed; the
                // cancelled flag then suppresses the result callback.
                if (isCancelled()) {
                    connection.disconnect();
                    in.close();
                    LogUtil.logI(logTag, "l.isCancel() break");
                    break;
                }
            }
            output.flush();
        } catch (MalformedURLException e) {
            LogUtil.logI(logTag, "MalformedURLException");
        } catch (IOException e) {
            LogUtil.logI(logTag, "IOException:" + e.getMessage());
        } catch (Exception e) {
            LogUtil.logI(logTag, "Exception:" + e.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
                if (output != null) {
                    output.close();
                }
                // Captured as a final local so the UI-thread runnable can read it.
                final boolean finalTotal = bytesRead == total;

                LogUtil.logI(logTag, "bytesRead:%d, total:%d", bytesRead, total);

                ThreadMgr.postToUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (finalTotal) {
                            if (!cancelled) {
                                // apkFile is reassigned on the UI thread, the same thread that
                                // install later reads it on.
                                apkFile = destFile;
                                callback.onDownloadFinish();
                            }
                        } else {
                            if (!cancelled) {
                                callback.onDownloadFailed(responseCode);
                            }
                        }
                    }
                });

            } catch (Exception e) {
                // If closing a stream fails, failure code 2 is reported instead of the normal
                // result, again skipped when cancelled.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (!cancelled) {
                            callback.onDownloadFailed(2);
                        }
                    }
                };
                ThreadMgr.getInstance().getUIThreadHandler().post(runnable);
                LogUtil.logE(logTag, "output.close, exception :" + e.getMessage());
            }
        }
    }

    private boolean isCancelled() {
        return cancelled;
    }

    private void resetUpdateResult() {
        updateResult = UpdateResult.Res_Need_Requset_Info;
    }

    private void showInstallFailedToast() {
        Activity activity = K12AppRunTime.Companion.getRunTimeInstance().getCurrentActivity();
        if (activity != null) {
            ToastUtil.showToast("安装失败，请重试或者前往官网下载");
        }
    }

    private int retryCount;
    private boolean installPending;

    /**
     * Checks run in order: apkFile and MD5 present, file exists, checksum matches. Only then does
     * it install, so a tampered or partial file never reaches the installer.
     */
    public void install() {
        LogUtil.logI(logTag, "install downloaded apk file");
        if (apkFile == null || TextUtils.isEmpty(apkMd5)) {
            LogUtil.logE(logTag, "install fail, file not exist or md5 is empty");
            return;
        }
        if (!apkFile.exists()) {
            ToastUtil.showToast("安装包文件不存在，请重新下载更新安装");
            LogUtil.logE(logTag, "install fail, file not exist");
            return;
        }
        boolean md5Correct = FileMd5Checker.checkMD5(apkMd5, apkFile);
        if (!md5Correct) {
            LogUtil.logE(logTag, "downloaded apk file has been changed!");
            // Resetting the result marks the update state as needing fresh server information.
            resetUpdateResult();
            showInstallFailedToast();
            return;
        }
        // On API 26 to 29 installing goes through PermissionManager. It is created once, so its
        // grant listener is registered once, and it calls startInstall only for request code 6.
        // Other versions install directly.
        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            LogUtil.logI(logTag, "install request permission");
            if (permissionManager == null) {
                permissionManager = new PermissionManager();
                permissionManager.registerGrantObserver(new PermissionManager.GrantListener() {
                    @Override
                    public void onGrant(int requestCode, String[] permissions, int[] grantResults) {
                        if (requestCode == PERMISSION_REQUEST_CODE) {
                            LogUtil.logI(logTag, "request permission success");
                            startInstall();
                        }
                    }
                });
            }
            Activity activity = K12AppRunTime.Companion.getRunTimeInstance().getCurrentActivity();
            if (activity != null) {
                // Whether the update is forced is passed along with the permission request.
                permissionManager.checkPackageInstallPermission(activity, updateResult == UpdateResult.Res_Force_Udpate);
            }
        } else {
            startInstall();
        }
    }

    /**
     * Creates a fresh dialog and callback on each call, including when the user retries from the
     * failure dialog.
     */
    private void showUpdateDialog() {
        final Activity currentActivity = K12AppRunTime.Companion.getRunTimeInstance().getCurrentActivity();
        updateDialog = new BaseDialog(currentActivity,R.style.CustomDialogQui);
        updateDialog.setContentView(R.layout.dlg_app_update);
        final TextProgressBar progressBar = updateDialog.findViewById(R.id.progress);
        final TextView updateButton = updateDialog.findViewById(R.id.btn_upadte);
        final LinearLayout progressContainer = updateDialog.findViewById(R.id.progress_container);
        TextView updateMsgView = updateDialog.findViewById(R.id.tv_update_msg);
        ImageView closeImageView = updateDialog.findViewById(R.id.bottom_close);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.logI(logTag, "update canceled");
                updateDialog.dismiss();
            }
        });
        // A forced update cannot be dismissed by tapping outside, but the close button still
        // dismisses it.
        if (updateResult == UpdateResult.Res_Force_Udpate) {
            updateDialog.setCanceledOnTouchOutside(false);
        }
        if (!TextUtils.isEmpty(updateMsg)) {
            updateMsgView.setText(updateMsg);
        }
        final DownloadCallback downloadCallback = new DownloadCallback() {
            @Override
            public void onDownloadFailed(int resultcode) {
                LogUtil.logI(logTag, "download onDownloadFailed!");
                if (updateDialog != null) {
                    updateDialog.dismiss();
                    updateDialog = null;
                }
                contentLength = 0;
                String content = "更新下载失败！请在良好的网络环境下重新下载。";
                String leftButton = "取消";
                String rightButton = "重新下载";
                DialogUtil.createDialog(K12AppRunTime.Companion.getRunTimeInstance().getCurrentActivity(), "更新失败", content, leftButton, rightButton, new EduCustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn type) {
                        downloadAborted = true;
                        dialog.dismiss();
                        if (updateResult == UpdateResult.Res_Force_Udpate) {
                            LogUtil.logE(logTag, "update download system exit");
                            if (K12AppRunTime.Companion.getRunTimeInstance().getCurrentActivity() != null) {
                                ToastUtil.showToast("强制升级失败，即将退出APP");
                            }
                            ThreadMgr.postToUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    K12AppRunTime.Companion.getRunTimeInstance().exitK12Process();
                                }
                            },1000);
                        }
                        // Notification error state is shown for both forced and optional updates.
                        AppUpdateNotificationMaker.INSTANCE.onDownloadError();
                    }
                }, new EduCustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn type) {
                        dialog.dismiss();
                        ThreadMgr.getInstance().getUIThreadHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                showUpdateDialog();
                            }
                        });
                    }
                }).show();
            }

            @Override
            public void onDownloadFinish() {
                LogUtil.logI(logTag, "download onDownloadFinish!");
                if (progressBar != null) {
                    progressBar.setMax(100);
                    progressBar.setProgress(100);
                }
                contentLength = 0;
                AppUpdateNotificationMaker.INSTANCE.onDownloadFinish();
                install();
            }

            @Override
            public void onProgress(final int cur, final int total) {
                progressBar.setMax(total);
                progressBar.setProgress(cur);
                float progress = 0;
                if (total > 0) {
                    progress = cur * 100.0f / total;
                }
                LogUtil.logD(logTag, "download onProgress: " + progress);
                AppUpdateNotificationMaker.INSTANCE.setDownloadProgress((int) progress);
            }
        };
        updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
            }
        });
        updateDialog.show();
        // Kept in a field so the update button can dismiss the dialog for optional updates while
        // the download continues.
        dialog = updateDialog;
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden so one dialog cannot start two downloads; the progress bar
                // takes its place.
                updateButton.setVisibility(View.GONE);
                progressContainer.setVisibility(View.VISIBLE);
                startDownload(downloadCallback);
                if (updateResult == UpdateResult.Res_Can_Update_later) {
                    dialog.dismiss();
                    ToastUtil.showToast("正在下载安装包，请稍后");
                }
            }
        });
    }

    private Dialog dialog;

    /**
     * Values are stored before branching, so even type 0 overwrites them. A type other than 0, 1
     * or 2 keeps the previous updateResult and still shows the dialog.
     */
    public void upgradeApp(int updateType, String apkUrl, String updateMsg, String apkMd5) {
        this.apkUrl = apkUrl;
        this.updateMsg = updateMsg;
        this.apkMd5 = apkMd5;
        if (updateType == 0) {
            updateResult = UpdateResult.Res_Been_Newest;
            LogUtil.logI(logTag, "checkUpdate, update type: " + updateType + ", no update");
            ToastUtil.showToast("已经是最新版本");
            return;
        } else if (updateType == 2) {
            updateResult = UpdateResult.Res_Force_Udpate;
            LogUtil.logI(logTag, "checkUpdate, update type: " + updateType + ", force update, md5 = " + apkMd5);
        } else if (updateType == 1) {
            updateResult = UpdateResult.Res_Can_Update_later;
            LogUtil.logI(logTag, "checkUpdate, update type: " + updateType + ", optional update, md5 = " + apkMd5);
        }
        showUpdateDialog();
    }
}
