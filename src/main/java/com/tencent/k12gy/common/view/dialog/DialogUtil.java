/*
 * Static factories that build EduCustomizedDialog instances from a fixed style-and-layout pair.
 * They fill in title, message, buttons or a custom layout through chained setters. Most start from
 * createSimpleDialog; only createOneBtnQUIDialog uses the QUI pair, and
 * createCustomizedThemeDialog sets no layout at all. The text-based factories log the title at
 * info level, and the shorter overloads fill in a null title or a listener and then delegate.
 */
package com.tencent.k12gy.common.view.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.tencent.k12gy.R;
import com.tencent.k12gy.common.log.LogUtil;
import com.tencent.k12gy.common.view.dialog.EduCustomizedDialog.DialogBtn;
import com.tencent.k12gy.common.view.dialog.EduCustomizedDialog.OnDialogBtnClickListener;

public class DialogUtil {

    /**
     * Most factories start here, with the SimpleDialog style plus dialog_simple_layout, whose
     * views the chained setters then fill.
     */
    private static EduCustomizedDialog createSimpleDialog(Context context) {
        EduCustomizedDialog customizedDialog = new EduCustomizedDialog(context, R.style.SimpleDialog);
        customizedDialog.setContentView(R.layout.dialog_simple_layout);
        return customizedDialog;
    }

    /**
     * Same as createSimpleDialog but with the QUI style and layout; only createOneBtnQUIDialog
     * calls it.
     */
    private static EduCustomizedDialog createSimpleQuiDialog(Context context) {
        final EduCustomizedDialog customizedDialog = new EduCustomizedDialog(context, R.style.SimpleDialogQui);
        customizedDialog.setContentView(R.layout.dialog_simple_layout_qui);
        return customizedDialog;
    }

    public static EduCustomizedDialog createDialog(Context context, String title, String msg, String leftBtnText,
                                                   String rightBtnText, OnDialogBtnClickListener leftClickListener,
                                                   OnDialogBtnClickListener rightClickListener) {
        EduCustomizedDialog dlg = createSimpleDialog(context);
        // Touches outside the dialog are turned off; the back key is not changed here.
        dlg.setTitle(title).setMsg(msg).setLeftBtn(leftBtnText, leftClickListener)
                .setRightBtn(rightBtnText, rightClickListener).setCanceledOnTouchOutside(false);

        // Title and message are joined with no separator, so title "Hi" and msg "Ok" log as
        // "title:Himsg:Ok".
        LogUtil.logI("EduCustomizedDialog", "title:" + title + "msg:" + msg);

        return dlg;
    }

    /**
     * 创建只有一个确定按钮的对话框
     */
    public static EduCustomizedDialog createOneBtnDialog(Context context, String title, String msg, String btnText,
                                                         OnDialogBtnClickListener btnClickListener) {
        EduCustomizedDialog dlg = createSimpleDialog(context);
        dlg.setTitle(title).setMsg(msg).setOnlyOneBtn(btnText, btnClickListener).setCanceledOnTouchOutside(false);

        LogUtil.logI("EduCustomizedDialog", "title:" + title + "msg:" + msg);

        return dlg;
    }

    public static EduCustomizedDialog createOneBtnQUIDialog(Context context, String title, String msg, String btnText,
                                                            OnDialogBtnClickListener btnClickListener) {
        EduCustomizedDialog dlg = createSimpleQuiDialog(context);
        dlg.setTitle(title).setMsg(msg).setOnlyOneBtn(btnText, btnClickListener).setCanceledOnTouchOutside(false);

        LogUtil.logI("EduCustomizedQUIDialog", "title:" + title + "msg:" + msg);

        return dlg;
    }

    /**
     * 生成可以定制内容的dialog，与其他对话框不同的是这个对话框不能设置自己的msg
     */
    public static EduCustomizedDialog createCustomizedDialog(Context context, int layoutId, String title,
                                                             String leftBtnText, String rightBtnText,
                                                             OnDialogBtnClickListener leftClickListener,
                                                             OnDialogBtnClickListener rightClickListener) {
        EduCustomizedDialog dlg = createSimpleDialog(context);
        // The custom layout stands in for the message, so setMsg is never called; outside touches
        // are turned off as in createDialog.
        dlg.addCustomizedView(layoutId).setTitle(title).setLeftBtn(leftBtnText,
                leftClickListener)
                .setRightBtn(rightBtnText, rightClickListener).setCanceledOnTouchOutside(false);

        LogUtil.logI("EduCustomizedDialog", "title:" + title);

        return dlg;
    }

    public static EduCustomizedDialog createCustomizedDialog(Context context, int layoutId, String leftBtnText,
                                                             String rightBtnText,
                                                             OnDialogBtnClickListener leftClickListener,
                                                             OnDialogBtnClickListener rightClickListener) {
        // Delegates with a null title, leaving it to setTitle how a null title is shown.
        return createCustomizedDialog(context, layoutId, null, leftBtnText, rightBtnText, leftClickListener,
                rightClickListener);
    }

    public static EduCustomizedDialog createCustomizedOneBtnDialog(Context context, int layoutId, String title,
                                                                   String okBtnText,
                                                                   OnDialogBtnClickListener okClickListener) {
        EduCustomizedDialog dlg = createSimpleDialog(context);
        // Unlike the two-button variant, this leaves the outside-touch setting at the dialog's
        // default.
        dlg.addCustomizedView(layoutId).setTitle(title).setOnlyOneBtn(okBtnText, okClickListener);

        LogUtil.logI("EduCustomizedDialog", "title:" + title);

        return dlg;
    }

    public static EduCustomizedDialog createCustomizedOneBtnDialog(Context context, int layoutId, String okBtnText,
                                                                   OnDialogBtnClickListener okClickListener) {
        return createCustomizedOneBtnDialog(context, layoutId, null, okBtnText, okClickListener);
    }

    /**
     * Returns a dialog with only the given theme, with no content view, title or buttons, so the
     * caller supplies the content before showing it.
     */
    public static EduCustomizedDialog createCustomizedThemeDialog(Context context, int themeId) {
        EduCustomizedDialog dlg = new EduCustomizedDialog(context, themeId);
        return dlg;
    }

    /**
     * Used by CommonLoadingDialog. It sets no title, message or buttons, only the given layout
     * through addCustomizedViewHideBottom.
     */
    public static EduCustomizedDialog createFullyCustomizedDialog(Context context, int layoutId) {
        EduCustomizedDialog dlg = createSimpleDialog(context);
        dlg.addCustomizedViewHideBottom(layoutId);
        return dlg;
    }


    public static EduCustomizedDialog createOneBtnDialog(Context context, String title, String msg,
                                                         String btnText, final boolean dismiss) {
        // With dismiss true, the button closes the dialog passed to onClick. With false, a null
        // listener is passed and setOnlyOneBtn decides what a click does.
        return createOneBtnDialog(context, title, msg, btnText, dismiss ? new OnDialogBtnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, DialogBtn which) {
                dialog.dismiss();
            }

        } : null);
    }
}
