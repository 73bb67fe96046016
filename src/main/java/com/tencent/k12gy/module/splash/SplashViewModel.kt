/*
 * Holds the splash screen's login state and night-mode setup. tryLogin runs AutoLoginMgr off the
 * main thread and publishes the result to loginState, which the splash activity observes to decide
 * when to navigate.
 */
package com.tencent.k12gy.module.splash

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.kernel.router.K12Router
import com.tencent.k12gy.module.base.K12BaseViewModel
import com.tencent.k12gy.module.login.AutoLoginMgr
import com.tencent.k12gy.module.login.UserLoginState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashViewModel : K12BaseViewModel() {
    /**
     * Starts at UNKNOWN, so observers receive a non-final value first and wait for tryLogin.
     */
    private val loginStateLiveData = MutableLiveData<UserLoginState>(UserLoginState.UNKNOWN)
    val loginState: LiveData<UserLoginState> = loginStateLiveData

    fun forbidNightMode() {
        // A failure to set the mode is logged and otherwise ignored.
        try {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        } catch (e: Exception) {
            LogUtil.logE("SplashViewModel", e.toString())
        }
    }

    fun jumpToDevPage() {
        K12Router.page("dev").open()
    }

    fun tryLogin() {
        viewModelScope.launch(Dispatchers.IO) {
            val loginResult = AutoLoginMgr.tryLogin()
            // LiveData.value may only be set on the main thread, hence the switch back from the IO
            // dispatcher.
            withContext(Dispatchers.Main) {
                loginStateLiveData.value = loginResult
            }
        }
    }
}
