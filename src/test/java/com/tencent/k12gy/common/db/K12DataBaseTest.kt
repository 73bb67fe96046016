/*
 * Checks that the cached-image table keeps separate rows for one video id when the last
 * constructor value differs. Two inserts for "v1" with values 0 and 1 are each read back by that
 * value. A delete built from the id alone then leaves the value-1 row unreadable.
 */
package com.tencent.k12gy.common.db

import com.tencent.k12gy.module.video.cache.CacheImageEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class K12DataBaseTest {

    @Test
    fun keepsACoverAndAFrameImagePerVideo() = runBlocking {
        val images = k12DB.getCacheImageDao()
        images.insert(CacheImageEntity("v1", byteArrayOf(1), 10, 0))
        images.insert(CacheImageEntity("v1", byteArrayOf(2), 20, 1))
        assertEquals(CacheImageEntity("v1", byteArrayOf(1), 10, 0), images.get("v1", 0))
        assertEquals(CacheImageEntity("v1", byteArrayOf(2), 20, 1), images.get("v1", 1))
        // The entity here carries only the id, so the delete is keyed by the video id and not by
        // the image bytes or size.
        images.delete(CacheImageEntity("v1"))
        assertNull(images.get("v1", 1))
    }
}
