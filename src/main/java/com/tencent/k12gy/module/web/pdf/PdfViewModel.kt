/*
 * Holds the PDF page state: the back button visibility and the load URL are observable fields for
 * data binding, and closing is a one-shot event. closePage sets needClosePage to true and
 * broadcasts "ev_close_web_dialog" through EventMgr.
 */
package com.tencent.k12gy.module.web.pdf

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.tencent.architecture.livedata.ProtectedUnPeekLiveData
import com.tencent.architecture.livedata.UnPeekLiveData
import com.tencent.k12gy.common.event.EventMgr
import com.tencent.k12gy.module.base.K12BaseViewModel

class PdfViewModel : K12BaseViewModel() {
    val isBackBtnVisible = ObservableBoolean(false)
    val webLoadUrl = ObservableField("")

    private val closePageEvent = UnPeekLiveData<Boolean>()
    /**
     * Only the mutable private closePageEvent can post; observers get this read-only type.
     */
    val needClosePage: ProtectedUnPeekLiveData<Boolean> = closePageEvent

    fun closePage() {
        closePageEvent.value = true

        EventMgr.getInstance().notify(
            "ev_close_web_dialog",
            null
        )
    }
}
