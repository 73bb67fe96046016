/*
 * Names the storage module constant; its string is a plain constructor parameter, not a stored
 * property.
 */
package com.tencent.k12gy.module.flutter

enum class K12ModuleMethod(name: String) {
    STORAGR("storage"),
}
