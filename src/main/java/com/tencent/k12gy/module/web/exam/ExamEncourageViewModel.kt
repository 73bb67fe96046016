/*
 * Drives a reward panel through observable fields that a bound layout reads for its text and
 * visibility. showEncouragePanel fills in the counts, shows the panel and starts a timed coroutine
 * in the exam view model's scope, which hides the reward popup, animates the total and finally
 * hides the panel. Only one sequence runs at a time, because hideEncouragePanel and each new show
 * cancel the stored job first.
 */
package com.tencent.k12gy.module.web.exam

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.utils.ToastUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ExamEncourageViewModel(val examViewModel: ExamViewModel) {
    /**
     * Holds the running timed sequence so the next call can cancel it; without this, two timelines
     * would toggle the same flags.
     */
    private var panelJob: Job? = null

    /**
     * 以下是鱼饼弹窗的相关状态和事件
     */
    /**
     * 获得的类型
     */
    val addCreditType = ObservableField(1)

    /**
     * 获得的数量
     */
    val addCreditNum = ObservableField("")

    /**
     * 总数量
     */
    val totalCreditNum = ObservableField("")

    /**
     * 当前获取类型的名称
     */
    val encourageName = ObservableField("练习奖励")

    val isPanelVisible = ObservableBoolean(true)

    /**
     * 鱼饼激励的弹窗
     */
    val isEncourageLayoutVisible = ObservableBoolean(false)
    /**
     * 动画过程中展示的明细
     */
    val isAddCreditLayoutVisible = ObservableBoolean(false)
    /**
     * 原始的总的明细
     */
    val isTotalViewVisible = ObservableBoolean(false)
    /**
     * 总的鱼饼的动画显示
     */
    val isTotalCreditAnimVisible = ObservableBoolean(false)
    val isTotalCreditNumAnim = ObservableBoolean(true)

    fun hideEncouragePanel() {
        // Runs in the exam view model's scope and cancels any earlier show or hide sequence.
        panelJob?.cancel()
        panelJob = examViewModel.viewModelScope.launch {
            isTotalViewVisible.set(false)
            delay(200)
            isPanelVisible.set(false)
        }
    }

    /**
     * The full timeline lasts 3700 ms (1000+700+100+200+500+200+800+200), and the limit toast
     * appears only at its end, after the panel is hidden.
     */
    fun setTimeOutTaskForEncourageDialog(totalCredit: Int, isLimit: Boolean, creditLimit: Int) {
        panelJob?.cancel()
        panelJob = examViewModel.viewModelScope.launch {
            delay(1000)
            isEncourageLayoutVisible.set(false)
            delay(700)
            isTotalViewVisible.set(true)
            delay(100)
            isTotalCreditAnimVisible.set(true)
            delay(200)
            delay(500)
            isTotalCreditAnimVisible.set(false)
            isTotalCreditNumAnim.set(false)
            delay(200)
            // Totals above 10000 show as "1W+", so 10001 gives "1W+" while 10000 still gives
            // "10000".
            totalCreditNum.set(if (totalCredit > 10000) "1W+" else "$totalCredit")
            isTotalCreditNumAnim.set(true)
            delay(800)
            isTotalViewVisible.set(false)
            delay(200)
            isPanelVisible.set(false)
            if (isLimit) {
                ToastUtil.showCenterToast("今日已达${creditLimit}鱼饼上限\n继续学习将不再获得鱼饼哦")
            }
        }
    }

    fun showEncouragePanel(totalCredit: Int, examCredit: Int, isLimit: Boolean, limitCredit: Int) {
        LogUtil.logI("ExamEncourageViewModel", "showEncouragePanel")
        // The panel first shows the total without this exam's credit. For example, total 120 and
        // exam 20 show "100", and the sequence replaces it with "120" at 2700 ms.
        totalCreditNum.set(if (totalCredit - examCredit > 10000) "1W+" else "${totalCredit - examCredit}")
        addCreditNum.set("+ $examCredit")
        encourageName.set("练习奖励")
        isPanelVisible.set(true)
        isEncourageLayoutVisible.set(true)
        setTimeOutTaskForEncourageDialog(totalCredit, isLimit, limitCredit)
    }
}
