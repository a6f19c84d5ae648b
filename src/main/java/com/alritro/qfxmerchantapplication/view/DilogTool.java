/*
 * Static helpers for the popup views: one shows a blocking spinner dialog, and one copies text to
 * the clipboard and shows a toast.
 */
package com.alritro.qfxmerchantapplication.view;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.alritro.qfxmerchantapplication.tool.ToastUtils;

public class DilogTool {

    /**
     * Reuses the given dialog when it is not null and otherwise creates a spinner-style one.
     * Either way it resets the loading text, makes the dialog non-cancelable and shows it. Callers
     * must keep the returned instance, because a null argument always yields a new dialog.
     */
    public static ProgressDialog BuildProgressDialog(ProgressDialog mProgressDialog,Context context){
        if(mProgressDialog==null){
            mProgressDialog=new ProgressDialog(context);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        mProgressDialog.setMessage("正在加载中");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        return mProgressDialog;
    }



    /**
     * 复制文本到剪贴板，并弹出提示
     * @param context context
     * @param text text
     */
    public static void TextCoty(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(  "Label", text));
        ToastUtils.showLong(context,"已经复制下载地址了");
    }
}
