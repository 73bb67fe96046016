/*
 * Starts the K12FlutterManager singleton with the Application; runs second in the onCreate list,
 * after KV setup.
 */
package com.tencent.k12gy.module.startup

import android.app.Application
import com.tencent.k12gy.module.flutter.K12FlutterManager

internal class FlutterInitTask : AppStartUpTask{

    override fun init(ctx: Application) {
        //初始化FlutterBridge
        K12FlutterManager.instance.init(ctx)
    }
}
