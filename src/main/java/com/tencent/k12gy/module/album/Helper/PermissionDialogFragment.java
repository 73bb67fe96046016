/*
 * Explains a permission before it is requested. The message id lives in the fragment arguments,
 * which survive recreation, while the callback is a plain field set by newInstance and lost with
 * the instance. Each button calls its callback once and the dialog closes; back or an outside tap
 * calls neither.
 */
package com.tencent.k12gy.module.album.Helper;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * 申请权限前的说明弹窗：确定时回调 onConfirm，取消时回调 onCancel。
 */
public class PermissionDialogFragment extends DialogFragment {
    private static final String KEY_MESSAGE = "message";

    private Callback callback;

    public interface Callback {
        void onCancel();

        void onConfirm();
    }

    public static PermissionDialogFragment newInstance(int msgResId, Callback callback) {
        PermissionDialogFragment fragment = new PermissionDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_MESSAGE, msgResId);
        fragment.setArguments(args);
        // Not saved with the arguments, so a recreated fragment has no callback; onCreate handles
        // that case.
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the framework (e.g. after a rotation) the callback is gone, so the dialog
        // closes rather than show buttons that do nothing; asking again shows a new one.
        if (savedInstanceState != null && callback == null) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(requireArguments().getInt(KEY_MESSAGE))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The null checks stop a button on a callback-less dialog from throwing.
                    if (callback != null) {
                        callback.onConfirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (callback != null) {
                        callback.onCancel();
                    }
                })
                .create();
    }
}
