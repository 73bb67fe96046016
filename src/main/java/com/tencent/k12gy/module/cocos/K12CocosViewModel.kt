/*
 * Holds the flag whose change to true starts binding the Cocos view.
 */
package com.tencent.k12gy.module.cocos

import androidx.databinding.ObservableBoolean
import com.tencent.k12gy.module.base.K12BaseViewModel

internal class K12CocosViewModel : K12BaseViewModel() {

    val binding = ObservableBoolean(false)

}
