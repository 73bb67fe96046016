package com.tencent.k12gy.module.web.waterproof

import com.tencent.k12gy.common.event.EventMgr
import com.tencent.k12gy.module.base.K12BaseViewModel

class WaterProofViewModel : K12BaseViewModel() {

    /**
     * Broadcasts ev_close_web_dialog with no payload; the EduWebCommonDialog hosting the page
     * closes on it.
     */
    fun closePage() {
        EventMgr.getInstance().notify("ev_close_web_dialog", null)
    }
}
