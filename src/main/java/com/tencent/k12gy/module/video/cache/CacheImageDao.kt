package com.tencent.k12gy.module.video.cache

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CacheImageDao {
    /**
     * videoId and type are the primary key, so an insert replaces that video's row of the same type.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(cacheImageEntity: CacheImageEntity)

    @Delete
    suspend fun delete(cacheImageEntity: CacheImageEntity)

    @Query("SELECT * FROM cache_image_entity WHERE videoId = :id AND type = :type")
    suspend fun get(id: String, type: Int): CacheImageEntity?
}
