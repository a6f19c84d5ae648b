/*
 * Offers two blocking loading indicators. One is a Dialog whose content is built in code as a
 * centred vertical column holding a spinner and a label. The other is a helper that creates a
 * ProgressDialog when none is passed in, or reuses the one given, and shows it. Neither can be
 * cancelled by the user, so the caller keeps the returned dialog in order to dismiss it.
 */
package com.alritro.qfxmerchantapplication.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Modal spinner shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context);
        // With cancelable set to false, neither the back key nor a touch outside closes the
        // dialog; only a dismiss call does.
        setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // This converts 24 dp to pixels; at density 2.0, for example, each side gets 48 px of
        // padding.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("正在加载中");
        layout.addView(text);
        setContentView(layout);
    }

    /** A new dialog for the given screen. */
    public static LoadingDialog getInstance(Context context) {
        // Each call builds a new dialog, and nothing is cached between calls.
        return new LoadingDialog(context);
    }

    /** Shows the spinner dialog, creating it when null, and returns it. */
    public static ProgressDialog buildProgressDialog(ProgressDialog progressDialog, Context context) {
        // A non-null dialog is shown again as it is, with its earlier style and message unchanged.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("正在加载中");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        // The caller should store the returned dialog and pass it back on the next call, so that
        // later calls reuse it.
        return progressDialog;
    }
}
