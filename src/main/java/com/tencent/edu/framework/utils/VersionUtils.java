/*
 * Reads install metadata: a channel id parsed from the channel.ini asset and cached statically,
 * and the package version code from PackageManager. Neither method throws on a missing context or
 * a failed lookup; they return null or 0 instead.
 */
package com.tencent.edu.framework.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class VersionUtils {
    /**
     * Stays null until a CHANNEL line is parsed, so a missing file or key means the asset is read
     * again on every later call.
     */
    private static String channelId = null;

    /**
     * 取渠道号,从assets中的channel.ini读取,读到的结果会被缓存
     */
    public static String getChannelIdFromIni(Context context) {
        if (channelId != null) {
            return channelId;
        }

        if (context == null) {
            return null;
        }

        InputStreamReader isReader = null;
        BufferedReader bReader = null;

        try {
            isReader = new InputStreamReader(context.getResources().getAssets().open("channel.ini"));
            bReader = new BufferedReader(isReader);
            String strLine;
            while ((strLine = bReader.readLine()) != null) {
                // split drops trailing empty strings, so "CHANNEL=" yields one element and is
                // skipped. "CHANNEL=a=b" yields three elements and keeps "a".
                String[] arrStrLine = strLine.split("=");
                if (arrStrLine.length < 2) {
                    continue;
                }
                // The loop has no break, so when several CHANNEL lines exist the last one wins.
                if (arrStrLine[0].compareTo("CHANNEL") == 0) {
                    channelId = arrStrLine[1];
                    Log.v("Report", String.format("channel id为：%s", arrStrLine[1]));
                }
            }

        } catch (Exception e) {
            // Every exception is swallowed here, including a missing asset. A value assigned
            // before the failure stays cached.
            Log.v("Report", "设置渠道号失败");
        } finally {
            // Closing the BufferedReader also closes the wrapped reader. The second close below
            // covers the case where only isReader was built.
            if (null != bReader) {
                try {
                    bReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != isReader) {
                try {
                    isReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return channelId;
    }

    /**
     * 返回当前程序版本
     *
     * @return 版本号
     */

    public static int getVersionCode(Context context) {
        // Returns 0 both for a null context and when the package lookup fails, so callers cannot
        // tell the two apart.
        if (context == null) {
            return 0;
        }
        int versionCode = 0;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
