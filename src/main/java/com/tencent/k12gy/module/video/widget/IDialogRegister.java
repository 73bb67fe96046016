/*
 * Implemented by a context so each BaseDialog built on it can register itself and later
 * unregister.
 */
package com.tencent.k12gy.module.video.widget;

public interface IDialogRegister {
    /** 注册dialog*/
    void registerDialog(BaseDialog dlg);
    /** 注销dialog*/
    void unregisterDialog(BaseDialog dlg);
}
