/*
 * Stores the chosen Tiny environment in UserKv by its code, while reading always yields PROD.
 */
package com.tencent.k12gy.common.channel.tiny

import com.tencent.k12gy.common.kv.UserKv

class TinyEnvUtil {
    companion object {

        fun getEnv(): TinyEnvType {
            // Code 0 used as an index picks values()[0], which is PROD by declaration order.
            val index: Int = TinyEnvType.PROD.code
            return TinyEnvType.values()[index]
        }
        fun setEnv(type: TinyEnvType) {
            UserKv.put("tiny_env_type", type.value())
        }

    }

}
