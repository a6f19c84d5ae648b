/*
 * Lets a user add a staff member by phone number for the merchant whose id arrives in the
 * launching intent. The button listener checks the input and then calls requsetNetWork. That
 * method hands the request to the NoDataView, which runs it through RequsetTool. The reply returns
 * through the IServerView callbacks: RequsetBeanSuccess on a response and getThrowable on a
 * failure. A server code of 10000 opens StatueActivity with type 4 and closes this screen; any
 * other code shows the server's message in a dialog.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.AddNewStaffBean;
import com.alritro.qfxmerchantapplication.tool.ButtonClickUtils;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.HashMap;
import java.util.Map;

public class AddNewStaffActivity extends AppCompatActivity implements IServerView, View.OnClickListener {
    private TextView mMyMerchantCodeTitle;
    private ImageView mAddNewStaffBack;
    private LinearLayout mAddNewStaffLayout;
    private EditText mAddNewStaffPhoneEditText;
    private ImageView mAddNewStaff;
    private Button mAddNewStaffButton;
    private NoDataView mAddNewStaffNoData;
    private RequsetTool requsetTool;
    private String merchantid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_staff);
        findView();
    }

    private void findView() {
        mMyMerchantCodeTitle = findViewById(R.id.MyMerchantCodeTitle);
        mAddNewStaffBack = findViewById(R.id.AddNewStaffBack);
        mAddNewStaffLayout = findViewById(R.id.AddNewStaffLayout);
        mAddNewStaffPhoneEditText = findViewById(R.id.AddNewStaffPhoneEditText);
        mAddNewStaff = findViewById(R.id.AddNewStaff);
        mAddNewStaffButton = findViewById(R.id.AddNewStaffButton);
        mAddNewStaffNoData = findViewById(R.id.AddNewStaffNoData);
        mAddNewStaffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any input shorter than 11 characters, including an empty field, stops here with
                // the "incomplete number" dialog. Only the length is checked, so 11 non-digit
                // characters would still reach the request.
                if (mAddNewStaffPhoneEditText.getText().toString().length() < 11) {
                    ToastUtils.AlertDialog(AddNewStaffActivity.this, "提示", "请输入完整的手机号");
                } else if (!mAddNewStaffPhoneEditText.getText().toString().equals("")) {
                    requsetNetWork();
                } else {
                    ToastUtils.AlertDialog(AddNewStaffActivity.this, "提示", "请输入手机号");
                }
            }
        });
        mAddNewStaffBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //处理网络数据
    public void requsetNetWork() {
        // The merchant id is read from the intent on every call, so a retry sends the same value;
        // it is null if the launcher did not put the "merchantid" extra.
        merchantid = getIntent().getStringExtra("merchantid");
        requsetTool = new RequsetTool(this, this);
        HashMap<String, Object> parma = new HashMap<>();
        parma.put("merchantid", merchantid);
        parma.put("phone", mAddNewStaffPhoneEditText.getText().toString());
        // The no-data view runs the request with the tool, type 4 and the path. It also gets the
        // content layout, so it can swap that layout with its own loading or error state.
        mAddNewStaffNoData.loadData(requsetTool, 4, "api/ShopAssistant/add", parma, mAddNewStaffLayout);
    }

    //错误回调
    @Override
    public void getThrowable(Throwable e, String message) {
        // Both views go to ErroSetting so the failure state can replace the form.
        ServerPresenterImpl.ErroSetting(e, mAddNewStaffLayout, mAddNewStaffNoData);
    }

    //    成功回调
    @Override
    public void RequsetBeanSuccess(Object bean) {
        // The form is shown again before the reply is inspected, so it is back on screen for both
        // outcomes below.
        mAddNewStaffNoData.dimiss(mAddNewStaffLayout);
        // The callback object must be the raw JSON string; any other type would throw
        // ClassCastException on this cast.
        AddNewStaffBean staffBean = new Gson().fromJson((String) bean, AddNewStaffBean.class);
        if (staffBean.getCode() == 10000) {
            Intent intent = new Intent(AddNewStaffActivity.this, StatueActivity.class);
            // Type 4 tells StatueActivity which result to show. finish() removes the form, so
            // pressing back from the result screen does not return to it.
            intent.putExtra("type", 4);
            startActivity(intent);
            finish();
        } else {
            ToastUtils.AlertDialog(this, "提示", staffBean.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        // isFastClick returns false for a click that comes too soon after the previous one, and
        // such clicks are dropped.
        if (!ButtonClickUtils.isFastClick()) {
            return;
        }
        // The only case re-sends the add request for a click on the no-data view, after the
        // fast-click guard has passed it.
        switch (v.getId()) {
            case R.id.AddNewStaffNoData:
                requsetNetWork();
                break;
        }
    }
}
