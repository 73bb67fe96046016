/*
 * Starts the X5 web-view kernel for the app. init runs on the calling thread to register a user ID
 * bundle and a TbsListener that only logs download and install events. It then hands initX5 to a
 * sub-thread through ThreadMgr. initX5 applies the TBS settings map first, then calls preInit and
 * initX5Environment, and both report to the same PreInitCallback, which only logs.
 */
package com.tencent.k12gy.kernel.webview

import android.app.Application
import android.os.Bundle
import com.tencent.edu.utils.EduLog
import com.tencent.k12gy.common.coroutine.ThreadMgr
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.utils.DeviceInfo
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsListener

//x5初始化
internal object QbSDK {
    fun init(ctx: Application) {
        val extras = Bundle()
        extras.putString("model", DeviceInfo.getDeviceMode())
        // The serial is the current time in milliseconds, so it differs on each call rather than
        // identifying the device.
        extras.putString("serial", "${System.currentTimeMillis()}")
        QbSdk.setUserID(ctx, extras)
        val preInitCallback = object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {
                LogUtil.logI("QbSDK", " onCoreInitFinished")
            }
            override fun onViewInitFinished(result: Boolean) {
                LogUtil.logI("QbSDK", " onViewInitFinished is $result")
            }
        }

        QbSdk.setTbsListener(object : TbsListener {
            override fun onDownloadFinish(code: Int) {
                LogUtil.logI("QbSdk", "onDownloadFinish")
            }

            override fun onDownloadProgress(progress: Int) {
                LogUtil.logI("QbSdk", "onDownloadProgress:$progress")
            }

            override fun onInstallFinish(code: Int) {
                LogUtil.logI("QbSdk", "onInstallFinish")
            }

        })

        ThreadMgr.postToSubThread {
            initX5(ctx, preInitCallback)
        }
    }


    private fun initX5(ctx: Application, preInitCallback: QbSdk.PreInitCallback) {
        val map = HashMap<String, Any>()
        map["use_speedy_classloader"] = true
        QbSdk.initTbsSettings(map)
        QbSdk.preInit(ctx, preInitCallback)
        QbSdk.initX5Environment(ctx, preInitCallback)
        // This is logged once both calls return, whatever result onViewInitFinished later reports.
        EduLog.i("QbSdk", "x5 webView install success")
    }
}
