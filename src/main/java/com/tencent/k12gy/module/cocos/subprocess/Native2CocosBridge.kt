/*
 * Sends JavaScript calls from native code into the running Cocos game. Each public method logs and
 * hands a window-level function call to callCocosMethod, which queues it on the Cocos GL thread
 * where evalJavascript runs it; failures at either stage are logged, not thrown.
 */
package com.tencent.k12gy.module.cocos.subprocess

import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.module.cocos.monitor.K12CocosMonitor
import org.cocos2dx.lib.Cocos2dxHelper
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge

/**
 * 游戏各场景所使用的js接口：
 * 1、window.beginGame(params)  Native 游戏初次开始
 * 2、window.cocosShow()   Native 页面切换显示
 * 3、window.cocosHide()   Native 页面切换隐藏
 */
object Native2CocosBridge {
    /**
     * JvmField on an object property makes it a static field, so Java code can reach this object
     * as Native2CocosBridge.instance.
     */
    @JvmField val instance = this

    fun openGame() {
        LogUtil.logD("CocosBridge", "open Game " + K12CocosMonitor.getCocosBgTimeResult())
        // The monitor JSON is inlined as the argument, e.g. window.beginGame({"startTime":0}) when
        // no time was set.
        callCocosMethod("javascript:window.beginGame(" + K12CocosMonitor.getCocosBgTimeResult() + ")")
    }

    fun backgroundHide() {
        LogUtil.logD("CocosBridge", "cocosHide ")
        callCocosMethod("javascript:window.cocosHide()")
    }

    fun foregroundShow() {
        LogUtil.logD("CocosBridge", "cocosShow ")
        callCocosMethod("javascript:window.cocosShow()")
    }

    fun loadEmptyScene() {
        LogUtil.logD("CocosBridge", "loadEmptyScene")
        callCocosMethod("javascript:window.loadEmptyScene()")
    }

    fun reOpenPkScene() {
        LogUtil.logD("CocosBridge", "reOpenPkScene ")
        callCocosMethod("javascript:window.loadPracticeScene()")
    }

    fun callCocosMethod(jsString: String?) {
        LogUtil.logD("CocosBridge", String.format("callCocosMethod %s", jsString))
        try {
            // Scheduling errors are caught here; errors raised while evaluating happen later on
            // the GL thread, which is why evalJavascript has its own catch.
            Cocos2dxHelper.runOnGLThread { evalJavascript(jsString) }
        } catch (e: Exception) {
            LogUtil.logE("CocosBridge", "callCocosMethod exception: " + e.message)
        }
    }

    private fun evalJavascript(jsString: String?) {
        try {
            Cocos2dxJavascriptJavaBridge.evalString(jsString)
        } catch (e: Exception) {
            LogUtil.logE("CocosBridge", "callCocosMethod exception: " + e.message)
        }
    }

}
