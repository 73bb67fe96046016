/*
 * A screen where the user must tick an agreement toggle before submitting an account cancellation
 * request through CancelAccountMgr. If the request succeeds, the screen logs the user out on the
 * IO dispatcher, then starts a visitor login and sends the current uin and login state to Flutter
 * before closing. The three view fields are set in initViews, and the click listeners and handlers
 * later dereference them with !!. For that reason, onCreate has to find the views before it
 * attaches the listeners.
 */
package com.tencent.k12gy.module.user.setting.cancelaccount

import android.graphics.Rect
import android.os.Bundle
import android.view.TouchDelegate
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.ToggleButton
import com.tencent.k12gy.R
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.utils.ToastUtil
import com.tencent.k12gy.common.view.actionbar.CommonActionBar
import com.tencent.k12gy.kernel.login.K12LoginAuthMgr
import com.tencent.k12gy.kernel.login.K12LoginState
import com.tencent.k12gy.kernel.router.K12Router
import com.tencent.k12gy.module.base.CommonActionBarActivity
import com.tencent.k12gy.module.flutter.K12FlutterManager
import com.tencent.pbuserinfo.PbUserinfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CancelAccountActivity : CommonActionBarActivity() {
    private var agreeToggle: ToggleButton? = null
    private var cancelAgreementText: TextView? = null
    private var submitButton: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout id is set before super.onCreate runs, ahead of the findViewById lookups in
        // initViews that depend on this layout.
        setLayoutId(R.layout.activity_cancel_account)
        super.onCreate(savedInstanceState)
        initActionBar()
        // This order matters because initListener dereferences the fields with !!, so calling it
        // before initViews would throw.
        initViews()
        initListener()
    }

    private fun initActionBar() {
        val commonActionBar = CommonActionBar(this)
        commonActionBar.setTitle(resources.getString(R.string.cancel_account_title_tips))
        commonActionBar.setLeftImageView(R.drawable.commonactionbar_back)
        setActionBar(commonActionBar)
    }

    private fun initViews() {
        agreeToggle = findViewById<View>(R.id.tb_agree_agreement) as ToggleButton
        // Each side of the toggle's hit area grows by 2000 px. For example, a 40x40 toggle at
        // (100,100) becomes a touch rectangle from (-1900,-1900) to (2140,2140) in its parent.
        setTouchDelegate(agreeToggle, 2000)
        cancelAgreementText = findViewById<View>(R.id.tv_cancel_account_agreement) as TextView
        submitButton = findViewById<View>(R.id.tb_submit_cancel_account) as Button
    }

    private fun initListener() {
        agreeToggle!!.setOnClickListener { updateSubmitButton(it) }
        cancelAgreementText!!.setOnClickListener { openCancelAgreement(it) }
        submitButton!!.setOnClickListener { onSubmitClick(it) }
    }

    /**
     * This handler only changes the button's look. The button stays clickable while the toggle is
     * unchecked, and onSubmitClick is what actually checks the agreement.
     */
    private fun updateSubmitButton(v: View) {
        if (agreeToggle!!.isChecked) {
            submitButton!!.setBackgroundResource(R.drawable.btn_ffff3b30_corner)
            submitButton!!.setTextColor(-0xc4d0)
        } else {
            submitButton!!.setBackgroundResource(R.drawable.btn_ffbbbbbb_corner)
            submitButton!!.setTextColor(-0x444445)
        }
    }

    private fun openCancelAgreement(v: View) {
        K12Router
            .page("cancelaccountagreement")
            .open()
    }

    private fun onSubmitClick(v: View) {
        // While the toggle is unchecked, a click does nothing and shows no feedback.
        if (agreeToggle!!.isChecked) {
            CancelAccountMgr.submitCancelAccount(object:Callback<PbUserinfo.CancelAccountRsp> {
                override fun onError(errorCode: Int, errorMsg: String) {
                    LogUtil.logE(TAG, "CancelAccount failed, code:%s, msg:%s", errorCode, errorMsg)
                    ToastUtil.showToast("账号注销失败，请重新尝试")
                }

                override fun onSucc(data: PbUserinfo.CancelAccountRsp?) {
                    LogUtil.logI(TAG, "CancelAccount success")
                    ToastUtil.showToast("账号已进入注销缓冲期")
                    MainScope().launch(Dispatchers.IO) {
                        // A null auth manager counts as a failed logout, so result becomes false.
                        val result: Boolean = K12LoginAuthMgr.getInstance()?.logout(true) ?: false

                        // The map is built after logout and before the visitor login, so it
                        // records the uin and the ordinal of the login state at that point.
                        val loginStateMap = hashMapOf<String, Any>(
                            "uin" to K12LoginState.getUin(),
                            "loginState" to K12LoginState.getLoginState().ordinal
                        )
                        // If logout fails, a toast is shown on the main thread and the coroutine
                        // stops, so the screen stays open and no visitor login is started.
                        if (!result) {
                            withContext(Dispatchers.Main) {
                                com.tencent.edu.webview.util.toastcompat.ToastUtil.showToast(this@CancelAccountActivity, "退出登录失败")
                            }
                            return@launch
                        }
                        // The outcome of the visitor login is not checked. The Flutter
                        // notification and finish happen either way.
                        K12LoginAuthMgr.getInstance()?.doVisitorLogin()
                        withContext(Dispatchers.Main) {
                            K12FlutterManager.getInstance().invokeFlutterMethod("user", "login", loginStateMap, null)
                            finish()
                        }
                    }
                }
            })
        }
    }

    companion object {
        private const val TAG: String = "CancelAccountActivity"

        /**
         * 延展 View 触摸区域
         */
        private fun expandTouchArea(
            view: View,
            expandTouchWidth: Int,
            parentView: View
        ) {
            val bounds = Rect()
            // getHitRect gives the bounds in the parent's coordinates, which is the space a
            // TouchDelegate set on the parent works in.
            view.getHitRect(bounds)
            bounds.top -= expandTouchWidth
            bounds.bottom += expandTouchWidth
            bounds.left -= expandTouchWidth
            bounds.right += expandTouchWidth
            // A parent holds only one touchDelegate, so this call replaces any delegate that was
            // there before.
            parentView.touchDelegate = TouchDelegate(bounds, view)
        }

        /**
         * 增加 View 的可点击区域
         */
        fun setTouchDelegate(
            view: View?,
            expandTouchWidth: Int
        ) {
            // The view must be non-null and its parent must be a View, otherwise this line throws.
            // Posting the work waits until layout is done, so the hit rect has its measured size.
            val parentView = view!!.parent as View
            parentView.post { expandTouchArea(view, expandTouchWidth, parentView) }
        }
    }
}
