/*
 * Pairs each definition with the string used in reports and the radio button id that the
 * definition panel selects.
 */
package com.tencent.k12gy.module.video.viewmodel

import com.tencent.k12gy.R

enum class VideoDefinition(private val definitionValue: String, private val res: Int) {
    SD("sd", R.id.rb_sd),
    HD("hd", R.id.rb_hd),
    SHD("shd", R.id.rb_shd);

    fun resId(): Int = res

    fun value(): String = definitionValue
}
