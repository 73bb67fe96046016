/*
 * Application entry point: it stores itself as the global context before the startup tasks and
 * network-state registration run, so later code can call getAppContext().
 */
package com.tencent.k12gy

import android.app.Application

import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.kernel.network.NetworkState
import com.tencent.k12gy.module.startup.K12StartUpMgr

class K12Application : Application() {
  override fun onCreate() {
    super.onCreate()
    appInstance = this
    K12StartUpMgr.initAppStartUpTask(this)
    NetworkState.register(this)
    LogUtil.logI("K12Application", "k12 gy app start up")
  }
}
