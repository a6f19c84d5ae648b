/*
 * Shows the current merchant's shop assistants and lets the user open one assistant's bills or add
 * a new one. The merchant id is read from shared preferences and posted to the assistant list
 * endpoint through the NoDataView. The response comes back as a JSON string in RequsetBeanSuccess,
 * or as a throwable in getThrowable. On success the header image and name are filled and the list
 * is rebuilt. The request is issued from initView and again in every onResume, so the list
 * refreshes after returning from the add or bill screens.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.adapter.ShopAssistanteListAdapter;
import com.alritro.qfxmerchantapplication.bean.ShopAssistantListBean;
import com.alritro.qfxmerchantapplication.tool.ButtonClickUtils;
import com.alritro.qfxmerchantapplication.tool.ImageTool;
import com.alritro.qfxmerchantapplication.tool.RecyclerViewListType;
import com.alritro.qfxmerchantapplication.tool.SharedPreferencesUtil;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.HashMap;

public class ShopAssistantSettingActivity extends AppCompatActivity implements IServerView, View.OnClickListener {
    private ImageView mShopAssistantSettingsBack, mShopAssistantSettingImage;
    private TextView mShopAssistantSettingsName;
    private LinearLayout mAddShopAssistantLayout;
    private View mShopAssistantSettingsView;
    private RecyclerView mShopAssistantSettingsList;
    private NoDataView mShopAssistantSettingNodata;
    private ServerPresenterImpl serverPresenter;
    private RequsetTool requsetTool;
    /**
     * Last parsed response; the item click listener reads it to map a tapped position to an
     * assistant id, so it must hold the same list the adapter was given.
     */
    private ShopAssistantListBean shopAssistantListBean;
    /**
     * Refreshed on every requsetNetwork call and forwarded to AddNewStaffActivity; it is an empty
     * string when no merchant id is stored.
     */
    private String merchantid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_assistant_setting);
        initView();
    }

    private void initView() {
        mShopAssistantSettingsBack = findViewById(R.id.ShopAssistantSettingsBacks);
        mShopAssistantSettingsName = findViewById(R.id.ShopAssistantSettingsName);
        mAddShopAssistantLayout = findViewById(R.id.AddShopAssistantLayout);
        mShopAssistantSettingsView = findViewById(R.id.ShopAssistantSettingsView);
        mShopAssistantSettingsList = findViewById(R.id.ShopAssistantSettingsList);
        mShopAssistantSettingImage = findViewById(R.id.ShopAssistantSettingImage);
        mShopAssistantSettingNodata = findViewById(R.id.ShopAssistantSettingNodata);

        mShopAssistantSettingsBack.setOnClickListener(this);
        mAddShopAssistantLayout.setOnClickListener(this);

        // Both helpers receive this activity as the IServerView, so request results arrive through
        // getThrowable and RequsetBeanSuccess below.
        serverPresenter = new ServerPresenterImpl(this,this);
        requsetTool = new RequsetTool(this, this);
        // Runs last, so every view the request and its callbacks touch is already bound.
        requsetNetwork();
    }


    @Override
    public void getThrowable(Throwable throwable, String message) {
        ServerPresenterImpl.ErroSetting(throwable,mShopAssistantSettingsList,mShopAssistantSettingNodata);
    }

    @Override
    public void RequsetBeanSuccess(Object entity) {
        // The entity is cast to the raw JSON string. Code 10000 is the success value; any other
        // code shows the server's message in a dialog and leaves the current content as it is.
        shopAssistantListBean = new Gson().fromJson((String) entity,ShopAssistantListBean.class);
        if(shopAssistantListBean.getCode()==10000){

            ImageTool.getViewStringImage(this,shopAssistantListBean.getData().getImage(),mShopAssistantSettingImage,true,2);
            mShopAssistantSettingsName.setText(shopAssistantListBean.getData().getName());
            addList();
        }else{
            ToastUtils.AlertDialog(this,"提示",shopAssistantListBean.getMessage());
        }

    }

    private void addList() {
        // An empty list hands the list view to NoDataView with a prompt to add assistants, and no
        // adapter is attached. Otherwise the list is shown, the placeholder is hidden, and a fresh
        // adapter is built over the response list on each refresh.
        if(shopAssistantListBean.getData().getList().size()==0){
            mShopAssistantSettingNodata.setmText("未添加店员 请添加店员设置", mShopAssistantSettingsList);
        }else {
            mShopAssistantSettingsList.setVisibility(View.VISIBLE);
            mShopAssistantSettingNodata.setVisibility(View.INVISIBLE);
            RecyclerViewListType.ListType(1, mShopAssistantSettingsList, this);
            ShopAssistanteListAdapter shopAssistanteListAdapter = new ShopAssistanteListAdapter(R.layout.shopassistantlist_adapter, shopAssistantListBean.getData().getList(), this);
            mShopAssistantSettingsList.setAdapter(shopAssistanteListAdapter);
            shopAssistanteListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(ShopAssistantSettingActivity.this, ShopAssistantBillActivity.class);
                    // The position indexes the same list passed to the adapter, so tapping the
                    // third row sends the id of list element 2.
                    intent.putExtra("id", shopAssistantListBean.getData().getList().get(position).getId());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are acted on only when isFastClick returns true.
        if(ButtonClickUtils.isFastClick()){
            switch (v.getId()){
                case R.id.ShopAssistantSettingsBacks:
                    finish();
                    break;
                case R.id.AddShopAssistantLayout:
                    Intent intent = new Intent(getApplicationContext(), AddNewStaffActivity.class);
                    // Uses the id stored by the latest requsetNetwork call.
                    intent.putExtra("merchantid",merchantid);
                    startActivity(intent);
                    break;
                case R.id.ShopAssistantSettingNodata:
                    requsetNetwork();
                    break;

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        requsetNetwork();
    }

    public void   requsetNetwork(){
        // Read again on each call, so a changed merchant id is picked up on the next resume.
        merchantid = (String)SharedPreferencesUtil.getData("merchantid","");
        HashMap map = new HashMap();
        map.put("merchantid",merchantid);

        // Passes the tool, the endpoint with merchantid as its only parameter, and the list view.
        mShopAssistantSettingNodata.loadData(requsetTool,3,"api/ShopAssistant/getlist",map,mShopAssistantSettingsList);

    }
}
