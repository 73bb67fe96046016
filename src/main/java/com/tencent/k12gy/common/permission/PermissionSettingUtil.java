/*
 * Sends the user to a screen where this app's permissions can be changed, chosen by the device
 * manufacturer string. jumpPermissionPage is the only public entry point. It hands off to a
 * per-manufacturer helper that does one of three things: start an explicit vendor settings
 * component, launch the first launcher activity of a vendor package, or go straight to the
 * standard application-details screen. Nearly every helper falls back to jumpToAppDetails when the
 * vendor screen cannot be started, and that method only logs its own failure, so most failures end
 * on the details screen or in a log line.
 */
package com.tencent.k12gy.common.permission;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import com.tencent.k12gy.common.log.LogUtil;
import com.tencent.k12gy.common.utils.ToastUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;

public class PermissionSettingUtil {
    private static final String TAG = "PermissionPageManager";
    private Context context;
    /**
     * Package name put into vendor intents, as the action string of several explicit intents and
     * as the extra naming the app; the app-details intent instead reads the running package from
     * the context.
     */
    private String appPackage = "com.tencent.k12gy";

    public PermissionSettingUtil(Context context) {
        this.context = context;
    }

    /**
     * Looks up the given package and opens the app-details screen if it is not installed.
     * Otherwise it queries launcher activities limited to that package, logs each one, and starts
     * only the first through an explicit component. A start failure falls back to app details, but
     * an empty query result only logs and returns.
     */
    private void startLauncherOfPackage(String packagename) {
        // 获取指定包名的应用程序信息
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logE(TAG, e.getMessage());
        }
        if (pi == null) {
            jumpToAppDetails();
            return;
        }
        Intent mIntent = new Intent(Intent.ACTION_MAIN, null);
        mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mIntent.setPackage(pi.packageName);
        // 查询所有符合上面intent条件的应用程序，保存在resolveinfoList中
        List<ResolveInfo> resolveinfoList = context.getPackageManager().queryIntentActivities(mIntent, 0);
        if (resolveinfoList == null || resolveinfoList.size() == 0) {
            LogUtil.logE(TAG, "resolveinfoList is empty");
            return;
        }
        // Logging pass only; it does not affect which activity is chosen below.
        for (int i = 0; i < resolveinfoList.size(); i++) {
            ResolveInfo resolveInfo = resolveinfoList.get(i);
            if (resolveInfo != null && resolveInfo.activityInfo != null) {
                LogUtil.logE(TAG, resolveInfo.activityInfo.packageName + ", " + resolveInfo.activityInfo.name);
            }
        }
        Iterator<ResolveInfo> iterator = resolveinfoList.iterator();
        if (!iterator.hasNext()) {
            LogUtil.logE(TAG, "resolveinfoList is empty");
            jumpToAppDetails();
            return;
        }
        // 只尝试第一个匹配项
        ResolveInfo resolveInfo = iterator.next();
        if (resolveInfo != null) {
            String packageName = resolveInfo.activityInfo.packageName;// 这里的packageName就是要跳转到的应用程序的包名
            String className = resolveInfo.activityInfo.name;// 这个就是要跳转到的Activity

            // A fresh intent holding the resolved package and class makes the launch explicit, so
            // the system opens exactly that activity instead of resolving again.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            // 设置ComponentName参数1:packagename参数2:MainActivity路径
            ComponentName cn = new ComponentName(packageName, className);

            intent.setComponent(cn);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                jumpToAppDetails();
                LogUtil.logE(TAG, e.getMessage());
            }
        }
    }

    /**
     * On API 9 and above it uses the details-settings action with a package: URI built from
     * context.getPackageName(). On API 8 and below it names the settings component directly and
     * passes the package as an extra. The two version checks together cover every SDK level, and
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen.
     */
    private Intent buildAppDetailsIntent() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName(
                    "com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName",
                    context.getPackageName());
        }
        return intent;
    }

    /**
     * Runs getprop for the ROM version property and returns the first line of its output, or null
     * if the command fails with IOException. The caller compares this value using equals on string
     * literals, so a null result simply takes its fallback branch.
     */
    private static String readMiuiVersion() {
        String line;
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec(
                    "getprop " + "ro.miui.ui.version.name");
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            // The finally block closes the reader again; a second close on a closed BufferedReader
            // has no effect, and finally also covers a readLine failure that skips this line.
            input.close();
            return line;
        } catch (IOException ex) {
            LogUtil.logE(TAG, ex.getMessage());
            return null;
        } finally {
            if (null != input) {
                try {
                    input.close();
                } catch (IOException e) {
                    LogUtil.logE(TAG, e.getMessage());
                }
            }
        }
    }

    private void jumpToCoolpadPage() {
        startLauncherOfPackage("com.yulong.android.security:remote");
    }

    /**
     * Starts the vendor permission manager by explicit component with FLAG_ACTIVITY_NEW_TASK; any
     * exception shows a failure toast, logs, and falls back to app details.
     */
    private void jumpToHuaweiPage() {
        try {
            Intent intent = new Intent(appPackage);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");//华为权限管理
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast("跳转失败");
            LogUtil.logE(TAG, e.getMessage());
            jumpToAppDetails();
        }
    }

    /**
     * Final fallback for every path: a start failure here is only logged, so no further screen is
     * tried.
     */
    private void jumpToAppDetails() {
        Intent intent = buildAppDetailsIntent();
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.logE(TAG, e.getMessage());
        }
    }

    /**
     * Same pattern as jumpToHuaweiPage but without the new-task flag: an explicit settings
     * component, and any exception toasts, logs, then opens app details.
     */
    private void jumpToLgPage() {
        try {
            Intent intent = new Intent(appPackage);

            ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.Settings$AccessLockSummaryActivity");//LG的权限管理
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast("跳转失败");
            LogUtil.logE(TAG, e.getMessage());
            jumpToAppDetails();
        }
    }

    /**
     * Uses an implicit action with the default category and passes appPackage as the packageName
     * extra. Only ActivityNotFoundException falls back to app details; other exceptions are not
     * caught here.
     */
    private void jumpToMeizuPage() {
        try {
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", appPackage);
            context.startActivity(intent);
        } catch (ActivityNotFoundException localActivityNotFoundException) {
            LogUtil.logE(TAG, localActivityNotFoundException.getMessage());
            jumpToAppDetails();
        }
    }

    private void jumpToOppoPage() {
        startLauncherOfPackage("com.coloros.safecenter");
    }

    /**
     * No vendor page is tried for this manufacturer; it goes straight to the system details
     * screen.
     */
    private void jumpToSamsungPage() {
        jumpToAppDetails();
    }

    private void jumpToSonyPage() {

        try {
            Intent intent = new Intent(appPackage);
            ComponentName comp = new ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity");//索尼的权限管理页面
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast("跳转失败");
            LogUtil.logE(TAG, e.getMessage());
            jumpToAppDetails();
        }
    }

    private void jumpToVivoPage() {
        startLauncherOfPackage("com.bairenkeji.icaller");
    }

    /**
     * Chooses the editor activity by ROM version. V6 and V7 use one activity class and V8 and V9
     * another, both passing the package in extra_pkgname. Any other value, including null from
     * readMiuiVersion, opens app details without trying a vendor screen.
     */
    private void jumpToMiuiPage() {
        String rom = readMiuiVersion();
        LogUtil.logE(TAG, "goMiaoMiMainager --- rom : " + rom);
        Intent intent1 = new Intent();
        if ("V6".equals(rom) || "V7".equals(rom)) {
            intent1.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent1.setClassName("com.miui.securitycenter",
                    "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent1.putExtra("extra_pkgname", appPackage);
        } else if ("V8".equals(rom) || "V9".equals(rom)) {
            intent1.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent1.setClassName("com.miui.securitycenter",
                    "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent1.putExtra("extra_pkgname", appPackage);
        } else {
            jumpToAppDetails();
            return;
        }
        try {
            context.startActivity(intent1);
        } catch (ActivityNotFoundException localActivityNotFoundException2) {
            LogUtil.logE(TAG, localActivityNotFoundException2.getMessage());
            jumpToAppDetails();
        }
    }

    /**
     * Matches Build.MANUFACTURER exactly through String.equals, so a maker reported with different
     * letter case falls to the default branch and gets the app-details screen.
     */
    public void jumpPermissionPage() {
        String manufacturer = Build.MANUFACTURER;
        LogUtil.logE(TAG, "jumpPermissionPage --- name : " + manufacturer);
        switch (manufacturer) {
            case "HUAWEI":
                jumpToHuaweiPage();
                break;
            case "vivo":
                jumpToVivoPage();
                break;
            case "OPPO":
                jumpToOppoPage();
                break;
            case "Coolpad":
                jumpToCoolpadPage();
                break;
            case "Xiaomi":
                jumpToMiuiPage();
                break;
            case "Meizu":
                jumpToMeizuPage();
                break;
            case "samsung":
                jumpToSamsungPage();
                break;
            case "Sony":
                jumpToSonyPage();
                break;
            case "LG":
                jumpToLgPage();
                break;
            default:
                jumpToAppDetails();
                break;
        }
    }

}
