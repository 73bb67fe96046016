package com.tencent.k12gy.kernel.runtime.event

// 应用进入前台事件
const val IN_FOREGROUND_EVENT = "ev_InForeground"

// 应用进入后台事件
const val IN_BACKGROUND_EVENT = "ev_InBackground"

// 关闭网页对话框事件
const val CLOSE_WEB_DIALOG_EVENT = "ev_close_web_dialog"

// water proof 返回结果事件
const val WATER_PROOF_RESULT_EVENT = "ev_water_proof_result"
