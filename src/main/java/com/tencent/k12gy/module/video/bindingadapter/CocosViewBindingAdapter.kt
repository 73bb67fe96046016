/*
 * Data binding adapters that give a K12CocosView2 its native bridge object and turn a CocosState
 * value into a preload, open or close call on that view.
 */
package com.tencent.k12gy.module.video.bindingadapter

import androidx.databinding.BindingAdapter
import com.tencent.k12gy.module.cocos.cocosview.CocosState
import com.tencent.k12gy.module.cocos.cocosview.K12CocosView2
import com.tencent.k12gy.module.cocos.subprocess.Cocos2NativeImpl

object CocosViewBindingAdapter {
    @BindingAdapter(value = ["cocosBridge"], requireAll = false)
    @JvmStatic
    fun setCocosBridge(view: K12CocosView2, cocosBridge: Cocos2NativeImpl) {
        view.registerBridge(cocosBridge)
    }

    @BindingAdapter(value = ["cocosState"], requireAll = false)
    @JvmStatic
    fun setCocosState(view: K12CocosView2, cocosState: CocosState?) {
        // A null state leaves the view untouched, and any state other than the three listed falls
        // through to the empty branch.
        cocosState ?: return

        when(cocosState) {
            CocosState.PRELOAD -> view.preload()
            CocosState.OPEN -> view.open(true)
            CocosState.CLOSE -> view.close()
            else -> {}
        }
    }
}
