/*
 * Marks the app-level Glide module that Glide's annotation processor finds at build time.
 */
package com.tencent.k12gy.common.glide

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class EduGlideModule : AppGlideModule() {
}
