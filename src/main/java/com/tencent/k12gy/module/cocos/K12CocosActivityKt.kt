/*
 * Event name and launch flag shared by every K12CocosActivity instance.
 */
@file:JvmName("K12CocosActivityKt")

package com.tencent.k12gy.module.cocos

const val COCOS_RELEASE_EVENT: String = "cocos_release"

internal var cocosLaunched = false
