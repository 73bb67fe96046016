/*
 * Names the light, dark and error outcomes of a theme split.
 */
package com.tencent.k12gy.module.login

enum class DivideThemeState {

    LIGHT_MODE,

    DARK_MODE,

    ERROR_MODE
}
