@file:JvmName("K12ApplicationKt")

package com.tencent.k12gy

import android.annotation.SuppressLint
import android.app.Application

@SuppressLint("StaticFieldLeak")
internal var appInstance: Application? = null

/**
 * Throws NullPointerException if called before K12Application.onCreate assigns appInstance.
 */
fun getAppContext(): Application {
  return appInstance!!
}

/**
 * Property form of getAppContext() for Kotlin callers; its getter gets its own JVM name so it
 * does not clash with getAppContext().
 */
val appContext: Application
  @JvmName("appContextProperty") get() = getAppContext()
