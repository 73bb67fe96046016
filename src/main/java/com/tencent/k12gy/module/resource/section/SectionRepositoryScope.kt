/*
 * Module-internal coroutine scope on Dispatchers.IO only; its context carries no Job for group
 * cancellation.
 */
package com.tencent.k12gy.module.resource.section

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal class SectionRepositoryScope : CoroutineScope{
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO
}
