/*
 * Runs every coroutine launched from this scope on one dedicated handler thread, created the first
 * time coroutineContext is read.
 */
package com.tencent.k12gy.common.coroutine

import android.os.Handler
import android.os.HandlerThread
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * 日志模块的协程作用域封装，运行在单独的日志线程上
 */
class LogCoroutineScope : CoroutineScope {

    /**
     * Each scope instance starts its own thread; lazy's default synchronized mode stops concurrent
     * first reads from starting two.
     */
    private val dispatcherHolder: Lazy<HandlerDispatcher> = lazy {
        HandlerThread("log thread").apply {
            start()
        }.let {
            Handler(it.looper).asCoroutineDispatcher()
        }
    }

    private val dispatcher by dispatcherHolder

    override val coroutineContext: CoroutineContext
        get() = dispatcher
}
