package com.tencent.k12gy.module.video.cache

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * There is one row per videoId and type, so a video keeps a cover and a frame image. type stores
 * a CacheImageType ordinal, so reordering that enum changes what stored rows mean.
 */
@Entity(tableName = "cache_image_entity", primaryKeys = ["videoId", "type"])
data class CacheImageEntity(
    @ColumnInfo(name = "videoId")
    var videoId: String = "",

    @ColumnInfo(name = "data")
    var data: ByteArray = byteArrayOf(),

    @ColumnInfo(name = "updateTime")
    var time: Long = 0L,

    @ColumnInfo(name = "type")
    var type: Int = 0
) {
    // The byte array is compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CacheImageEntity

        if (videoId != other.videoId) return false
        if (!data.contentEquals(other.data)) return false
        if (time != other.time) return false
        return type == other.type
    }

    override fun hashCode(): Int {
        // contentHashCode matches equals, so byte arrays with the same content hash alike.
        var result = videoId.hashCode()
        result = 31 * result + data.contentHashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + type
        return result
    }
}
