/*
 * Persists the nohost switch in UserKv as 1 or 0; only 1 reads as open.
 */
package com.tencent.k12gy.kernel.moa.nohost

import com.tencent.k12gy.common.kv.UserKv

object NoHostUtil {
    fun isNoHostOpen(): Boolean {
        return UserKv.getInt("nohost_env_state") == 1
    }

    fun setNoHostState(isOpen: Boolean) {
        UserKv.put("nohost_env_state", if (isOpen) 1 else 0)
    }
}
