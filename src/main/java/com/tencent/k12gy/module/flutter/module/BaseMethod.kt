/*
 * Contract for each channel handler object: it receives the method name, raw arguments and reply
 * callback.
 */
package com.tencent.k12gy.module.flutter.module

import io.flutter.plugin.common.MethodChannel

/**
 * desc : base_method
 */
abstract class BaseMethod {

    abstract fun handleMethod(method: String, arguments: Any?, result: MethodChannel.Result)
}
