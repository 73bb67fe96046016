/*
 * Coroutine scope whose whole context is Dispatchers.IO, with no Job to cancel its coroutines
 * together.
 */
package com.tencent.k12gy.module.resource.section

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class SectionReportScope : CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO
}
