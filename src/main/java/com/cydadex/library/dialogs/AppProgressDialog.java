/*
 * Keeps one progress dialog in a static field. showDialog first dismisses the current dialog, then
 * shows a new one that outside touches cannot cancel, unless the context is null or a finishing
 * activity. onDismiss closes the dialog and clears the field.
 */
package com.cydadex.library.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的加载对话框:showDialog 显示(替换正在显示的那个),onDismiss 关闭
 */
public class AppProgressDialog {

    private static ProgressDialog mDialog;

    public static void showDialog(Context context, String message) {
        onDismiss();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(message);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    public static void onDismiss() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                try {
                    mDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // 所在 Activity 已销毁,窗口已不在
                }
            }
            // The field is cleared even when the dialog is no longer showing, so the old dialog
            // and its context are not kept.
            mDialog = null;
        }
    }
}
