/*
 * Exposes one JavaScript call, closePage, to the hosted page. registerFunction maps that name to a
 * handler that ignores the URL and parameters and asks the view model to close the page.
 */
package com.tencent.k12gy.module.web.waterproof

import com.tencent.k12gy.kernel.webview.BaseWebBridge
import com.tencent.k12gy.kernel.webview.K12WebJsURL

class WaterProofWebBridge(private val viewModel: WaterProofViewModel) : BaseWebBridge() {

    override fun registerFunction(): HashMap<String, (jsUrl: K12WebJsURL, paramsJson: String) -> Unit> {
        return hashMapOf(
            "closePage" to this::closePage,
        )
    }

    private fun closePage(jsUrl: K12WebJsURL, paramsJson: String) {
        viewModel.closePage()
    }
}
