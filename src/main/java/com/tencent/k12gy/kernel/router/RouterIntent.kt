/*
 * Supplies a base Intent that K12Router fills with the target class and extras.
 */
package com.tencent.k12gy.kernel.router

import android.content.Context
import android.content.Intent

/**
 * 用于不太规范的老页面，跳转时加入一些特有的Flag。
 */
fun interface RouterIntent {
    fun getIntent(ctx: Context): Intent
}
