/*
 * Pre-navigation hook given the route bundle; true cancels the jump.
 */
package com.tencent.k12gy.kernel.router

import android.os.Bundle

/**
 * 切面拦截，用于登录等切口
 */
fun interface Interceptor {
    fun intercept(bundle: Bundle): Boolean
}
