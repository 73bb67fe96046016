/*
 * Wraps the mobile-number verification SDK. init passes configuration built from fixed companion
 * constants to the SDK singleton, along with the application context. One shared K12MobileInfo
 * holds the latest verification result. setMobileInfo copies fields from an SDK result into that
 * object and records the current time. clear swaps in a fresh empty object, so a reference
 * obtained earlier from getMobileInfo keeps the old data. All of this state lives in the
 * companion, so it is shared across the whole process.
 */
package com.tencent.k12gy.module.login

import com.tencent.k12gy.appContext
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.oedmobileverifyexample.OEDMobileVerify
import com.tencent.oedmobileverifyexample.OEDMobileVerifyMgr

class MobileVerifyMgr {

    /**
     * Strings stay null and numbers stay 0 until setMobileInfo fills them; lastRefreshTimestamps
     * holds wall-clock milliseconds.
     */
    class K12MobileInfo {
        var mobile: String? = null
        var token: String? = null
        var carrierType: Int = 0
        var vType: Int = 0
        var channel: Int = 0
        var lastRefreshTimestamps: Long = 0
    }

    companion object {
        private val appId = "YOUR_APP_ID"
        private val appName = "youxue"
        private val appKey = "YOUR_APP_KEY"
        private val appSecret = "YOUR_APP_SECRET"
        private val host = "app.example"
        private var bizId = 600002
        private var mobileInfo: K12MobileInfo = K12MobileInfo()

        fun getMobileInfo(): K12MobileInfo{
            return mobileInfo
        }

        /**
         * Builds a new init object on each call, writing appId into two of its fields.
         */
        private fun buildInitInfo(): OEDMobileVerifyMgr.OEDMobileInitInfo {
            val initInfo = OEDMobileVerifyMgr.OEDMobileInitInfo()
            initInfo.e = appId
            initInfo.d = appKey
            initInfo.b = appId
            initInfo.c = appName

            initInfo.j = true
            initInfo.f = 1000
            initInfo.g = bizId
            initInfo.h = "111222202020202"
            initInfo.i = "gyfudao"

            initInfo.a = host
            return initInfo
        }

        fun clear() {
            mobileInfo = K12MobileInfo()
        }

        fun init() {
            OEDMobileVerifyMgr.getInstance().initVerifyMobile(appContext, buildInitInfo())
            LogUtil.logI("EEEE", "init")
        }

        fun setMobileInfo(info: OEDMobileVerify.OEDMobileInfo) {
            mobileInfo.run {
                carrierType = info.g
                channel = info.i
                mobile = info.e
                token = info.f
                vType = info.h
                lastRefreshTimestamps = System.currentTimeMillis()
            }

        }
    }
}
