/*
 * Shows a centered popup with name and price fields for one scan-code label, and on confirm hands
 * the entered values back to the ScanCodeLabelEditActivity that opened it. The constructor stores
 * the mode flag, the list position and the starting name and price, and onCreate fills the fields
 * from them and wires the button. When isAdd is true the values go to setScanCodeLabel; otherwise
 * they go to updateScanCodeLabel with the stored position. The popup closes after either call.
 */
package com.alritro.qfxmerchantapplication.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.activity.ScanCodeLabelEditActivity;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;

public class SetLabelEditDilog extends CenterPopupView implements IServerView {

    private TextView mSetLabelName;
    private EditText mSetNameEdite;
    private Button mSetLabelEditButton;
    private EditText mSetPriceEdite;
    /**
     * Selects the mode: true creates a new label, false rewrites the label at position.
     */
    private boolean isAdd = false;
    private Activity activity;
    /**
     * Index of the label being edited; it is only read when isAdd is false.
     */
    private int position;
    private String name;
    private String price;

    public SetLabelEditDilog(Context context, Activity activity, boolean isAdd, int position, String name, String price) {
        super(context);
        this.isAdd = isAdd;
        this.activity = activity;
        this.position = position;
        this.name = name;
        this.price = price;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dilog_scan_code_label_edit;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mSetLabelName = findViewById(R.id.setLabelName);
        mSetNameEdite = findViewById(R.id.setNameEdite);

        mSetPriceEdite = findViewById(R.id.setPriceEdite);

        mSetLabelEditButton = findViewById(R.id.setLabelEditButton);
        // A null price starts the field at 0.00, so the price box is never blank when it opens; a
        // null name leaves the name box empty.
        if (price == null) {
            mSetPriceEdite.setText("0.00");
        } else {
            mSetPriceEdite.setText(price);
        }
        mSetNameEdite.setText(name);
        mSetLabelEditButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = mSetNameEdite.getText().toString();
                String price = mSetPriceEdite.getText().toString();
                // If either field is empty, an alert is shown and the popup stays open so the user
                // can fill it in.
                if (name.equals("") || price.equals("")) {
                    ToastUtils.AlertDialog(getContext(), "提示", "请输入标签名称或价格");
                } else if (activity instanceof ScanCodeLabelEditActivity) {
                    ScanCodeLabelEditActivity scanCodeLabelEditActivity = (ScanCodeLabelEditActivity) activity;
                    if (isAdd) {
                        scanCodeLabelEditActivity.setScanCodeLabel(name, price);
                        dismiss();
                    } else {
                        scanCodeLabelEditActivity.updateScanCodeLabel(name, price, position);
                        dismiss();
                    }
                }
            }
        });
    }

    /**
     * Required by IServerView; this popup sends no request, so both callbacks are empty.
     */
    @Override
    public void getThrowable(Throwable throwable, String mesage) {

    }

    @Override
    public void RequsetBeanSuccess(Object response) {

    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }
}
