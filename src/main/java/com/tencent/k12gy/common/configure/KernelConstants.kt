/*
 * Holds the privacy policy URL as a compile-time constant.
 */
package com.tencent.k12gy.common.configure

object KernelConstants {

    const val PRIVACY_URL = "https://policy.example/document/preview/b098bcd31cb2416fa10a9e7c792351d5"

}
