/*
 * Centered popup for one dining table. It shows the table number, opens the table's code image or
 * its orders in other activities, and saves an edited number to the server. onCreate calls find to
 * bind the views and listeners, then fills the edit box with the current number. The save button
 * runs requestTable, which sends the new number with the table id and opens a progress dialog. The
 * IServerView callbacks close that dialog and report errors; on success they ask the owning
 * ScanCodeTableSettingFragment to reload its tables, then close the popup.
 */
package com.alritro.qfxmerchantapplication.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.activity.ScanCodeTableImageActivity;
import com.alritro.qfxmerchantapplication.activity.ScanCodeTableOrderActivity;
import com.alritro.qfxmerchantapplication.bean.PublicBean;
import com.alritro.qfxmerchantapplication.fragment.ScanCodeSetting.ScanCodeTableSettingFragment;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;

import java.util.HashMap;

public class TableInfoImageFileDilog extends CenterPopupView implements IServerView {
    private TextView mScanCodeTableInfoName;
    private EditText mScanCodeTableInfoNameEdit;
    private Button mScanCodeTableInfoNameButton;
    private LinearLayout mDownLoadLayout;
    private LinearLayout mScanCodeTableInfoCodeImageLayout;
    private LinearLayout mScanCodeTableInfoDataLayout;
    /**
     * Created in requestTable and dismissed in both callbacks, so it links a request to its reply.
     */
    ProgressDialog progressDialog;
    /**
     * mid and table go unchanged as intent extras to both activities; id identifies the table
     * record in the update request.
     */
    String mid;
    String table;
    ScanCodeTableSettingFragment scanCodeTableSettingFragment;
    private String id;


    public TableInfoImageFileDilog(Context context, String table, String mid, String id, ScanCodeTableSettingFragment scanCodeTableSettingFragment) {
        super(context);
        this.mid = mid;
        this.scanCodeTableSettingFragment = scanCodeTableSettingFragment;
        this.table = table;
        this.id = id;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.table_info_dilog;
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
        // find must run first because it assigns mScanCodeTableInfoNameEdit, which is still null
        // before that call.
        find();
        mScanCodeTableInfoNameEdit.setText(table);
    }

    private void find() {
        mScanCodeTableInfoName = findViewById(R.id.ScanCodeTableInfoName);
        mScanCodeTableInfoNameEdit = findViewById(R.id.ScanCodeTableInfoNameEdit);
        mScanCodeTableInfoNameButton = findViewById(R.id.ScanCodeTableInfoNameButton);
        mDownLoadLayout = findViewById(R.id.DownLoadLayout);
        mScanCodeTableInfoCodeImageLayout = findViewById(R.id.ScanCodeTableInfoCodeImageLayout);
        mScanCodeTableInfoDataLayout = findViewById(R.id.ScanCodeTableInfoDataLayout);
        // The title uses the number the popup was opened with, so it does not change while the
        // user edits the box.
        mScanCodeTableInfoName.setText("当前餐桌 " + table + "号");

        mScanCodeTableInfoCodeImageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both layouts start an activity from the popup's context with the same table and
                // mid extras, and neither dismisses the popup.
                Intent intent = new Intent(getContext(), ScanCodeTableImageActivity.class);
                intent.putExtra("table", table);
                intent.putExtra("mid", mid);
                getContext().startActivity(intent);
            }
        });

        mScanCodeTableInfoDataLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ScanCodeTableOrderActivity.class);
                intent.putExtra("table", table);
                intent.putExtra("mid", mid);
                getContext().startActivity(intent);
            }
        });

        mScanCodeTableInfoNameButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTable();
            }
        });
    }

    public void requestTable() {
        RequsetTool<String> requsetTool = new RequsetTool<String>(getContext(), this);
        HashMap<String, String> mMap = new HashMap<>();
        // An empty box shows an alert and sends nothing. Otherwise the typed number and the stored
        // id fill the map; for example, typing 12 for id 5 sends number=12 and id=5 to
        // update_table.
        if (!mScanCodeTableInfoNameEdit.getText().toString().equals("")) {
            mMap.put("number", mScanCodeTableInfoNameEdit.getText().toString());
            mMap.put("id", id);
            requsetTool.getrequset(3, "/api/scan-code-food-order/merchant/update_table", mMap, null, false, getContext());
            // The progress dialog is built after the request call, and buildProgressDialog
            // receives the field's current reference, so a repeated save passes the previous
            // dialog back in.
            progressDialog = ToastUtils.buildProgressDialog(progressDialog, getContext(), "正在更新中", false);
        }else {
            ToastUtils.AlertDialog(getContext(), "提示", "桌号不能为空");
        }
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

    @Override
    public void getThrowable(Throwable throwable, String mesage) {
        // Shows the error text before closing the progress dialog that requestTable opened.
        ToastUtils.AlertDialog(getContext(), "提示", mesage);
        progressDialog.dismiss();
    }

    @Override
    public void RequsetBeanSuccess(Object response) {
        progressDialog.dismiss();
        // The reply is cast to a JSON string. Code 10000 takes the success path; any other code
        // shows the server's message and keeps the popup open so the number can be corrected.
        PublicBean publicBean = new Gson().fromJson((String) response, PublicBean.class);
        if (publicBean.getCode() == 10000) {
            // The fragment reloads before dismiss, so the list shows the new number once the popup
            // closes.
            scanCodeTableSettingFragment.loadTable();
            dismiss();
            ToastUtils.AlertDialog(getContext(), "提示", "保存成功");
        } else {
            ToastUtils.AlertDialog(getContext(), "提示", publicBean.getMessage());
        }
    }
}
