/*
 * Drives a timed credit-reward panel over the video player through data-binding observables that
 * the layout reads. Both show methods hide the right panel and the top and bottom bars, set the
 * "+N" label and the total from before the award, then start one timed coroutine. That coroutine
 * reveals the total view, swaps the encourage layout for the add-credit layout, plays the total
 * animation, sets the total to its new value and hides the panel. panelJob holds the one running
 * sequence, so any later show or hide call cancels it first.
 */
package com.tencent.k12gy.module.video.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.utils.ToastUtil
import com.tencent.pbencourage.PbEncourage
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EncouragePanelViewModel(val viewModel: VideoViewModel) {
    private var creditRsp: PbEncourage.DoVideoCreditRsp? = null
    /**
     * Shared by the timed sequence and hideEncouragePanel, so a cancelled sequence cannot flip
     * flags after a newer call has set them.
     */
    private var panelJob: Job? = null
    val addCreditType = ObservableField(0)
    val addCreditNum = ObservableField("")
    val totalCreditNum = ObservableField("")
    val encourageName = ObservableField("视频观看")

    val isPanelVisible = ObservableBoolean(false)
    val isEncourageLayoutVisible = ObservableBoolean(false)
    val isAddCreditLayoutVisible = ObservableBoolean(false)
    val isTotalViewVisible = ObservableBoolean(false)
    val isTotalCreditAnimVisible = ObservableBoolean(false)
    val isTotalCreditNumAnim = ObservableBoolean(true)

    fun showEncouragePanel(doVideoCreditRsp: PbEncourage.DoVideoCreditRsp) {
        LogUtil.logI("EncouragePanelViewModel", "showEncouragePanel")
        setOtherPanelState()
        viewModel.isTopAndBottomBarVisible.set(false)
        creditRsp = doVideoCreditRsp
        // The panel first shows the total from before this award, for example 120 total with 20
        // earned shows 100, and the timed sequence later replaces it with 120.
        val totalCreditNumBeforeAdd = doVideoCreditRsp.user_total_credit.get() - doVideoCreditRsp.video_credit.get()
        // Totals above 10000 are shown as a capped label instead of the exact number, both here
        // and after the animation.
        val totalCreditDisplay = if (totalCreditNumBeforeAdd > 10000) {
            "1W+"
        } else {
            "$totalCreditNumBeforeAdd"
        }
        totalCreditNum.set(totalCreditDisplay)
        addCreditNum.set("+ ${doVideoCreditRsp.video_credit.get()}")
        encourageName.set("视频观看")
        isPanelVisible.set(true)
        isEncourageLayoutVisible.set(true)
        setTimeOutTaskForEncourageDialog(0,
            creditRsp!!.user_total_credit.get().toInt(),
            creditRsp!!.is_upper_limit.get(),
            creditRsp!!.credit_limit.get()
        )
    }

    fun showWebExamEncouragePanel(totalCredit:Int, examCredit: Int, isLimit:Boolean, limitCredit:Int) {
        setOtherPanelState()
        viewModel.isTopAndBottomBarVisible.set(false)
        encourageName.set("答对了")
        addCreditNum.set("+ $examCredit")
        totalCreditNum.set("${totalCredit-examCredit}")
        isPanelVisible.set(true)
        isEncourageLayoutVisible.set(true)
        setTimeOutTaskForEncourageDialog(1,totalCredit,isLimit,limitCredit)
    }

    fun hideEncouragePanel() {
        panelJob?.cancel()
        // Cancelling first stops a running sequence from showing views again; the total view goes
        // first and the whole panel 200 ms later.
        panelJob = viewModel.viewModelScope.launch {
            isTotalViewVisible.set(false)

            delay(200)
            isPanelVisible.set(false)
        }
    }

    fun setOtherPanelState() {
        viewModel.hideRightPanel()
    }

    // ----------------- 定时任务 ------------------------------
    fun setTimeOutTaskForEncourageDialog(type: Int,
                                         totalCredit: Int,
                                         isLimit:Boolean,
                                         creditLimit:Int) {
        // The full sequence runs about 4000 ms in viewModelScope. Each call cancels any earlier
        // sequence and launches its own.
        panelJob?.cancel()
        panelJob = viewModel.viewModelScope.launch {
            delay(1000)
            isTotalViewVisible.set(true)
            delay(300)
            // 瞬间完成动画交互
            isEncourageLayoutVisible.set(false)
            isAddCreditLayoutVisible.set(true)
            delay(700)
            // 动效有延时
            delay(100)
            isTotalCreditAnimVisible.set(true)
            delay(200)
            isAddCreditLayoutVisible.set(false)
            delay(500)
            isTotalCreditAnimVisible.set(false)

            // Switched off while the total text is replaced and back on right after it, so the new
            // number gets its own animation pass.
            isTotalCreditNumAnim.set(false)

            delay(200)
            var totalCring = if(totalCredit>10000){
                "1W+"
            }else{
                totalCredit.toString()
            }

            totalCreditNum.set(totalCring)
            isTotalCreditNumAnim.set(true)

            delay(800)
            isTotalViewVisible.set(false)

            delay(200)
            isPanelVisible.set(false)

            // The limit toast appears only after the panel has been hidden.
            if (isLimit){
                ToastUtil.showCenterToast("今日已达${creditLimit}鱼饼上限\n" +
                        "继续学习将不再获得鱼饼哦")
            }
        }
    }

}
