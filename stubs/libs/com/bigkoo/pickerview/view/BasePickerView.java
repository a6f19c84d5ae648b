// Stand-in for Android-PickerView BasePickerView: shows a picker body in an AlertDialog with title, cancel and submit.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    final PickerOptions options;
    final Context context;

    BasePickerView(PickerOptions options) {
        this.options = options;
        this.context = options.context;
    }

    /** The pickers shown in the dialog. */
    abstract View createBody();

    /** Reads the pickers and hands the choice to the listener. */
    abstract void onSubmit(View submitButton);

    public void show() {
        // Without set texts, the buttons use Android's ok and cancel strings, whereas the library
        // falls back to its own confirm and cancel texts.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(createBody())
                .setPositiveButton(options.submitText != null ? options.submitText : context.getString(android.R.string.ok), null)
                .setNegativeButton(options.cancelText != null ? options.cancelText : context.getString(android.R.string.cancel), null);
        if (options.titleText != null) {
            TextView title = new TextView(context);
            title.setText(options.titleText);
            title.setGravity(Gravity.CENTER);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            title.setPadding(pad, pad, pad, pad);
            if (options.titleSize > 0) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.titleSize);
            }
            // Here a colour of 0 keeps the dialog's own colour, whereas the library would apply 0
            // as fully transparent text.
            if (options.titleColor != 0) {
                title.setTextColor(options.titleColor);
            }
            builder.setCustomTitle(title);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(options.cancelableOutside);
        dialog.show();
        Button submit = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (options.submitColor != 0) {
            submit.setTextColor(options.submitColor);
        }
        if (options.cancelColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(options.cancelColor);
        }
        submit.setOnClickListener(v -> {
            onSubmit(v);
            dialog.dismiss();
        });
    }
}
