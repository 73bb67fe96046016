package com.tencent.k12gy.module.base

import com.tencent.architecture.base.BaseViewModel

/**
 * 基类实现
 */
open class K12BaseViewModel : BaseViewModel()
