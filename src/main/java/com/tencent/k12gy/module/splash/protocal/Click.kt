/*
 * Result of a dialog: AGREE from the right button, DISAGREE from the left.
 */
package com.tencent.k12gy.module.splash.protocal

enum class Click {
    AGREE,
    DISAGREE
}
