/*
 * Names the two app processes LogUtil uses as keys. processName is a constructor parameter only
 * and is not stored.
 */
package com.tencent.k12gy.common.log

enum class Process (
    // 进程名称
    processName: String
) {
    /**
     * com.tencent.k12gy
     */
    MAIN("com.tencent.k12gy"),

    /**
     * com.tencent.k12gy:cocos
     */
    COCOS("com.tencent.k12gy:cocos")
}
