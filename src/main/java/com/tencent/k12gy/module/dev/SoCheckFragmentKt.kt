/*
 * Native library file names that SoCheckFragment lists, one row each.
 */
package com.tencent.k12gy.module.dev

/**
 * Array order sets the row order, and each name must match a loaded entry exactly, case included,
 * since membership is tested with ArrayList.contains.
 */
val soLibNames: Array<String> = arrayOf(
    "libwcdb.so",
    "libtvad.so",
    "libtVadNative.so",
    "libssl.so",
    "libreport-guid-lib.so",
    "libqmp.so",
    "libqapmjvmti.so",
    "libqapmSqliteMonitor.so",
    "libqapmMemoryDump.so",
    "libqapmIoMonitor.so",
    "libmmkv.so",
    "libmarsxlog.so",
    "libhttpdns.so",
    "libflutter.so",
    "libfilelog.so",
    "libcurl.so",
    "libcrypto.so",
    "libcocos2djs.so",
    "libc++_shared.so",
    "libbeaconid.so",
    "libarmplayer.so",
    "libarmffmpeg.so",
    "libapp.so",
    "libapmcrash.so",
    "libTiny.so",
    "libTencentSMInApm.so",
    "libBugly-rqd.so",
)
