/*
 * Detail screen for one shop assistant, identified by the int extra "id". It loads the assistant's
 * image, name and merchant, shows two switches for official-account and SMS pushes, and has a
 * remove button. The details, remove and switch-update requests all go through the same no-data
 * view and all come back to one RequsetBeanSuccess. The load field records which request was sent
 * last (0 details, 1 remove, 2 switch update), and the response is parsed to match. isCheck stays
 * false until the details have been applied, so setting the switches from server values sends no
 * update.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.RemoveShopAssistantBean;
import com.alritro.qfxmerchantapplication.bean.ShopAssistantBillBean;
import com.alritro.qfxmerchantapplication.tool.ButtonClickUtils;
import com.alritro.qfxmerchantapplication.tool.ImageTool;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.HashMap;

public class ShopAssistantBillActivity extends AppCompatActivity implements IServerView, View.OnClickListener {

    private ImageView mShopAssistantBillBack;
    private RelativeLayout mShopAssistantBillViewLayout;
    private ImageView mShopAssistantBillImage;
    private TextView mShopAssistantBillName;
    private TextView mShopAssistantBillMerchantName;
    private Button mShopAssistantBillButton;
    private Switch mShopAssistantBillOfficialAccountSwitch;
    private Switch mShopAssistantBillSmsAccountSwitch;
    private ShopAssistantBillBean shopAssistantBillBean;
    private ServerPresenterImpl serverPresenter;
    private RequsetTool requsetTool;
    private LinearLayout mShopAssistantBillLayout;
    private NoDataView mShopAssistantBillNoData;
    /**
     * Read from the intent in requsetNetwork (0 if missing) and sent by all three requests.
     */
    int id;
    /**
     * Gate for the switch listeners; true only once the first details response has been handled.
     */
    boolean isCheck = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_assistant_bill);
        inintView();
    }
    private void inintView(){
        mShopAssistantBillBack = findViewById(R.id.ShopAssistantBillBack);
        mShopAssistantBillViewLayout = findViewById(R.id.ShopAssistantBillViewLayout);
        mShopAssistantBillImage = findViewById(R.id.ShopAssistantBillImage);
        mShopAssistantBillName = findViewById(R.id.ShopAssistantBillName);
        mShopAssistantBillMerchantName = findViewById(R.id.ShopAssistantBillMerchantName);
        mShopAssistantBillButton = findViewById(R.id.ShopAssistantBillButton);
        mShopAssistantBillOfficialAccountSwitch = findViewById(R.id.ShopAssistantBillOfficialAccountSwitch);
        mShopAssistantBillSmsAccountSwitch = findViewById(R.id.ShopAssistantBillSmsAccountSwitch);
        serverPresenter = new ServerPresenterImpl(ShopAssistantBillActivity.this,this);
        mShopAssistantBillLayout = findViewById(R.id.ShopAssistantBillLayout);
        mShopAssistantBillNoData = findViewById(R.id.ShopAssistantBillNoData);
        mShopAssistantBillBack.setOnClickListener(this);
        mShopAssistantBillNoData.setOnClickListener(this);
        requsetTool= new RequsetTool(ShopAssistantBillActivity.this,this);
        requsetNetwork();
        mShopAssistantBillButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only opens a confirmation dialog, with the anonymous listener as its last
                // argument; the removal request itself is sent by deletShopAssistant.
                ToastUtils.DialogTrue(ShopAssistantBillActivity.this,
                        "移除操作确认","确认移除该店员吗？",this);
            }
        });
        mShopAssistantBillOfficialAccountSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
                if (isCheck) {
                    // Both states are always sent together, so turning the official switch on
                    // while SMS is off sends officialAccount 1 and sms 2.
                    requestCheckPush(flag, mShopAssistantBillSmsAccountSwitch.isChecked());
                }
            }
        });
        mShopAssistantBillSmsAccountSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
                if (isCheck) {
                    requestCheckPush(mShopAssistantBillOfficialAccountSwitch.isChecked(), flag);
                }
            }
        });
    }
    //推送开关
    private void requestCheckPush(boolean isCheckOfficial, boolean isCheckSms) {
        HashMap map = new HashMap<>();
        map.put("id", id);
        // The server flags use 1 for on and 2 for off, never 0.
        if (isCheckOfficial) {
            map.put("officialAccount", 1);
        } else {
            map.put("officialAccount", 2);
        }
        if (isCheckSms) {
            map.put("sms", 1);
        }else {
            map.put("sms", 2);
        }
        // load must be set before the request, so that its response is handled as a switch update.
        load=2;
        mShopAssistantBillNoData.loadData(new RequsetTool(ShopAssistantBillActivity.this, this),
                4, "api/ShopAssistant/update_official_account", map,
                mShopAssistantBillLayout);
    }
 /**
  * Selects the branch in RequsetBeanSuccess; its default of 0 matches the details request that
  * starts first.
  */
 int load=0;
    @Override
    public void getThrowable(Throwable e,String message) {
        ServerPresenterImpl.ErroSetting(e,mShopAssistantBillLayout,mShopAssistantBillNoData);
    }

    @Override
    public void RequsetBeanSuccess(Object bean) {
        mShopAssistantBillNoData.dimiss(mShopAssistantBillLayout);
        Gson gson = new Gson();
        switch (load){
            case 0:
                Log.e("ok","ok");
                shopAssistantBillBean = gson.fromJson((String) bean, ShopAssistantBillBean.class);
                // 10000 is the success code; any other code shows the server's message and leaves
                // the views unfilled.
                if (shopAssistantBillBean.getCode()==10000){
                    ImageTool.getViewStringImage(this,shopAssistantBillBean.getData().getIamge(),
                            mShopAssistantBillImage,true,2);
                    mShopAssistantBillMerchantName.setText(shopAssistantBillBean.getData().getMerchantname());
                    mShopAssistantBillName.setText(shopAssistantBillBean.getData().getName());

                    // setChecked fires the change listeners, but on the first load isCheck is
                    // still false, so these calls send no update request.
                    if (shopAssistantBillBean.getData().getIs_official_account()==1) {
                        mShopAssistantBillOfficialAccountSwitch.setChecked(true);
                    }else {
                        mShopAssistantBillOfficialAccountSwitch.setChecked(false);
                    }
                    if (shopAssistantBillBean.getData().getIs_sms()==1) {
                        mShopAssistantBillSmsAccountSwitch.setChecked(true);
                    }else {
                        mShopAssistantBillSmsAccountSwitch.setChecked(false);
                    }
                }else {
                    ToastUtils.AlertDialog(ShopAssistantBillActivity.this,"提示",shopAssistantBillBean.getMessage());
                }
                // Set even when the code was not 10000, so the switches respond from then on
                // either way.
                isCheck = true;
                break;
            case 1:
                RemoveShopAssistantBean removeShopAssistantBean = gson.fromJson((String) bean, RemoveShopAssistantBean.class);
                // A data message of 2 means the removal went through; the status screen opens with
                // type 1, and this screen closes so back does not return to a removed assistant.
                if (removeShopAssistantBean.getData().getMessage()==2){
                 Intent intent = new Intent(this,StatueActivity.class);
                 intent.putExtra("type",1);
                 startActivity(intent);
                 finish();
                }else {
                    ToastUtils.AlertDialog(ShopAssistantBillActivity.this,"提示","未移除成功，请重试");
                }
                break;
            case 2:
                // The reply to a switch update only replaces the stored bean; the switches are not
                // set again from it.
                shopAssistantBillBean = gson.fromJson((String) bean, ShopAssistantBillBean.class);
                break;
        }


    }
    // 移除店员操作
    public void deletShopAssistant(){
        HashMap map = new HashMap<>();
        map.put("id",id);
        // Marks the next response as a removal result before the request goes out.
        load =1;
        mShopAssistantBillNoData.loadData(requsetTool,4,
                "api/ShopAssistant/remove",map,mShopAssistantBillLayout);

    }
    public void requsetNetwork(){
        id = getIntent().getIntExtra("id",0);
        HashMap map = new HashMap<>();
        map.put("id",id);
        // Reset so that a retry from the no-data view is parsed as details again.
        load = 0;
        mShopAssistantBillNoData.loadData(requsetTool,4,
                "api/ShopAssistant/bill",map,mShopAssistantBillLayout);
    }



    @Override
    public void onClick(View view) {
        // Clicks are handled only when isFastClick returns true.
        if (ButtonClickUtils.isFastClick()){
            switch (view.getId()){
                case R.id.ShopAssistantBillBack:
                    finish();
                    break;
                case R.id.ShopAssistantBillNoData:
                    // Tapping the no-data view reloads the details.
                    requsetNetwork();
                    break;
            }
        }
    }
}
