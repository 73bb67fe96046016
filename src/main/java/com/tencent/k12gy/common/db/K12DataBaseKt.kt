@file:JvmName("K12DataBaseKt")

package com.tencent.k12gy.common.db

import androidx.room.Room
import com.tencent.k12gy.appContext

/**
 * @description k12数据库
 */

@Volatile
private var instance: K12DataBase? = null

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
        ).build()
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
