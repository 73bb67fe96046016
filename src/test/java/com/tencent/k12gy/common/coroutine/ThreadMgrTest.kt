/*
 * Checks that ThreadMgr's post helpers run work on its named sub and file threads and on the main
 * thread, delayed posts included. It also checks that two coroutine scopes run on a log thread and
 * on the default dispatcher's workers.
 */
package com.tencent.k12gy.common.coroutine

import android.os.Looper
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ThreadMgrTest {

    @Test
    fun runsWorkOnItsNamedThreadsAndTheUiThread() {
        val ran = mutableListOf<String>()
        // The list is guarded because these lambdas run on the manager's own threads.
        ThreadMgr.postToSubThread { synchronized(ran) { ran.add(Thread.currentThread().name) } }
        ThreadMgr.postToFileThread { synchronized(ran) { ran.add(Thread.currentThread().name) } }
        shadowOf(ThreadMgr.getInstance().subThreadLooper).idle()
        shadowOf(ThreadMgr.getInstance().fileThreadHandler.looper).idle()
        // Compared as a set because the two threads may finish in either order.
        assertEquals(setOf("QQ_SUB", "QQ_FILE_RW"), synchronized(ran) { ran.toSet() })

        ran.clear()
        ThreadMgr.postToUIThread({ ran.add("delayed") }, 500)
        // Called from the main thread, this runs at once, ahead of the post delayed 500 ms.
        ThreadMgr.getInstance().executeOnUiThread { ran.add("inline") }
        assertEquals(listOf("inline"), ran)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(listOf("inline", "delayed"), ran)
    }

    @Test
    fun coroutineScopesRunOnTheirThreads() = runBlocking {
        assertEquals("log thread", withContext(LogCoroutineScope().coroutineContext) { Thread.currentThread().name })
        val io = withContext(FullLinkCoroutineScope().coroutineContext) { Thread.currentThread().name }
        // Default dispatcher workers carry this name prefix.
        assertEquals(true, io.startsWith("DefaultDispatcher-worker"))
    }
}
