/*
 * Stores the video test environment switch in UserKv as 1 or 0; only 1 reads as open.
 */
package com.tencent.k12gy.common.utils

import com.tencent.k12gy.common.kv.UserKv

object VideoEnvUtil {
    fun isVideoTestEnvOpen(): Boolean {
        return UserKv.instance.getInt("video_env_state") == 1
    }

    fun setVideoTestEnvOpen(isOpen: Boolean) {
         UserKv.instance.put("video_env_state", if (isOpen) 1 else 0)
    }
}
