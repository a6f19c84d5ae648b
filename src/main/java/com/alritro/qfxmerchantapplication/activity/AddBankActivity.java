/*
 * Collects the data for binding a bank card to a merchant and sends the bind request. onCreate can
 * take a name, a value under the key cardUmber, a merchant id, a token and a phone from the
 * Intent. find() fills the form from these and locks the fields that were filled. The add button
 * calls bindBank, which sends its map through NoDataView.loadData with this activity as the
 * IServerView. Responses return to RequsetBeanSuccess, where loadType picks the bean to parse, and
 * failures go to getThrowable, which swaps the form for the placeholder.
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

import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.BankBindBean;
import com.alritro.qfxmerchantapplication.bean.WithdrawSettingSaveInfoBean;
import com.alritro.qfxmerchantapplication.tool.SharedPreferencesUtil;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.ALLData;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.HashMap;

public class AddBankActivity extends AppCompatActivity implements IServerView {
    private LinearLayout mWithdrawalAddBankLayout;
    private RelativeLayout mSelectMerchantBarLayout;
    private ImageView mWithdrawalAddBankBack;
    private NoDataView mWithdrawalAddBankNodata;
    private EditText mWithdrawalAddBankNameEdit;
    private EditText mWithdrawalAddBankUmberEdit;
    private EditText mWithdrawalAddBankEdit;
    private Button mWithdrawalAddBankButton;
    private EditText mWithdrawalAddPhoneEdit;
    private String phone;
    /**
     * Picks the parse branch in RequsetBeanSuccess: 1 reads a WithdrawSettingSaveInfoBean and 2
     * reads a BankBindBean. Its initial value, 0, matches no branch, so such a response is
     * dropped.
     */
    private int loadType;
    private String token;
    String name;
    String cardUmber;
    String merchantid;
    int type;//type 为1时读取传入的信息
    private boolean isAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank);
        Intent intent =getIntent();
        type = intent.getIntExtra("type", 0);
        // When type is not 1, the extras are skipped, so name, cardUmber, merchantid, token and
        // phone stay null and isAdd stays false; bindBank then puts a null join_id in its map.
        if(type==1) {
            name = intent.getStringExtra("name");
            cardUmber = intent.getStringExtra("cardUmber");
            merchantid = intent.getStringExtra("merchantid");
            token = intent.getStringExtra("token");
            isAdd = intent.getBooleanExtra("type",false);
            phone = intent.getStringExtra("phone");
        }
        find();
    }

    private void find() {
        mSelectMerchantBarLayout = findViewById(R.id.SelectMerchantBarLayout);
        mWithdrawalAddBankBack = findViewById(R.id.WithdrawalAddBankBack);
        mWithdrawalAddBankBack.setOnClickListener(v -> finish());
        mWithdrawalAddBankLayout = findViewById(R.id.WithdrawalAddBankLayout);
        mWithdrawalAddBankNameEdit = findViewById(R.id.WithdrawalAddBankNameEdit);
        mWithdrawalAddBankNodata = findViewById(R.id.WithdrawalAddBankNodata);
        mWithdrawalAddBankUmberEdit = findViewById(R.id.WithdrawalAddBankUmberEdit);
        mWithdrawalAddBankEdit = findViewById(R.id.WithdrawalAddBankEdit);
        mWithdrawalAddBankButton = findViewById(R.id.WithdrawalAddBankButton);
        mWithdrawalAddBankNameEdit.setText(name);
        mWithdrawalAddPhoneEdit = findViewById(R.id.WithdrawalAddPhoneEdit);
        // The cardUmber value goes into the field whose text bindBank sends as identity_no, not
        // into the card-number field.
        mWithdrawalAddBankUmberEdit.setText(cardUmber);
        // A field filled from the Intent is disabled, so the passed value is sent unchanged; a
        // null or empty value leaves the field editable.
        if(name!=null&&!name.equals("")){
            mWithdrawalAddBankNameEdit.setEnabled(false);}
        if(cardUmber!=null&&!cardUmber.equals("")){
            mWithdrawalAddBankUmberEdit.setEnabled(false);}
        }//找到控件
    /**
     * Both branches start the bind and set loadType to 2, so the reply is parsed as a
     * BankBindBean.
     */
    public void addBdingClick(View view) {
        if (isAdd) {
            bindBank(mWithdrawalAddPhoneEdit.getText().toString());
            loadType = 2;
        } else {
            SharedPreferencesUtil.getInstance(this, "User");
            bindBank(mWithdrawalAddPhoneEdit.getText().toString());
            loadType = 2;
        }
    }//添加按钮


    /**
     * @param phone
     * @input join_id      商户ID
     * @input card_no      银行卡号
     * @input name         真实姓名
     * @input phone        银行预留手机号
     * @input identity_no  身份证号
     */
    public void bindBank(String phone) {
        RequsetTool requsetTool = new RequsetTool(this, this);
        HashMap map = new HashMap();
        // An empty phone field stops here with an alert; the other fields are sent as typed, even
        // when they are empty.
        if (!mWithdrawalAddPhoneEdit.getText().toString().equals("")) {
            map.put("join_id", merchantid);
            map.put("card_no", mWithdrawalAddBankEdit.getText().toString());//银行卡号
            map.put("name", mWithdrawalAddBankNameEdit.getText().toString());
            map.put("phone", phone);
            map.put("identity_no", mWithdrawalAddBankUmberEdit.getText().toString());
            // The request uses the token from the Intent, unlike requsetNetWork, which uses
            // ALLData.ALLINPAY_TOKEN.
            mWithdrawalAddBankNodata.loadData(requsetTool, 3, "/api/wallet/v1/allinpay/merchant/apply/bind/bank", map, mWithdrawalAddBankLayout, token);
        } else {
            ToastUtils.AlertDialog(this, "提示", "请输入手机号");
        }
    }

    /**
     * Sends only the name and id number and leaves loadType unchanged, so the reply is parsed by
     * whichever branch loadType already selects.
     */
    public void requsetNetWork() {
        RequsetTool requsetTool = new RequsetTool(this, this);
        HashMap map = new HashMap();
        map.put("name", mWithdrawalAddBankNameEdit.getText().toString());
        map.put("identity_no", mWithdrawalAddBankUmberEdit.getText().toString());
        mWithdrawalAddBankNodata.loadData(requsetTool, 3, "api/wallet/v1/allinpay/merchant/real/name", map, mWithdrawalAddBankLayout, ALLData.ALLINPAY_TOKEN);
    }

    @Override
    public void getThrowable(Throwable throwable, String message) {
        ServerPresenterImpl.ErroSetting(throwable, mWithdrawalAddBankLayout, mWithdrawalAddBankNodata);
    }//网络请求错误

    @Override
    public void RequsetBeanSuccess(Object object) {
        Gson gson = new Gson();
        switch (loadType) {
            // A code other than 10000 shows the server's msg and clears the placeholder. A code of
            // 10000 only switches loadType to 2, so the next reply is read as a BankBindBean; no
            // bind request is started here.
            case 1:
                WithdrawSettingSaveInfoBean withdrawSettingSaveInfoBean =
                        gson.fromJson((String) object, WithdrawSettingSaveInfoBean.class);
                if(withdrawSettingSaveInfoBean.getCode()!=10000){
                    ToastUtils.AlertDialog(this,"提示",withdrawSettingSaveInfoBean.getMsg());
                    mWithdrawalAddBankNodata.dimiss(mWithdrawalAddBankLayout);
                }else {
                    loadType = 2;
                }
                break;
            case 2:
                BankBindBean bankBindBean = gson.fromJson((String) object, BankBindBean.class);
                // The placeholder is cleared before either outcome. With code 10000, the follow-up
                // dialog gets the phone and card number as currently typed, the name, merchantid,
                // cardUmber and token from the Intent, and the transaction number from the
                // response data. Any other code shows the server's msg in an alert.
                mWithdrawalAddBankNodata.dimiss(mWithdrawalAddBankLayout);
                if (bankBindBean.getCode() == 10000) {
                    ToastUtils.WithdrawlAddBankAlater(this, mWithdrawalAddPhoneEdit.getText().toString(),
                            merchantid, mWithdrawalAddBankEdit.getText().toString(), name, bankBindBean.getData().getTranceNum(), cardUmber, token);
                } else {
                    ToastUtils.AlertDialog(this, "绑定失败", bankBindBean.getMsg());
                }

        }
    }
}
