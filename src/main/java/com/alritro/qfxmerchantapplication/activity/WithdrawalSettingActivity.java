/*
 * Loads and edits a merchant's withdrawal settings through a chain of server calls whose replies
 * all arrive in RequsetBeanSuccess. A token is requested first. Its reply starts the bank-info
 * request, whose reply fills the name and ID fields and the list of bound cards. The save button
 * then sends the real-name form. The field loadIndex tells the shared callback which reply it is
 * parsing, so each request has to be paired with the matching index. Coming back to the screen
 * after the first full load restarts the chain from the token step, which refreshes the data, for
 * example after returning from the add-card screen.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.adapter.WithDrawBankSettingListAdapter;
import com.alritro.qfxmerchantapplication.bean.NewTokenBean;
import com.alritro.qfxmerchantapplication.bean.WithDrawSettingBean;
import com.alritro.qfxmerchantapplication.bean.WithdrawSettingSaveInfoBean;
import com.alritro.qfxmerchantapplication.tool.RecyclerViewListType;
import com.alritro.qfxmerchantapplication.tool.SharedPreferencesUtil;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.HashMap;

public class WithdrawalSettingActivity extends AppCompatActivity implements IServerView {
private EditText mWithdrawalSettingNameEdit;
    private EditText mWithdrawalSettingUmberEdit;
    private Button mWithdrawalSettingSavInfoButton;
    private RecyclerView mWithdrawalSettingBanList;
    /**
     * Parsed reply of the bank-info request; it is null until that reply is handled, and the
     * add-card and delete-card handlers read it.
     */
    WithDrawSettingBean withDrawSettingBean;
    private LinearLayout mWithdrawSettingLayout;
    private RelativeLayout mWithdrawalSettingAddBankLayout;
    private RelativeLayout mSelectMerchantBarLayout;
    private int loadIndex=0;  //0 token  1 withdrawsetting_load  2 添加实名认证
    private ImageView mWithdrawalSettingBack;
    private NoDataView mWithdrawalSettingNoData;
    /**
     * Token from the first reply; its access token goes with the bank-info, real-name and
     * card-deletion calls.
     */
    private NewTokenBean newTokenBean;
    /**
     * Merchant id read from shared preferences in requsetToken, or an empty string when none is
     * stored; it is also forwarded to the add-card screen.
     */
    private String merchantid;
    /**
     * Turns true once the first bank-info reply has been handled. onResume reloads only after
     * that, so the onResume that follows onCreate does not send a second token request next to the
     * one findView already sent.
     */
    private boolean isload=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_setting);
        findView();

    }

    private void findView() {
        mWithdrawalSettingAddBankLayout=findViewById(R.id.WithdrawalSettingAddBankLayout);
        mSelectMerchantBarLayout=findViewById(R.id.SelectMerchantBarLayout);
        mWithdrawalSettingBack=findViewById(R.id.WithdrawalSettingBack);
        mWithdrawalSettingNameEdit=findViewById(R.id.WithdrawalSettingNameEdit);
        mWithdrawalSettingUmberEdit=findViewById(R.id.WithdrawalSettingUmberEdit);
        mWithdrawalSettingSavInfoButton=findViewById(R.id.WithdrawalSettingSavInfoButton);
        mWithdrawalSettingBanList=findViewById(R.id.WithdrawalSettingBanList);
        mWithdrawSettingLayout=findViewById(R.id.WithdrawSettingLayout);
        mWithdrawalSettingNoData=findViewById(R.id.WithdrawalSettingNoData);

        // Opens the add-card screen with the current field values, merchant id, phone and token.
        // It reads withDrawSettingBean and newTokenBean, so it relies on both replies having
        // arrived.
        mWithdrawalSettingAddBankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(WithdrawalSettingActivity.this,AddBankActivity.class);
                intent.putExtra("name",mWithdrawalSettingNameEdit.getText().toString());
                intent.putExtra("cardUmber",mWithdrawalSettingUmberEdit.getText().toString());
                intent.putExtra("merchantid",merchantid);
                intent.putExtra("phone",withDrawSettingBean.getData().getPhone_number());
                intent.putExtra("token",newTokenBean.getData().getAccesstoken());
                intent.putExtra("type",1);
                // isAdd is false only when the phone number equals this exact literal; any other
                // number sends true.
                if (withDrawSettingBean.getData().getPhone_number().equals("88888888888")){
                    intent.putExtra("isAdd",false);
                }else {
                    intent.putExtra("isAdd",true);
                }
                startActivity(intent);
            }
        });
        mWithdrawalSettingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Starts the load chain once the views exist; the reply is handled while loadIndex is
        // still 0.
        requsetToken();
        mWithdrawalSettingSavInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // Sends the form, then switches loadIndex to 2 so the reply is parsed as a
                 // real-name result; it also needs newTokenBean from the first reply.
                 requsetAuthenticatioInfo(newTokenBean.getData().getAccesstoken());
                 loadIndex=2;
            }
        });
    }
    /**
     * Requests a token for the stored merchant id; the NoDataView runs the call against the given
     * layout, and results come back through the IServerView callbacks.
     */
    private void requsetToken() {
        RequsetTool requsetTool = new RequsetTool(this, this);
        merchantid = (String) SharedPreferencesUtil.getData("merchantid", "");
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("merchantid", merchantid);
        mWithdrawalSettingNoData.loadData(requsetTool, 4, "api/contract/creattoken", parms, mWithdrawSettingLayout);
    }
    //    加载信息
    private void requsetLoadBankInfo(String accesstoken) {
        RequsetTool requsetTool = new RequsetTool(this, this);
        String merchantid = (String) SharedPreferencesUtil.getData("merchantid", "");
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("merchantid", merchantid);
        mWithdrawalSettingNoData.loadData(requsetTool, 3, "api/wallet/v1/allinpay/merchant/info", parms, mWithdrawSettingLayout, accesstoken);
    }

    //    实名认证
    private void requsetAuthenticatioInfo(String accesstoken) {
        RequsetTool requsetTool = new RequsetTool(this, this);
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("name", mWithdrawalSettingNameEdit.getText().toString());
        parms.put("identity_no", mWithdrawalSettingUmberEdit.getText().toString());
        mWithdrawalSettingNoData.loadData(requsetTool, 3, "api/wallet/v1/allinpay/merchant/real/name", parms, mWithdrawSettingLayout, accesstoken);
    }

    @Override
    public void getThrowable(Throwable e, String message) {
        // A failed request at any step goes through the same error display.
        ServerPresenterImpl.ErroSetting(e, mWithdrawSettingLayout, mWithdrawalSettingNoData);
    }

    @Override
    public void RequsetBeanSuccess(Object o) {
        Gson gson = new Gson();
        // loadIndex decides how the reply is parsed. After onCreate, 0 parses the token and
        // requests bank info, then 1 parses the bank data. A later save sets 2.
        switch (loadIndex) {
            case 0:  // token 加载
                newTokenBean = gson.fromJson((String) o, NewTokenBean.class);
                // The index moves to 1 right after the bank-info request is sent, so the reply to
                // that request is read as bank data.
                requsetLoadBankInfo(newTokenBean.getData().getAccesstoken());
                loadIndex = 1;
                break;
            case 1: // 加载支付信息
                withDrawSettingBean = gson.fromJson((String) o, WithDrawSettingBean.class);
//                判断是否有通联信息
                if (withDrawSettingBean.getData().getAllinpay_id() != null) {
                    // The fields and card list are filled and the placeholder dismissed only when
                    // an allinpay id is present; otherwise the error text is shown in its place.
                    settingWithDraw();
                    mWithdrawalSettingNoData.dimiss(mSelectMerchantBarLayout);
                    // A real-name status of 0 leaves the form editable with the save button
                    // visible. Any other value hides the button and locks both fields, so the
                    // loaded name and ID can't be changed.
                    if (Integer.valueOf(withDrawSettingBean.getData().getIs_real_name()) == 0) {
                        mWithdrawalSettingSavInfoButton.setVisibility(View.VISIBLE);
                    } else {
                        mWithdrawalSettingSavInfoButton.setVisibility(View.GONE);
                        mWithdrawalSettingUmberEdit.setFocusable(false);
                        mWithdrawalSettingNameEdit.setFocusable(false);
                        mWithdrawalSettingNameEdit.setEnabled(false);
                        mWithdrawalSettingUmberEdit.setEnabled(false);
                    }
                } else {
                    mWithdrawalSettingNoData.setmText("商家注册服务错误 请您联系工作人员", mWithdrawSettingLayout);
                }
                // Set in both branches, so later resumes reload even when the account had no
                // allinpay id.
                isload = true;
                break;
            case 2: // 添加实名认证
                mWithdrawalSettingNoData.dimiss(mSelectMerchantBarLayout);
                WithdrawSettingSaveInfoBean withdrawSettingSaveInfoBean = gson.fromJson((String) o, WithdrawSettingSaveInfoBean.class);
                // 10000 is the success code; any other code shows the server's message in a
                // dialog.
                if (withdrawSettingSaveInfoBean.getCode() != 10000) {
                    ToastUtils.AlertDialog(WithdrawalSettingActivity.this, "提示", withdrawSettingSaveInfoBean.getMsg());
                } else {
                    ToastUtils.AlertDialog(WithdrawalSettingActivity.this, "提示", "保存成功");
                }
                break;
        }
    }

    /**
     * Fills the name and ID fields and builds the bound-card list from bank_info.
     * RecyclerViewListType.ListType with 1 is applied to the list before the adapter is attached.
     */
    private void settingWithDraw() {
        mWithdrawalSettingNameEdit.setText(withDrawSettingBean.getData().getName());
        mWithdrawalSettingUmberEdit.setText(withDrawSettingBean.getData().getIdentity_no());
        RecyclerViewListType.ListType(1, mWithdrawalSettingBanList, this);
        WithDrawBankSettingListAdapter withDrawBankSettingListAdapter = new WithDrawBankSettingListAdapter(R.layout.merchant_withdraw_setting_bank_list_adapter, withDrawSettingBean.getData().getBank_info(), this);
        mWithdrawalSettingBanList.setAdapter(withDrawBankSettingListAdapter);
        // Tapping a child view opens a delete confirmation for the card at that position, passing
        // its card number, the access token and this activity to ToastUtils.
        withDrawBankSettingListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ToastUtils.DeletWithdrawBanliAlater(WithdrawalSettingActivity.this, "删除绑定卡", "是否确认删除绑定卡", withDrawSettingBean.getData().getBank_info().get(position).getCardNo(), newTokenBean.getData().getAccesstoken(), WithdrawalSettingActivity.this);
            }
        });
    }
    /**
     * Restarts the chain from the token step, the same way onResume does after the first load.
     */
    public void getLoad(){
        loadIndex=0;
        requsetToken();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the first resume, whose token request findView has already sent.
        if (isload) {
            loadIndex=0;
            requsetToken();
        }
    }
}
