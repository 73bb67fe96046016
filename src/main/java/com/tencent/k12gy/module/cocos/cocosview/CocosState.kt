package com.tencent.k12gy.module.cocos.cocosview

/**
 * The comments show that only OPEN means the page is visible.
 */
enum class CocosState {
    PRELOAD, // 预加载cocos页
    OPEN,    // cocos页可见
    CLOSE,   // cocos页不可见
}
