/*
 * Decodes annex JSON strings into VideoAnnexInfo through one shared, lazily built decoder, and
 * logs and returns an empty object when parsing fails.
 */
package com.tencent.k12gy.module.video.repository

import com.tencent.k12gy.common.log.LogUtil
import kotlin.LazyThreadSafetyMode
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class VideoInfoMgr {
    companion object {
        /**
         * Synchronized lazy initialization gives concurrent first callers of instance one shared
         * object.
         */
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { VideoInfoMgr() }
        val instance by instanceHolder
    }

    private val jsonLazy = lazy {
        Json {
            encodeDefaults = true // 序列化时输出所有字段
            ignoreUnknownKeys = true // 忽略 JSON 中不存在于类中的字段
        }
    }
    private val json by jsonLazy

    fun decodeAnnex(data: String): VideoAnnexInfo {
        return try {
            json.decodeFromString<VideoAnnexInfo>(data)
        }
        catch (e: Exception) {
            LogUtil.logV("VideoInfoMgr", "convert data get wrong: ${e.message}")
            VideoAnnexInfo()
        }
    }
}
