/*
 * Hosts the login screen: it builds its view model and web bridge, hands them and a close proxy to
 * data binding, reads routing parameters from the intent into the view model, and shows a blocking
 * loading dialog whenever the view model's isShowDialog value turns true. The dialog is made
 * lazily, kept while shown and dropped on hide, so each showing after a hide gets a fresh one.
 */
package com.tencent.k12gy.module.login

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import com.tencent.architecture.databinding.DataBindingConfig
import com.tencent.k12gy.R
import com.tencent.k12gy.kernel.router.K12Router
import com.tencent.k12gy.module.base.K12BaseActivity
import com.tencent.k12gy.module.login.bindingadapter.LoginWebBridge

class LoginActivity : K12BaseActivity() {

    private lateinit var mLoginViewModel: LoginViewModel
    private lateinit var loginWebBridge: LoginWebBridge

    private var loadingDialog: Dialog? = null

    /**
     * The dialog cannot be cancelled by back or an outside tap, so only handleLoadingState or
     * onDestroy closes it.
     */
    private fun createLoadingDialog(): Dialog {
        val loadingDialog = Dialog(this)
        loadingDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        loadingDialog.setContentView(R.layout.layout_waiting_for_login)
        loadingDialog.setCancelable(false)
        loadingDialog.setCanceledOnTouchOutside(false)

        val animation =
            AnimationUtils.loadAnimation(this, R.anim.loading_rotate_anim)
        val imageView: View = loadingDialog.findViewById(R.id.loading_img_view)

        animation?.run {
            interpolator = LinearInterpolator()
            imageView.animation = animation
            animation.start()
        }

        return loadingDialog
    }

    private fun readLoginParams() {
        val loginFrom = K12Router.Params.getString(intent, "login_from", "splash")
        val loginFromType = K12Router.Params.getString(intent, "login_from_type", "native")
        val loginTo = K12Router.Params.getString(intent, "login_to", "flutter")
        val loginToType = K12Router.Params.getString(intent, "login_to_type", "flutter")
        // Only the exact string "1" turns transfer on.
        val loginTransfer = K12Router.Params.getString(intent, "login_transfer") == "1"
        val params = K12Router.Params.getParamsMap(intent)
        mLoginViewModel.initLoginTransfer(loginFrom, loginFromType, loginTo, loginToType, loginTransfer, params)
    }

    private fun handleLoadingState(isShow: Boolean) {
        if (isShow) {
            // Repeated true values reuse the open dialog instead of stacking new ones.
            if (loadingDialog == null) {
                loadingDialog = createLoadingDialog()
            }
            loadingDialog?.show()
        } else {
            loadingDialog?.hide()
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    /**
     * mLoginViewModel and loginWebBridge are lateinit, so initViewModel must have run before this,
     * or reading them throws.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_login, 12, mLoginViewModel)
            .addBindingParam(13, loginWebBridge)
            .addBindingParam(1, CloseProxy())
    }

    override fun initViewModel() {
        mLoginViewModel = getActivityScopeViewModel(LoginViewModel::class.java)
        loginWebBridge = LoginWebBridge(mLoginViewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // readLoginParams and the observer both use mLoginViewModel, so this relies on it being
        // set during super.onCreate.
        readLoginParams()
        mLoginViewModel.isShowDialog.observe(this) { handleLoadingState(it) }
        mLoginViewModel.setProtocolText()
    }

    override fun onDestroy() {
        // Dismissing here keeps the dialog window from outliving the activity.
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
    }

    override fun getPageName() = "login"

    /**
     * Inner so close can finish this activity; it is passed to the layout as a binding parameter.
     */
    inner class CloseProxy {
        fun close() {
            finish()
        }
    }
}
