package com.tencent.k12gy.common.report

import com.tencent.k12gy.build.BuildDef
import com.tencent.k12gy.common.configure.KernelConfig

class K12AppEnv {
    companion object {
        /**
         * Stays empty until getAppEnv is first called. Reading the field alone does not recompute
         * it.
         */
        var appEnv = ""

        /**
         * Recomputes the environment ("test" for debug builds or test kernel configs, otherwise "prod") and stores it.
         */
        @JvmName("getAppEnv1")
        fun getAppEnv(): String {
            // Overwrites the stored appEnv on every call, so it follows the current debug flag and
            // kernel config.
            appEnv = if (BuildDef.debug || KernelConfig.debugStatus == 1002 || KernelConfig.debugStatus == 1001) "test" else "prod"
            return appEnv
        }
    }
}
