package com.tencent.k12gy.common.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.tencent.k12gy.kernel.login.tinylogin.state.TinyLoginStateDao
import com.tencent.k12gy.kernel.login.tinylogin.state.TinyLoginStateEntity
import com.tencent.k12gy.module.video.cache.CacheImageDao
import com.tencent.k12gy.module.video.cache.CacheImageEntity

/**
 * @description k12数据库类
 */
@Database(entities = [TinyLoginStateEntity::class, CacheImageEntity::class], version = 2)
abstract class K12DataBase : RoomDatabase() {

    //获取轻量登陆数据库操作实体类
    abstract val tinyLoginStateDao: TinyLoginStateDao

    //获取图片缓存数据库操作类
    abstract fun getCacheImageDao(): CacheImageDao

}
