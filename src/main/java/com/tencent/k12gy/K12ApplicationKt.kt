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
