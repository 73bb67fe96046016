/*
 * Finds activities that handle a VIEW intent for this app's market details URI and turns each into
 * an APPInfo with icon, label and an explicit launch intent. It returns an empty list when nothing
 * matches and null when any exception occurs.
 */
package com.tencent.k12gy.module.user.rate

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

object RateHelper {

    fun getAppList(context: Context): ArrayList<APPInfo>? {
        try {
            val list = ArrayList<APPInfo>()

            val viewIntent = Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + context.packageName))
            // MATCH_DEFAULT_ONLY keeps only activities that declare the default category.
            val activities = context.packageManager.queryIntentActivities(viewIntent, PackageManager.MATCH_DEFAULT_ONLY)
            val size = if (activities == null) 0 else activities.size
            if (activities == null || size == 0) {
                return list
            }

            for (resolveInfo in activities) {
                if (resolveInfo == null) {
                    continue
                }
                val activityInfo = resolveInfo.activityInfo ?: continue

                val pkgName = activityInfo.packageName

                // This package is skipped; the name comparison ignores case.
                if ("com.xiaomi.gamecenter".equals(pkgName, ignoreCase = true)) {
                    continue
                }

                // Naming the component and package sends the launch straight to that store, with
                // no chooser.
                val startIntent = Intent()
                startIntent.component = ComponentName(pkgName, resolveInfo.activityInfo.name)
                startIntent.action = "android.intent.action.VIEW"
                startIntent.data = Uri.parse("market://details?id=" + context.packageName)
                startIntent.setPackage(pkgName)

                val appInfo = APPInfo()
                appInfo.iconDrawable = resolveInfo.loadIcon(context.packageManager)
                // If the label is null, name stays null.
                if (resolveInfo.loadLabel(context.packageManager) != null) {
                    appInfo.name = resolveInfo.loadLabel(context.packageManager).toString()
                }
                appInfo.intent = startIntent
                appInfo.packageName = pkgName

                list.add(appInfo)
            }
            return list
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }
}
