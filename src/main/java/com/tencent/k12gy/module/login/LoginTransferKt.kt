/*
 * Extension functions acting on a LoginTransfer: one closes the current page through the router,
 * and the other builds a route to the target page, attaches the parameters and opens it.
 */
@file:JvmName("LoginTransferKt")

package com.tencent.k12gy.module.login

import android.content.Context
import android.content.Intent
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.kernel.router.K12Router
import com.tencent.k12gy.kernel.router.RouterIntent
import com.tencent.k12gy.module.flutter.K12FlutterManager

/**
 * 关闭当前页面
 */
fun  LoginTransfer.closePage(){
    K12Router.closePage()
}

fun LoginTransfer.jumpToPage() {
    LogUtil.logI("LoginTransfer", "jumpToPage:${this}")
    val routerBuilder = K12Router.page(this.to)
    routerBuilder.putStringMap(params)
    // Flutter targets need the Flutter start intent, which is built only when the router supplies
    // a context at open time.
    if (this.toType == PageType.FLUTTER) {
        routerBuilder.putIntent(object : RouterIntent {
            override fun getIntent(ctx: Context): Intent {
                return K12FlutterManager.getInstance()
                    .getStartFlutterIntent(ctx)
            }
        })
    }
    routerBuilder.open()
}
