@file:JvmName("K12DataBaseKt")

package com.tencent.k12gy.common.db

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.tencent.k12gy.appContext

/**
 * @description k12数据库
 */

@Volatile
private var instance: K12DataBase? = null

/**
 * Version 2 keys cache_image_entity by videoId and type, so a video's cover and frame images are
 * kept side by side; the images already cached are copied over.
 */
private val MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE `cache_image_entity_new` (`videoId` TEXT NOT NULL, `data` BLOB NOT NULL, `updateTime` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`videoId`, `type`))")
        database.execSQL("INSERT INTO `cache_image_entity_new` SELECT `videoId`, `data`, `updateTime`, `type` FROM `cache_image_entity`")
        database.execSQL("DROP TABLE `cache_image_entity`")
        database.execSQL("ALTER TABLE `cache_image_entity_new` RENAME TO `cache_image_entity`")
    }
}

/**
 * 初始化数据库
 */
fun initDatabase() {
    // An existing instance returns without taking the lock.
    if (instance != null) {
        return
    }
    synchronized(K12DataBase::class.java) {
        if (instance != null) return
        instance = Room.databaseBuilder(
            appContext,
            K12DataBase::class.java, "k12_database"
        ).addMigrations(MIGRATION_1_2).build()
    }
}

/**
 * 获取数据库实例
 */
fun getK12DB(): K12DataBase {
    // The first call builds the database.
    if (instance == null) {
        initDatabase()
    }
    return instance!!
}

/**
 * Property form of getK12DB() for Kotlin callers; its getter gets its own JVM name so it does not
 * clash with getK12DB().
 */
val k12DB: K12DataBase
    @JvmName("k12DBProperty") get() = getK12DB()
