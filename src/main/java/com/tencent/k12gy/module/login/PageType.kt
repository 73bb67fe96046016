/*
 * The two page kinds a login route can target, with lookups from a string or an int that fall back
 * to NATIVE for unknown input.
 */
package com.tencent.k12gy.module.login

/**
 * 描述: 页面类型
 */
enum class PageType {
    NATIVE, FLUTTER;

    companion object {
        /**
         * Matching is case-sensitive, so "Flutter" yields NATIVE.
         */
        fun getByString(v: String): PageType {
            return when (v) {
                "native" -> NATIVE
                "flutter" -> FLUTTER
                else -> NATIVE
            };
        }

        fun getByInt(v: Int): PageType {
            return when (v) {
                0 -> NATIVE
                1 -> FLUTTER
                else -> NATIVE
            }
        }
    }
}
