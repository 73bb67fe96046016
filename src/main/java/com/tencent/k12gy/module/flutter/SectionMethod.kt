/*
 * Handles the section module's calls. update_section stores a map argument as resource navigation
 * info, and clear_section clears it. Both reply success(null), but any other method name gets no
 * reply at all.
 */
package com.tencent.k12gy.module.flutter

import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.module.flutter.module.BaseMethod
import com.tencent.k12gy.module.resource.ResourceNavigateManager
import io.flutter.plugin.common.MethodChannel

object SectionMethod: BaseMethod() {

    override fun handleMethod(
        method: String,
        arguments: Any?,
        result: MethodChannel.Result
    ) {
        if(method == "update_section") {
            // A non-map argument is answered at once without touching the stored info.
            if(arguments !is Map<*, *>) {
                result.success(null)
                return
            }
            try {
                // The generic key and value types are not checked by this cast. Any exception here
                // is logged, and success is still sent.
                ResourceNavigateManager.setInfo(arguments as MutableMap<String, String>)
            }catch (e: Exception) {
                LogUtil.logE(TAG, "lesson_id is wrong: ${e.message}")
            }
            result.success(null)
        }else if(method == "clear_section") {
            ResourceNavigateManager.clearAll()
            result.success(null)
        }
    }

    private const val TAG = "SectionRepository"


}
