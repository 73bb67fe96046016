/*
 * Common contract for startup tasks: one init call that takes the Application.
 */
package com.tencent.k12gy.module.startup

import android.app.Application

/**
 * 通用启动器
 */
interface StartUpTask {

    fun init(ctx: Application)
}
