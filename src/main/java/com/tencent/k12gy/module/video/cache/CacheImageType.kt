/*
 * Names the two kinds of cached video image; reads prefer FRAME_IMAGE over COVER_IMAGE.
 */
package com.tencent.k12gy.module.video.cache

enum class CacheImageType {
    COVER_IMAGE,
    FRAME_IMAGE
}
