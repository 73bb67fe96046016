/*
 * checkUpdate reads the current uin from the login state, gives HtmlCheckUpdate the device brand,
 * model and OS version plus the storage path, and then asks for a forced offline-package update
 * check for the fixed appId. Nothing is returned to the caller.
 */
package com.tencent.k12gy.kernel.webview

import com.tencent.edu.webview.offline.HtmlCheckUpdate
import com.tencent.k12gy.appContext
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.utils.DeviceInfo
import com.tencent.k12gy.common.utils.StorageUtil
import com.tencent.k12gy.kernel.login.K12LoginState

object K12OfflineWebMgr {

    private val appId: String = "YOUR_OFFLINE_APP_ID"

    fun checkUpdate() {
        val uin = K12LoginState.getUin()
        HtmlCheckUpdate.initDeviceInfo(
            DeviceInfo.getDeviceBrand(), DeviceInfo.getDeviceMode(),
            DeviceInfo.getOSVersion()
        )
        HtmlCheckUpdate.initEnv(StorageUtil.getStoragePath())
        // The callback only logs the loaded and report codes, and the trailing true is passed
        // straight through to checkUpdateForce.
        HtmlCheckUpdate.checkUpdateForce(appContext, appId, uin, object : HtmlCheckUpdate.CheckUp.LoadedBack {
            override fun loaded(code: Int) {
                LogUtil.logI(
                    "K12OfflineWebMgr",
                    "checkUpdateForce loaded %s",
                    code
                )
            }

            override fun onReport(code: Int) {
                LogUtil.logI(
                    "K12OfflineWebMgr",
                    "checkUpdateForce onReport %s",
                    code
                )
            }
        }, true)



    }

}
