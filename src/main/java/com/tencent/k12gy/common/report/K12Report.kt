/*
 * Builds analytics events and sends them through the Beacon SDK. Callers either chain a
 * K12ReportBuilder and submit it, or call reportCustomData directly. Both paths fill a parameter
 * map with common fields (environment, device, login, session, page step and referrer) and pass it
 * to doReport, which logs it and posts the Beacon send to a sub thread. Along the way the object
 * keeps lastPage, lastModule and lastPosition, and copies them into K12ReportRefer on a page_exit
 * event so that later events carry them as referrer fields. The a153 field stays empty until
 * initUserID has run.
 */
package com.tencent.k12gy.common.report

import android.content.Context
import android.text.TextUtils
import com.tencent.beacon.event.open.BeaconConfig
import com.tencent.beacon.event.open.BeaconEvent
import com.tencent.beacon.event.open.BeaconReport
import com.tencent.beacon.event.open.EventType
import com.tencent.edu.framework.EduFramework
import com.tencent.edu.utils.EduLog
import com.tencent.feedback.eup.CrashReport
import com.tencent.k12gy.common.coroutine.ThreadMgr
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.utils.DeviceInfo
import com.tencent.k12gy.common.utils.VersionUtil
import com.tencent.k12gy.kernel.login.K12LoginState
import com.tencent.k12gy.kernel.login.LoginState
import com.tencent.qimei.sdk.IQimeiSDK
import com.tencent.qimei.sdk.QimeiSDK
import java.util.HashMap
import java.util.TreeMap

object K12Report {
    const val pageLocationKey = "pagelocation"
    private const val TAG: String = "K12Report"
    private var eventRecords: MutableMap<Int, EventRecord>? = null

    const val LOGIN_TYPE_NORMAL: Int = 1
    const val LOGIN_TYPE_VISITOR: Int = 2

    var isOpenRealTime: Boolean = false

    private var unknownValue = "unknown"
    private var eventLimit = 1000

    /**
     * Set by initUserID; reportCustomData sends it as a153 with every colon turned into a dash.
     */
    var devQiMeiId: String = ""
    var APP_KEY: String = "YOUR_BEACON_APP_KEY"

    /**
     * Last page, module and position seen by reportCustomData; they are copied to K12ReportRefer
     * when a page_exit event is reported.
     */
    var lastPage: String = ""
    var lastModule: String = ""
    var lastPosition: String = ""

    enum class Action {//动作
        CLICK, PAGEVIEW, EXPOSE, DCLICK, TIME, PAUSE, RESUME, PRESS, FASTFORWARD, JUDGE
    }

    /**
     * Collects event parameters in a map and sends them through submit, which adds the common
     * fields via reportCustomData with an empty page argument.
     */
    open class K12ReportBuilder {
        /**
         * Created lazily as a TreeMap on the first addParam call, so parameters stay in key order;
         * it remains null if addParam was never called.
         */
        var mapParam: MutableMap<String, String>? = null
        var isSucceed: Boolean = true //成功/失败
        var elapseMillSeconds: Long = 0 //耗时
        var isRealTime: Boolean = false //是实时事件还是普通事件

        fun setPagelocation(location: Int): K12ReportBuilder {
            addParam(pageLocationKey, location.toString())
            return this
        }

        fun setTarget(target: String?): K12ReportBuilder {
            addParam("target", target)
            return this
        }

        fun setExt1(ext1: String?): K12ReportBuilder {
            addParam("ext1", ext1)
            return this
        }

        fun setExt2(ext2: String?): K12ReportBuilder {
            addParam("ext2", ext2)
            return this
        }

        /**
         * Zero or negative durations add nothing, so an unset duration is left out rather than
         * sent as 0.
         */
        fun setDuration(duration: Long): K12ReportBuilder {
            if (duration <= 0) return this
            addParam("duration", duration.toString())
            return this
        }

        /**
         * An industry id of 0 is left out; negative ids are still added.
         */
        fun setIndustryId(industry_id: Long): K12ReportBuilder {
            if (industry_id == 0L) return this
            addParam("industry_id", industry_id.toString())
            return this
        }

        fun setVODPlayer(vodPlayer: Int): K12ReportBuilder {
            if (vodPlayer <= 0) return this
            addParam("VODPlayer", vodPlayer.toString())
            return this
        }

        fun setModuleName(modalName: String?): K12ReportBuilder {
            addParam("module", modalName)
            return this
        }

        /**
         * EXPOSE and null have no string here, so actionString stays null and addParam leaves any
         * earlier action entry unchanged.
         */
        fun setAction(action: Action?): K12ReportBuilder {
            var actionString: String? = null
            when (action) {
                Action.CLICK -> actionString = "click"
                Action.PAGEVIEW -> actionString = "pageview"
                Action.DCLICK -> actionString = "dclick"
                Action.TIME -> actionString = "time"
                Action.PAUSE -> actionString = "pause"
                Action.RESUME -> actionString = "resume"
                Action.PRESS -> actionString = "press"
                Action.FASTFORWARD -> actionString = "fastforward"
                Action.JUDGE -> actionString = "judge"
                else -> {
                }
            }
            addParam("action", actionString)
            return this
        }

        fun setIsRealTime(bRealTime: Boolean): K12ReportBuilder {
            isRealTime = bRealTime
            return this
        }

        /**
         * Null values are dropped without touching an existing entry, but the map is created
         * first, so a builder given only nulls submits an empty map instead of null.
         */
        fun addParam(name: String, value: String?): K12ReportBuilder {
            if (mapParam == null) {
                mapParam = TreeMap()
            }
            if (value == null) {
                return this
            }
            mapParam!![name] = value
            return this
        }

        /**
         * The page argument is empty, and reportCustomData writes that argument into the page key.
         */
        fun submit(strName: String) {
            K12Report.reportCustomData(strName, "", isSucceed, elapseMillSeconds, mapParam, isRealTime)
        }

        fun setElapseMillSeconds(seconds: Long): K12ReportBuilder {
            elapseMillSeconds = seconds
            return this
        }

        fun setScceed(bSucceed: Boolean): K12ReportBuilder {
            isSucceed = bSucceed
            return this
        }
    }

    private class EventRecord {
        var lastTime: Long = 0
        var eventName: String? = null
    }

    /**
     * Renders the map for logs as key = value pairs, each followed by a semicolon; for a=1, b=2 it
     * gives "a = 1; b = 2; ", and null gives an empty string.
     */
    private fun formatParams(info: Map<String, String>?): String {
        if (info == null) {
            return ""
        }
        val stringBuilder = StringBuilder()
        for ((key, value) in info) {
            stringBuilder.append(key)
            stringBuilder.append(" = ")
            stringBuilder.append(value)
            stringBuilder.append("; ")
        }
        return stringBuilder.toString()
    }

    private fun logInfo(stringLog: String) {
        LogUtil.logI("K12Report", stringLog);
    }

    /**
     * 上报数据底层实现
     */
    fun doReport(
        isSucceed: Boolean = true,
        elapseMillSeconds: Long = -1,
        params: Map<String, String>,
        isRealTime: Boolean = false
    ) {
        LogUtil.logD(
            TAG, "111111  lastPage=%s, lastModule=%s, lastPosition=%s",
            lastPage, lastModule, lastPosition
        )

        logInfo(
            String.format(
                "222222 上报事件名称:%s,成功否:%b,耗时:%d,信息:%s",
                params["event_code"], isSucceed, elapseMillSeconds, formatParams(params)
            )
        )

        // The Beacon send runs on a sub thread, so this method returns before the event is
        // reported; params is not copied here.
        ThreadMgr.postToSubThread {
            sendBeaconEvent(isSucceed, params, isRealTime)
        }
    }


    private fun sendBeaconEvent(isSucceed: Boolean, params: Map<String, String>, isRealTime: Boolean) {
        // The event code comes from the event_code entry, which reportCustomData always sets;
        // realtime events use DT_REALTIME and all others use DT_NORMAL.
        val beaconEvent = BeaconEvent.builder()
            .withAppKey(APP_KEY)
            .withIsSucceed(isSucceed)//标识本次事件的成功与失败
            .withCode(params["event_code"])//事件名称
            .withParams(params) //事件参数
            .withType(if (isRealTime) EventType.DT_REALTIME else EventType.DT_NORMAL)
            .build()
        BeaconReport.getInstance().report(beaconEvent)
    }

    /**
     * Like sendBeaconEvent, but the code is passed separately and the event is always marked as
     * succeeded.
     */
    private fun sendCustomBeaconEvent(code: String, params: Map<String, String>, isRealTime: Boolean) {
        val beaconEvent = BeaconEvent.builder()
            .withAppKey(APP_KEY)
            .withIsSucceed(true)//标识本次事件的成功与失败
            .withCode(code)//事件名称
            .withParams(params) //事件参数
            .withType(if (isRealTime) EventType.DT_REALTIME else EventType.DT_NORMAL)
            .build()
        BeaconReport.getInstance().report(beaconEvent)
    }

    /**
     * Initializes Qimei first with the same app key, then builds a Beacon config with
     * setNeedInitQimei(false), sets logging and the channel ID, and only then calls start.
     */
    fun init(context: Context) {
        //QIMEI 需要初始化
        LogUtil.logE("Report", "initRQD")
        val qimeiSdk: IQimeiSDK = QimeiSDK.getInstance(APP_KEY)
        val result = qimeiSdk
            .setLogAble(true)
            .init(context)
        LogUtil.logI("K12Report", "init result : " + result + " token: " + qimeiSdk.token)

        val config = BeaconConfig.builder().setNeedInitQimei(false).build()
        val beaconReport = BeaconReport.getInstance()
        beaconReport.setLogAble(false)
        beaconReport.setChannelID(VersionUtil.getChannelId())

        var qimei = beaconReport.getQimei(APP_KEY)
        qimei?.qimei36


        beaconReport.start(context, APP_KEY, config)
        eventRecords = HashMap()


    }

    fun initAndroidId(context: Context) {
        val beaconReport = BeaconReport.getInstance()
        beaconReport.setAndroidID(DeviceInfo.getAndroidID(context))
    }

    /**
     * Only a non-empty account uin is registered, with both Beacon and CrashReport; otherwise
     * nothing changes.
     */
    fun initUin() {
        val uin: String = EduFramework.getAccountManager().uin
        if (!TextUtils.isEmpty(uin)) {
            EduLog.w("voken_KernelSetup", "uin = $uin")
            BeaconReport.getInstance().setQQ(uin)
            CrashReport.setUserId(EduFramework.getApplicationContext(), uin)
        }
    }

    /**
     * Reads the QIMEI from DeviceInfo, keeps it for the a153 field and sets it as Beacon's user
     * ID.
     */
    fun initUserID() {
        devQiMeiId = DeviceInfo.getQIMEI()
        BeaconReport.getInstance().setUserID(devQiMeiId)
    }

    /**
     * Page views are always sent as succeeded and realtime, with an elapsed time of -1.
     */
    fun pageViewReport(eventCode: String, page: String, params: MutableMap<String, String>? = null) {
        reportCustomData(eventCode, page, true, -1, params, true)
    }

    /**
     * 对埋点数据进行封装，全部使用此接口上报
     */
    fun reportCustomData(
            eventCode: String,
            page: String = "",
            isSucceed: Boolean = true,
            elapseMillSeconds: Long = -1,
            extraData: MutableMap<String, String>? = null,
            isRealTime: Boolean = false
    ) {
        // When a map is given, it is filled in place, so the caller's map holds all the common
        // fields after this call.
        val map: MutableMap<String, String> = extraData ?: HashMap()
        // Any login state other than NORMAL, including VISITOR, is sent as a visitor login.
        val loginType: Int = if (K12LoginState.getLoginState() == LoginState.NORMAL) {
            LOGIN_TYPE_NORMAL
        } else if (K12LoginState.getLoginState() == LoginState.VISITOR) {
            LOGIN_TYPE_VISITOR
        } else {
            LOGIN_TYPE_VISITOR
        }
        // Module and position keep the caller's values or default to empty strings; page gets a
        // default here but is then set from the page argument.
        if (map["page"] == null) {
            map["page"] = ""
        }
        if (map["module"] == null) {
            map["module"] = ""
        }
        if (map["position"] == null) {
            map["position"] = ""
        }

        map["event_code"] = eventCode //事件名称
        map["page"] = page //页面名称
        map["platform"] = "1"
        map["terminal"] = "native"
        map["env"] = "app"
        map["app_env"] = K12AppEnv.getAppEnv()
        // For example, a QIMEI of ab:cd is sent as ab-cd.
        map["a153"] = devQiMeiId.replace(":", "-")
        map["app_version"] = VersionUtil.getVersionCode().toString()
        map["os_version"] = DeviceInfo.getOSVersion()
        map["uid"] = K12LoginState.getUin()
        map["login_type"] = loginType.toString()
        map["session_id"] = K12ReportSession.id
        map["page_step"] = K12ReportPageStep.pageStep.toString()
        map["refer_page"] = K12ReportRefer.mReferPage
        map["refer_module"] = K12ReportRefer.mReferModule
        map["refer_position"] = K12ReportRefer.mReferPosition
        // The event is queued before the tracking below runs, so the referrer fields it carries
        // are the ones set before this event.
        doReport(isSucceed, elapseMillSeconds, map, isRealTime)

        //判断是否切前后台  是否是从后台到达前台
        if (K12ReportSession.isBackground) {
            K12ReportSession.isBackground = false
            return
        }

        //不是切前后台触发的事件
        if (map["page"] != "") {
            lastPage = map["page"].toString()
        }

        // event_code holds the eventCode argument, so module and position are tracked only for
        // events whose code is exactly click.
        if (map["event_code"] == "click") {
            if (map["module"] != lastModule) {
                lastModule = map["module"].toString()
            }
            if (map["position"] != lastPosition) {
                lastPosition = map["position"].toString()
            }
        }

        // On page_exit, the last page, module and position become the referrer fields sent with
        // the events that follow.
        if (map["event_code"] == "page_exit") {
            K12ReportRefer.setReferPage(lastPage)
            K12ReportRefer.setReferModule(lastModule)
            K12ReportRefer.setReferPosition(lastPosition)
        }
        LogUtil.logD(
            TAG, "333333 referPage=%s, referModule=%s, referPosition=%s",
            K12ReportRefer.mReferPage,
            K12ReportRefer.mReferModule,
            K12ReportRefer.mReferPosition
        )
    }

    /**
     * Sends params as given, with none of the common fields, always marked as succeeded and on a
     * sub thread.
     */
    fun reportCustomData(code: String, params: Map<String, String>, isRealTime: Boolean) {
        ThreadMgr.postToSubThread{
            sendCustomBeaconEvent(code, params, isRealTime)
        }
    }
}
