/*
 * Gives the cocos module a coroutine scope that runs work on Dispatchers.IO, with no Job attached.
 */
package com.tencent.k12gy.common.coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * cocos模块的协程作用域封装
 */
class CocosCoroutineScope  : CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

}
