/*
 * Contract for an owner to track dialogs by registering and unregistering `BaseDialog` instances.
 */
package com.tencent.k12gy.common.view.dialog;

public interface IDialogRegister {
    void registerDialog(BaseDialog dialog);
    void unregisterDialog(BaseDialog dialog);


}
