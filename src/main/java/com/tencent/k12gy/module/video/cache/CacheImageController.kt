/*
 * Stores video thumbnails as PNG bytes in the Room cache table and reads them back, keyed by video
 * id and image kind. Writes go through the DAO's replacing insert, so each video holds at most one
 * image per CacheImageType. Reads prefer the frame image and fall back to the cover. A miss
 * returns an empty array rather than null.
 */
package com.tencent.k12gy.module.video.cache

import android.graphics.Bitmap
import com.tencent.k12gy.common.db.k12DB
import com.tencent.k12gy.common.log.LogUtil
import java.io.ByteArrayOutputStream

class CacheImageController {
    companion object {
        suspend fun cacheBitmap(videoId: String, bitmap: Bitmap?, type: CacheImageType) {
            if (bitmap == null) {
                return
            }
            LogUtil.logI("CacheImageController", "start")
            val out = ByteArrayOutputStream()
            // PNG is lossless, so the quality value 80 is ignored by the encoder.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, out)
            val data: ByteArray = out.toByteArray()
            // The bitmap is recycled here, so callers must not draw or reuse it after passing it
            // in.
            bitmap.recycle()
            LogUtil.logI("CacheImageController", "videoId " + videoId)
            k12DB.getCacheImageDao().insert(
                CacheImageEntity(
                    videoId = videoId,
                    data = data,
                    time = System.currentTimeMillis(),
                    type = type.ordinal
                )
            )
        }

        suspend fun getCacheBitmap(videoId: String): ByteArray {
            var data = k12DB.getCacheImageDao().get(videoId, CacheImageType.FRAME_IMAGE.ordinal)
            if (data == null) {
                data = k12DB.getCacheImageDao().get(videoId, CacheImageType.COVER_IMAGE.ordinal)
            }
            LogUtil.logI("CacheImageController", "videoId $videoId data ${data?.data?.size ?: 0}")
            return data?.data ?: byteArrayOf()
        }
    }
}
