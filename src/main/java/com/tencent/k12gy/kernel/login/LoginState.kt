/*
 * Coarse login states, also passed to callers as ordinals 0 to 2.
 */
package com.tencent.k12gy.kernel.login

enum class LoginState {
    LOGOUT,
    VISITOR,
    NORMAL,
}
