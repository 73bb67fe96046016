/*
 * Reacts to Flutter navigation events: popping the last page, pushing a native route, and
 * returning to native. A push screenshots the current Flutter activity and parses the query-style
 * param into router extras and a map. It then prepares resource state for some routes, tells
 * Dart's lifeCycle module, and opens the route. Two back presses within two seconds on the last
 * page end the process.
 */
package com.tencent.k12gy.module.flutter

import com.tencent.k12gy.common.event.EventMgr
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.utils.ToastUtil
import com.tencent.k12gy.kernel.router.K12Router
import com.tencent.k12gy.module.resource.ResourceNavigateManager
import com.tencent.k12gy.module.video.bean.SourceType
import com.tencent.mjflutter.MJFlutterManager
import com.tencent.mjflutter.NativeHandler
import java.util.HashMap
import kotlin.system.exitProcess

class K12FlutterNavigatorListener : NativeHandler.IFlutterNavigatorListener {
    /**
     * Holds 0 until the first toast, so the first press always shows the toast.
     */
    private var lastBackPressTime = 0L

    override fun onLastPagePop() {
        LogUtil.logI("K12FlutterNavigatorListener", "onLastPagePop")
        val backPressedTime = System.currentTimeMillis()
        // A press at 10000 ms after one at 9000 ms differs by 1000, so the app exits. A press at
        // 12500 ms after 10000 differs by 2500, so it only toasts again.
        if (backPressedTime - lastBackPressTime > 2000) {
            ToastUtil.showCenterToast("再按一次退出程序")
            lastBackPressTime = backPressedTime
        } else {
            K12FlutterManager.instance.currentActivity()?.let {
                it.moveTaskToBack(true)
                it.finish()
            }
            // Runs whether or not an activity was found, ending the whole process with status -1.
            exitProcess(-1)
        }
    }

    override fun onNaitvePush(route: String, param: String, errCode: Int, errMsg: String) {
        K12FlutterManager.instance.currentActivity()?.addScreenShot()
        // With no current activity the push is dropped, and the screenshot above was skipped as
        // well.
        if (K12FlutterManager.instance.currentActivity()?.context == null) {
            return
        }
        val arguments: MutableMap<String, String> = HashMap()
        val router = K12Router.page(route)
        if (param.isNotEmpty()) {
            // Pairs are split on '&' and then '='. An item such as 'a' or 'a=b=c' is dropped, a
            // repeated key keeps its last value in the map, and no URL decoding is done.
            val items = param.split("&")
            items.forEach {
                val str = it.split("=")
                if (str.size == 2) {
                    router.putString(str[0], str[1])
                    arguments[str[0]] = str[1]
                }
            }
        }
        specialLogic(arguments, route)
        // Dart receives the raw param string rather than the parsed map, and no reply is awaited.
        K12FlutterManager.instance.invokeFlutterMethod(
            "lifeCycle",
            "navigate",
            mapOf("route" to route, "arguments" to param),
            null
        )
        router.open()
    }

    override fun onNativePop() {
        // 回到native的话此页面也要关闭，关闭前先对flutter页面截屏
        K12FlutterManager.instance.currentActivity()?.addScreenShot()
        MJFlutterManager.getInstance().releaseController()
        K12FlutterManager.instance.currentActivity()?.finish()
    }

    fun specialLogic(arguments: MutableMap<String, String>, route: String) {
        // section_id takes precedence; otherwise only the video route sets the initial resource.
        // Ids that fail to parse become 0.
        if (route == "cocos" || route == "video" || route == "webview") {
            val sectionId = arguments["section_id"]
            val videoId = arguments["video_id"]
            val courseId = arguments["course_id"]
            val lessonId = arguments["lesson_id"]
            if (sectionId != null) {
                ResourceNavigateManager.setInitResource(sectionId.toLongOrNull() ?: 0)
            } else if (route == "video") {
                ResourceNavigateManager.setInfo(arguments)
                val sourceId = arguments["source_id"]
                val sourceType = arguments["source_type"]
                // source_id is used only when both it and source_type exist and source_type parses
                // to RECOMMEND's ordinal. For example, source_type "abc" parses to null, so
                // video_id is used.
                if (sourceId == null || sourceType == null || sourceType.toIntOrNull() != SourceType.RECOMMEND.ordinal) {
                    ResourceNavigateManager.setInitResource(videoId?.toLongOrNull() ?: 0)
                } else {
                    ResourceNavigateManager.setInitResource(sourceId.toLongOrNull() ?: 0)
                }
            }
            // Independent of the branch above, any course or lesson id on these three routes sends
            // FinishVideoActivity with no payload.
            if (courseId != null || lessonId != null) {
                EventMgr.getInstance().notify("FinishVideoActivity", null)
            }
        }
    }
}
