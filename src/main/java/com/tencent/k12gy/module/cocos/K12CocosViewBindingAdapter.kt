/*
 * When the binding flag turns true, this data binding adapter registers the native bridge on the
 * Cocos view and opens it. A false value does nothing, so the view is never closed from here.
 */
package com.tencent.k12gy.module.cocos

import androidx.databinding.BindingAdapter
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.module.cocos.cocosview.K12CocosView2
import com.tencent.k12gy.module.cocos.subprocess.Cocos2NativeImpl

object K12CocosViewBindingAdapter {
    // 绑定cocos事件
    @JvmStatic
    @BindingAdapter(value = ["cocos2NativeImpl", "binding"], requireAll = true)
    fun cocosBinding(view: K12CocosView2, cocos2NativeImpl: Cocos2NativeImpl, binding: Boolean) {
        if (binding) {
            LogUtil.logI("K12CocosViewBindingAdapter", "binding")
            view.registerBridge(cocos2NativeImpl)
            view.open()
        }
    }

}
