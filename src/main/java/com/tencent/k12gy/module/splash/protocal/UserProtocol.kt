/*
 * Runs a chain of consent dialogs that can be resumed, saving the step reached in UserKv so that a
 * restart resumes at the dialog the user last reached. checkAgree reads the saved step, shows the
 * dialogs from there on, and returns false when a consent dialog is refused or true once the step
 * becomes NONE. The answer to the first age dialog is saved under is_choose_over_fourteen and
 * later picks the over- or under-fourteen privacy dialog. Each dialog is built lazily from ctx,
 * only when first shown.
 */
package com.tencent.k12gy.module.splash.protocal

import android.content.Context
import com.tencent.k12gy.common.kv.UserKv

class UserProtocol(ctx: Context) {

    private val fourteenYouthProtectionDialog by lazy {
        FourteenYouthProtectionDialog(
            ctx
        )
    }

    private val parentAgreeDialog by lazy {
        ParentAgreeDialog(
            ctx
        )
    }

    private val overFourteenPrivacyDialog by lazy { OverFourteenPrivacyDialog(ctx) }
    private val underFourteenPrivacyDialog by lazy { UnderFourteenPrivacyDialog(ctx) }
    private val userPrivacyDialog by lazy {
        UserPrivacyDialog(
            ctx
        )
    }

    companion object {
        /**
         * Holds the step's int code; with no saved value getNextStep reads 0, which is
         * FOURTEEN_YOUTH.
         */
        private val stepKey = "USER_PRIVACY_STEP"
        fun getNextStep(): UserProtocolNextStep {
            return UserProtocolNextStep.valueOf(
                UserKv.instance.getInt(
                    stepKey,
                    0
                )
            )
        }


        fun updateNextStep(step: UserProtocolNextStep) {
            UserKv.instance.put(stepKey, step.value())
        }
    }


    /**
     * Refusing leaves the saved step unchanged, so the next checkAgree shows the same dialog
     * again.
     */
    private suspend fun showChildrenPrivacyDialog(): Boolean {
        if (showWaitForFourteenDialogClick() == Click.DISAGREE) {
            return false
        }
        // Saved before the main dialog opens, so an interrupted run resumes at the main dialog and
        // skips this one.
        updateNextStep(UserProtocolNextStep.USER_PRIVACY)
        return showUserPrivacyDialog()
    }

    private suspend fun showUserPrivacyDialog(): Boolean {
        if (userPrivacyDialog.showWaitForClick() == Click.DISAGREE) {
            return false
        }
        updateNextStep(UserProtocolNextStep.NONE)
        return true
    }

    private suspend fun showWaitForFourteenDialogClick(): Click {
        // Defaults to false, so the under-fourteen dialog shows whenever the age answer was never
        // saved.
        return if (UserKv.instance.getBoolean("is_choose_over_fourteen", false)) {
            overFourteenPrivacyDialog.showWaitForClick()
        } else {
            underFourteenPrivacyDialog.showWaitForClick()
        }
    }

    suspend fun checkAgree(): Boolean {
        when (getNextStep()) {
            // AGREE here means over fourteen, and only DISAGREE leads to the guardian dialog; this
            // branch does not return on success but falls through to the main dialog below.
            UserProtocolNextStep.FOURTEEN_YOUTH -> {
                // 显示未满14岁协议
                val clickFourteenButton = fourteenYouthProtectionDialog.showWaitForClick()
                UserKv.instance.put(
                    "is_choose_over_fourteen",
                    clickFourteenButton == Click.AGREE
                )

                if (clickFourteenButton == Click.DISAGREE) {
                    // 显示监护人协议
                    if (parentAgreeDialog.showWaitForClick() == Click.DISAGREE) {
                        return false
                    }
                }

                // 显示未成年 or 成人协议
                updateNextStep(UserProtocolNextStep.CHILDREN_PRIVACY)
                // The step was saved as CHILDREN_PRIVACY first, so quitting here resumes at this
                // dialog without asking the age again.
                if (showWaitForFourteenDialogClick() == Click.DISAGREE) {
                    return false
                }

            }
            UserProtocolNextStep.PARENT_AGREE -> {
                if (parentAgreeDialog.showWaitForClick() == Click.DISAGREE) {
                    return false
                }
                updateNextStep(UserProtocolNextStep.CHILDREN_PRIVACY)
                return showChildrenPrivacyDialog()
            }
            UserProtocolNextStep.CHILDREN_PRIVACY -> {
                return showChildrenPrivacyDialog()
            }
            UserProtocolNextStep.USER_PRIVACY -> {
                return showUserPrivacyDialog()
            }
            UserProtocolNextStep.NONE -> {
                return true
            }
        }

        // 展示主协议
        updateNextStep(UserProtocolNextStep.USER_PRIVACY)
        // Only the FOURTEEN_YOUTH path reaches this point, since every other branch returns.
        if (userPrivacyDialog.showWaitForClick() == Click.DISAGREE) {
            return false
        }

        // 更新为最后状态
        updateNextStep(UserProtocolNextStep.NONE)
        return true
    }

}
