/*
 * Lazily reads the app's version name and code from the package manager, and a channel ID from the
 * bundled channel.ini asset, caching each one. An empty string or zero marks a value as not yet
 * loaded, so a real empty or zero value is fetched again on every call.
 */
package com.tencent.k12gy.common.utils

import android.content.pm.PackageInfo
import com.tencent.k12gy.appContext
import com.tencent.k12gy.common.log.LogUtil
import java.io.BufferedReader
import java.io.InputStreamReader

object VersionUtil {

private var versionName = ""
private var versionCode = 0
private var channelId = ""

private fun getPackageInfo(): PackageInfo {
    return appContext.packageManager.getPackageInfo(appContext.packageName, 0)
}

@JvmStatic
fun getVersionName(): String {
    if (versionName.isNotEmpty()) {
        return versionName
    }

    versionName = getPackageInfo().versionName
    LogUtil.logI("getVersionName", "versionName: %s", versionName)

    return versionName
}

@JvmStatic
fun getVersionCode(): Int {
    if (versionCode != 0) {
        return versionCode
    }

    versionCode = getPackageInfo().versionCode
    return versionCode
}

@JvmStatic
fun getChannelId(): String {
    if (channelId.isNotEmpty()) {
        return channelId
    }

    // Any exception, such as a missing asset, is swallowed and leaves channelId empty, so the next
    // call tries again.
    try {
        val asset = appContext.resources.assets.open("channel.ini")
        // Each line is split on '=', and only a key exactly equal to CHANNEL counts. A later match
        // overwrites an earlier one, and any text after a second '=' is dropped.
        BufferedReader(InputStreamReader(asset)).forEachLine {
            val infoList = it.split("=")
            if (infoList.size < 2) {
                return@forEachLine
            }

            if (infoList[0].compareTo("CHANNEL") != 0) {
                return@forEachLine
            }

            channelId = infoList[1]
        }
    } catch (e: Exception) {
    }

    LogUtil.logD("getChannelId", "channelId=%s", channelId)
    return channelId
}
}
