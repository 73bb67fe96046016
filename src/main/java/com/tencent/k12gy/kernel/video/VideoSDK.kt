/*
 * Sets up the video playback stack once per process: init attaches the application to
 * EduFramework, configures the EduVodSDKMgr singleton (recorded-video requester, context, product
 * type, environment, player adapter, download database and preload paths), and then routes the log
 * output of both EduLog and ARMLog into LogUtil. A private flag turns repeated calls into no-ops,
 * so init can be reached from several entry points but only the first call's application is used.
 */
package com.tencent.k12gy.kernel.video

import android.app.Application
import com.tencent.edu.arm.player.log.ARMLog
import com.tencent.edu.arm.player.log.IARMLogPrinter
import com.tencent.edu.eduvodsdk.EduVodSDKMgr
import com.tencent.edu.framework.EduFramework
import com.tencent.edu.utils.EduLog
import com.tencent.edu.utils.ILogPrinter
import com.tencent.k12gy.build.BuildDef
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.utils.StorageUtil
import com.tencent.k12gy.common.utils.VideoEnvUtil
import com.tencent.k12gy.module.video.repository.VodSdkRecVideoRequester

object VideoSDK {

    /**
     * Set before any SDK setup call runs, so every later init returns at the guard without
     * configuring anything again.
     */
    private var initialized: Boolean = false

    fun init(application: Application) {
        if (initialized) {
            return
        }

        LogUtil.logI("VideoSDK", "init at this time")

        initialized = true

        // The application is attached to EduFramework before any EduVodSDKMgr setting is made.
        EduFramework.attachApplication(application, "com.tencent.k12pgy" , true)
        EduVodSDKMgr.getInstance().setRecVideoProtocolRequest(VodSdkRecVideoRequester())
        EduVodSDKMgr.getInstance().let {
            it.setContext(application)
            it.setProductType(EduVodSDKMgr.ProductType.K12_GY)
            // QCloud app id
            it.setQCloudAppId(0)
            // The test-environment switch is read once, at the first init; later changes to it are
            // not passed on here because init never runs its body again.
            it.setTestEnvironment(VideoEnvUtil.isVideoTestEnvOpen())
            it.initTxPlayerAdapter()
            it.initSDK( if (BuildDef.debug) 3 else 4)
            it.setDownloadDbPath(StorageUtil.getK12AppVideoDataPath())
            it.armPlayerEnableIPOverHttpDNS(true)
            // The preload cache lives in a preview subfolder of the storage path, for example a
            // storage path of /data/x gives /data/x/preview.
            it.armPlayerPreloadInit(StorageUtil.getStoragePath() + "/preview")

            // Both printers forward each level, with and without a throwable, to the matching
            // LogUtil call, replace a null tag with an empty string, and always return 0.
            EduLog.setLogPrinter(object : ILogPrinter {
                override fun d(tag: String?, msg: String?): Int {
                    LogUtil.logD(tag ?:"", msg)
                    return 0
                }

                override fun e(tag: String?, msg: String?): Int {
                    LogUtil.logE(tag ?:"", msg)
                    return 0
                }

                override fun i(tag: String?, msg: String?): Int {
                    LogUtil.logI(tag?:"", msg)
                    return 0
                }

                override fun w(tag: String?, msg: String?): Int {
                    LogUtil.logW(tag ?:"", msg)
                    return 0
                }

                override fun d(tag: String?, msg: String?, tr: Throwable?): Int {
                    // A null throwable is passed on as an empty string, so LogUtil's third
                    // argument is never null.
                    LogUtil.logD(tag?:"", msg, tr?:"")
                    return 0
                }

                override fun e(tag: String?, msg: String?, tr: Throwable?): Int {
                    LogUtil.logE(tag ?:"", msg, tr?:"")
                    return 0
                }

                override fun i(tag: String?, msg: String?, tr: Throwable?): Int {
                    LogUtil.logI(tag ?:"", msg, tr?:"")
                    return 0
                }

                override fun w(tag: String?, msg: String?, tr: Throwable?): Int {
                    LogUtil.logW(tag ?:"", msg, tr?:"")
                    return 0
                }

            })

            // Applies the same mapping as the EduLog printer, here installed for the ARM player's
            // own logger.
            ARMLog.setLogPrinter( object : IARMLogPrinter {
                override fun d(tag: String?, msg: String?): Int {
                    LogUtil.logD(tag ?:"", msg)
                    return 0
                }

                override fun e(tag: String?, msg: String?): Int {
                    LogUtil.logE(tag ?:"", msg)
                    return 0
                }

                override fun i(tag: String?, msg: String?): Int {
                    LogUtil.logI(tag?:"", msg)
                    return 0
                }

                override fun w(tag: String?, msg: String?): Int {
                    LogUtil.logW(tag ?:"", msg)
                    return 0
                }

                override fun d(tag: String?, msg: String?, tr: Throwable?): Int {
                    LogUtil.logD(tag?:"", msg, tr?:"")
                    return 0
                }

                override fun e(tag: String?, msg: String?, tr: Throwable?): Int {
                    LogUtil.logE(tag ?:"", msg, tr?:"")
                    return 0
                }

                override fun i(tag: String?, msg: String?, tr: Throwable?): Int {
                    LogUtil.logI(tag ?:"", msg, tr?:"")
                    return 0
                }

                override fun w(tag: String?, msg: String?, tr: Throwable?): Int {
                    LogUtil.logW(tag ?:"", msg, tr?:"")
                    return 0
                }

            } )
        }
    }

}
