/*
 * Forwards connectivity changes from NetworkState to the error panel view model. Losing the
 * network from Wi-Fi or mobile calls lostNetWorkConnect, and regaining either calls
 * networkAvailable. The listener is added and removed only in onCreate and onDestroy, so the
 * controller must be added to a lifecycle to hear anything.
 */
package com.tencent.k12gy.module.video.controller

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.tencent.k12gy.kernel.network.NetworkState
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel

/**
 * 网络变化监听（广播在主线程回调）：断网时提示并记录状态，恢复时取消待弹出的错误面板
 */
class NetWorkController(private val owner: LifecycleOwner, private val vm: VideoViewModel) :
    DefaultLifecycleObserver, NetworkState.INetworkStateListener {

    override fun onCreate(owner: LifecycleOwner) {
        NetworkState.addNetworkStateListener(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        NetworkState.delNetworkStateListener(this)
    }

    override fun onNetNone2Wifi() {
        vm.errorPanelViewModel.networkAvailable()
    }

    override fun onNetNone2Mobile() {
        vm.errorPanelViewModel.networkAvailable()
    }

    override fun onNetMobile2None() {
        vm.errorPanelViewModel.lostNetWorkConnect()
    }

    override fun onNetWifi2None() {
        vm.errorPanelViewModel.lostNetWorkConnect()
    }

    /**
     * A switch between Wi-Fi and mobile keeps a connection, so the panel is left as it is.
     */
    override fun onNetMobile2Wifi() {}

    override fun onNetWifi2Mobile() {}
}
