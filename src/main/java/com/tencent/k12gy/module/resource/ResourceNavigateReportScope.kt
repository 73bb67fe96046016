/*
 * CoroutineScope whose context is only Dispatchers.IO, so launched coroutines have no parent Job.
 */
package com.tencent.k12gy.module.resource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

class ResourceNavigateReportScope : CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO
}
