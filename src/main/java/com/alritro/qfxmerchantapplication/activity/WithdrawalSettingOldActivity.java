/*
 * Older withdrawal-settings screen that loads a merchant's bank card, ali account and ID details,
 * then saves them back. One RequsetTool carries three calls: a token request, a settings load with
 * that token, and a save to the same settings endpoint. All three replies are handled in
 * RequsetBeanSuccess. loadType records which reply is expected and advances 1, 2, 3 only on
 * success replies; once it is at 3, later replies are read as save results. The merchant id comes
 * from the launching intent.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.NewTokenBean;
import com.alritro.qfxmerchantapplication.bean.WithDrawalLoadBean;
import com.alritro.qfxmerchantapplication.tool.ButtonClickUtils;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalSettingOldActivity extends AppCompatActivity implements IServerView, View.OnClickListener {
    private ImageView mWithdrawalSettingBack;
    private EditText mWithdrawalSettingBankUmber;
    private EditText mWithdrawalSettingZFBUmber;
    /**
     * Created once in findView and shared by every request this screen makes.
     */
    private RequsetTool requsetTool;
    private NoDataView mWithdrawalSettingNoData;
    private EditText mWithdrawalSettingZFBName;
    private EditText mWithdrawalSettingZFBid;
    private Button mWithdrawalSettingSaveButton;
    /**
     * Access token from the first reply; the settings load and every save send it.
     */
    String accesstoken;
    private String merchantid;
    private WithDrawalLoadBean withDrawalLoadBean;
    private int loadType=1;//1 获取token  2加载提现设置  3提交信息
    private LinearLayout mWithdrawalSettingLyout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_setting_old);
        findView();
    }

    private void findView() {
        mWithdrawalSettingBack = findViewById(R.id.WithdrawalSettingBack);
        mWithdrawalSettingBankUmber = findViewById(R.id.WithdrawalSettingBankUmber);
        mWithdrawalSettingLyout=findViewById(R.id.WithdrawalSettingLyout);
        mWithdrawalSettingZFBUmber = findViewById(R.id.WithdrawalSettingZFBUmber);
        mWithdrawalSettingNoData = findViewById(R.id.WithdrawalSettingNoData);
        mWithdrawalSettingZFBName = findViewById(R.id.WithdrawalSettingZFBName);
        mWithdrawalSettingZFBid = findViewById(R.id.WithdrawalSettingZFBid);
        mWithdrawalSettingSaveButton = findViewById(R.id.WithdrawalSettingSaveButton);
        mWithdrawalSettingSaveButton.setOnClickListener(this);
        mWithdrawalSettingBack.setOnClickListener(this);
        // Has to exist before the requsetToken call below, which hands it to the NoDataView.
        requsetTool=new RequsetTool(this,this);
        mWithdrawalSettingNoData.setOnClickListener(this);
        requsetToken();
    }

    @Override
    public void getThrowable(Throwable e, String message) {
        ServerPresenterImpl.ErroSetting(e,mWithdrawalSettingLyout,mWithdrawalSettingNoData);
        ToastUtils.AlertDialog(this,"提示",message);
    }

    @Override
    public void RequsetBeanSuccess(Object o) {
        // The placeholder is dismissed for every reply, including ones that carry an error code.
        mWithdrawalSettingNoData.dimiss(mWithdrawalSettingLyout);
        try {
            JSONObject jsonObject=new JSONObject((String) o);
            // Any code other than 10000 shows the server's msg and leaves loadType unchanged, so
            // the step does not advance.
            int code= (int) jsonObject.get("code");
            if (code==10000) {
                Gson gson=new Gson();
                switch (loadType){
                    case 1://token
                        NewTokenBean newTokenBean= gson.fromJson((String) o,NewTokenBean.class);
                        accesstoken=newTokenBean.getData().getAccesstoken();
                        // Advanced before the settings request goes out, so its reply is parsed in
                        // case 2.
                        loadType=2;
                        loadWithDrwalSetting(accesstoken);
                        break;
                    case 2: //提现信息加载
                        withDrawalLoadBean=gson.fromJson((String) o,WithDrawalLoadBean.class);
                        // From here on, replies are treated as save results.
                        loadType=3;
                        setData();
                        mWithdrawalSettingNoData.setVisibility(View.GONE);//加载数据成功后才隐藏
                        break;
                    case 3: //保存完成
                        ToastUtils.AlertDialog(this,"保存成功","已保存");
                        break;

                }
            } else {
                ToastUtils.AlertDialog(this,"提示", (String) jsonObject.get("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setData() {
        // Each field is filled from the part of the response that holds it: first card, ali
        // account, ID.
        if (withDrawalLoadBean.getData()!=null) {
            addWithDrawalZfbData();
        }
    }
    //商家提现设置刷新
    private void loadWithDrwalSetting(String accessToken) {
        HashMap<String,Object> parms=new HashMap<>();
         merchantid = getIntent().getStringExtra("merchantid");
        parms.put("merchant_id",merchantid);
    mWithdrawalSettingNoData.loadOtherDataNewToken(requsetTool,4,"api/wallet/v1/merchant/account/withdraw/setting",parms,mWithdrawalSettingLyout,accessToken);

    }

    /**
     * Asks for a token for the merchant id passed in the launching intent; its reply is handled
     * with loadType 1.
     */
    private void requsetToken() {
        HashMap<String,Object> parms=new HashMap<>();
        merchantid = getIntent().getStringExtra("merchantid");
        parms.put("merchantid", merchantid);
        mWithdrawalSettingNoData.loadData(requsetTool,4,"api/contract/creattoken",parms,mWithdrawalSettingLyout);
    }

    /**
     * Fills each field only when its part of the reply is present. Only the first card's number is
     * taken from the bank list; for example, with two cards the field shows card 0.
     */
    private void addWithDrawalZfbData() {
        if (withDrawalLoadBean.getData().getBank_list()!=null&&withDrawalLoadBean.getData().getBank_list().size()>0) {
            mWithdrawalSettingBankUmber.setText(withDrawalLoadBean.getData().getBank_list().get(0).getCard_number());
        }
        if (withDrawalLoadBean.getData().getAli_info()!=null) {
            mWithdrawalSettingZFBUmber.setText(withDrawalLoadBean.getData().getAli_info().getAli_account());
        }
        if (withDrawalLoadBean.getData().getIdentity_card()!=null) {
            mWithdrawalSettingZFBid.setText(withDrawalLoadBean.getData().getIdentity_card().getIdentity_card_num());
            mWithdrawalSettingZFBName.setText(withDrawalLoadBean.getData().getIdentity_card().getIdentity_card_name());
        }
    }

    @Override
    public void onClick(View view) {
        // Every click goes through ButtonClickUtils.isFastClick and is ignored whenever it returns
        // false.
        if (ButtonClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.WithdrawalSettingBack:
                    finish();
                    break;
                case R.id.WithdrawalSettingSaveButton:
                    // Builds the save request from the four fields. The name field feeds both
                    // real_name and cardholder, and bank_id is always sent as -1.
                    HashMap<String,Object> parms=new HashMap<>();
                    parms.put("merchant_id",merchantid);
                    parms.put("real_name",mWithdrawalSettingZFBName.getText().toString());
                    parms.put("identity_card",mWithdrawalSettingZFBid.getText().toString());
                    parms.put("ali_account",mWithdrawalSettingZFBUmber.getText().toString());
                    Log.e("更新",mWithdrawalSettingBankUmber.getText().toString());
                    parms.put("card_number",mWithdrawalSettingBankUmber.getText().toString());
                    parms.put("bank_id",-1);
                    parms.put("cardholder",mWithdrawalSettingZFBName.getText().toString());
                    requsetSaveSetting(parms);
                    break;
                case R.id.WithdrawalSettingNoData:
                loadType=1;// 全部加载

                    break;
            }
        }
    }

    /**
     * Posts to the same endpoint used for loading, with the token from the first reply; the reply
     * counts as a save result only once loadType has reached 3.
     */
    public void requsetSaveSetting(HashMap parms) {
        mWithdrawalSettingNoData.loadOtherDataNewToken(requsetTool,3,"api/wallet/v1/merchant/account/withdraw/setting",parms,mWithdrawalSettingLyout,accesstoken);
    }
}
