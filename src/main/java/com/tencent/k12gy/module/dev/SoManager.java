/*
 * Lists the shared libraries mapped into this app's processes. It finds running processes whose
 * names start with the package name, reads each one's /proc/<pid>/maps, keeps paths ending in .so,
 * and reports the file names of those under /data/app/. Exceptions are swallowed, so callers get
 * whatever was gathered, possibly an empty list.
 */
package com.tencent.k12gy.module.dev;

import android.app.ActivityManager;
import android.content.Context;

import com.tencent.edu.okhttp.util.IOUtil;
import com.tencent.k12gy.K12ApplicationKt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SoManager {

    private static HashSet<Integer> getProcessIds(Context context, String packageName) {
        HashSet<Integer> processIdSet = new HashSet<>();
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo: activityManager.getRunningAppProcesses()) {
            // Prefix matching also picks up secondary processes with names such as
            // "package:remote".
            if (runningAppProcessInfo.processName.startsWith(packageName)) {
                processIdSet.add(runningAppProcessInfo.pid);
            }
        }
        return processIdSet;
    }


    private static void readLoadedSoPaths(Set<String> soFileList, String filePath) {
        File mapsFile = new File(filePath);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(mapsFile));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.endsWith(".so")) {
                    // A maps line ends with the mapped path, so the first slash marks where the
                    // path starts. For example, "7f12-7f34 r-xp 00000000 fd:01 123
                    // /data/app/x/lib/arm64/libfoo.so" keeps "/data/app/x/lib/arm64/libfoo.so".
                    int i = line.indexOf("/");
                    if (i != -1) {
                        soFileList.add(line.substring(i));
                    }
                }
            }
            reader.close();
        } catch (Exception e) {

        } finally {
            IOUtil.close(reader);
        }
    }


    private static void collectSoFromMaps(int pid, HashSet<String> names) {
        String unitSoFileName = "/proc/" + pid + "/maps";
        File soFile = new File(unitSoFileName);

        // A process that has exited since it was listed has no maps file and is skipped.
        if (soFile.exists() && soFile.isFile()) {
            readLoadedSoPaths(names, soFile.getAbsolutePath());
        }
    }



    public static ArrayList<String> getCurrSOLoaded() {
        ArrayList<String> soList = new ArrayList<>();
        try {
            // A set, so a library mapped by several processes or segments is counted once.
            HashSet<String> mSoFileNames = new HashSet<>();

            HashSet<Integer> targetSet = getProcessIds(K12ApplicationKt.getAppContext(), "com.tencent.k12gy");
            for (Integer targetPid : targetSet) {
                collectSoFromMaps(targetPid, mSoFileNames);
            }
            for (String path : mSoFileNames) {
                if (!path.startsWith("/data/app/")) {
                    continue;
                }
                // For example, "/data/app/x/lib/arm64/libfoo.so" yields "libfoo.so". Identical
                // file names from different directories each appear.
                String[] pieces = path.split("/");
                if (pieces.length > 0) {
                    String embedFileName = pieces[pieces.length - 1];
                    soList.add(embedFileName);
                }
            }
        } catch (Exception e) {
        }
        return soList;
    }
}
