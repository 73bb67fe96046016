/*
 * Phone login modes; the constructor number is not kept as a property.
 */
package com.tencent.k12gy.module.login

enum class PhoneLoginType(i: Int) {
    PWD(1),
    CODE(16)
}
