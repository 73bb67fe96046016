/*
 * Routes a login request to the processor that the factory returns for its LoginType and returns
 * that processor's LoginResponse. Each doLogin first gives the lazily built TinyLogin the channel
 * passed to the constructor and attaches it to every processor. Only then does it pick and run the
 * processor, and it keeps that processor for getCurrentLoginType.
 */
package com.tencent.k12gy.kernel.login.tinylogin

import android.os.Bundle
import com.tencent.tiny.TinyChannel
import com.tencent.tinylogin.TinyLogin

/**
 * 登录流程统一管理
 *
 * 负责登录TinyLogin初始化，以及登录流程管理, 区分不同登录类型，选择相应对应的LoginProcessor
 */
class K12TinyLogin(private val mTinyChannel: TinyChannel) {
    private val tinyLoginLazy = lazy { TinyLogin() }

    private val loginFactoryLazy = lazy { DefaultLoginFactory() }

    private val loginFactory by loginFactoryLazy

    private val tinyLogin by tinyLoginLazy

    private var currentProcessor: ILoginProcessor? = null

    /**
     * 处理登录请求
     *
     * @param loginType 登录类型
     * @param loginInfo 登录信息，不同类型登录信息不同
     */
    suspend fun doLogin(loginType: LoginType, loginInfo: Bundle): LoginResponse {
        tinyLogin.tinyChannel = mTinyChannel
        attachTinyLogin(loginFactory, tinyLogin)
        currentProcessor = loginFactory.getProcessorByType(loginType)
        return currentProcessor!!.doLogin(loginInfo)
    }

    /**
     * 获取当前登录类型
     */
    fun getCurrentLoginType(): LoginType {
        // Before any doLogin has run, currentProcessor is null, so PHONE is reported.
        return currentProcessor?.type ?: LoginType.PHONE
    }

    /**
     * 根据登录类型获取对应的LoginProcessor
     */
    fun getProcessorByType(loginType: LoginType): ILoginProcessor {
        // This only looks the processor up; the TinyLogin instance is attached to processors only
        // inside doLogin, so a processor fetched here before any login has no TinyLogin yet.
        return loginFactory.getProcessorByType(loginType)
    }

    private fun attachTinyLogin(factory: ILoginFactory, tinyLogin: TinyLogin) {
        val allProcessors = factory.getAllProcessors()
        if (allProcessors.isEmpty()) {
            return
        }
        allProcessors.forEach {
            it.mTinyLogin = tinyLogin
        }
    }
}
