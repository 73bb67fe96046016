/*
 * Single callback for code that must react when the Cocos scene finishes loading.
 */
package com.tencent.k12gy.module.cocos.subprocess

interface CocosStateListener {
    // cocos初始场景加载完毕
    fun onSceneLoaded()
}
