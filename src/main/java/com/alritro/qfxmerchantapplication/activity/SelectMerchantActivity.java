/*
 * Shows the merchants the signed-in user can open and lets them pick one or add a new one.
 * onCreate sets the layout and calls find, which binds the views, wires the add button and starts
 * the list request through the no-data view. RequsetTool reports back to this activity through
 * IServerView: RequsetBeanSuccess parses the JSON and builds the adapter, and getThrowable passes
 * the failure to the presenter. Tapping a row saves its merchant id and boss flag and opens
 * MainActivity.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.adapter.SelectMerchantListAdapter;
import com.alritro.qfxmerchantapplication.bean.SelectMerchantBean;
import com.alritro.qfxmerchantapplication.tool.RecyclerViewListType;
import com.alritro.qfxmerchantapplication.tool.SharedPreferencesUtil;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.HashMap;

public class SelectMerchantActivity extends AppCompatActivity implements IServerView {
    private RelativeLayout mSelectMerchantBarLayout;
    private RequsetTool requsetTool;
    private RecyclerView mSelectMerchantList;
    private Button mSelectAddMerchantButton;
    private NoDataView mSelectMerchantNoDataView;
    private ServerPresenterImpl serverPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_merchant);
        find();
    }
    private void find(){
        mSelectMerchantBarLayout = findViewById(R.id.SelectMerchantBarLayout);
        mSelectMerchantList = findViewById(R.id.SelectMerchantList);
        mSelectAddMerchantButton = findViewById(R.id.SelectAddMerchantButton);
        mSelectMerchantNoDataView = findViewById(R.id.SelectMerchantNoDataView);
        mSelectAddMerchantButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The instance returned for the "User" name is not kept; the static getData below
                // is called only after it, and falls back to an empty string when no phone is
                // stored.
                SharedPreferencesUtil.getInstance(SelectMerchantActivity.this,"User");
                String string = (String)SharedPreferencesUtil.getData("phone","");
                Intent intent = new Intent(SelectMerchantActivity.this,BusinessSettlementActivity.class);
                intent.putExtra("phone",string);
                startActivity(intent);
            }
        });
        // The request starts only after the views are bound, because RequsetNetwork hands the
        // no-data view and the list to loadData.
        RequsetNetwork();
    }
    public void RequsetNetwork(){
        // serverPresenter is created here, before the request is sent, because getThrowable uses
        // it.
        serverPresenter = new ServerPresenterImpl(SelectMerchantActivity.this,this);
        requsetTool = new RequsetTool(SelectMerchantActivity.this,this);
        // Request type 3 with an empty parameter map; this activity was passed to RequsetTool, so
        // the outcome comes back through RequsetBeanSuccess or getThrowable.
        mSelectMerchantNoDataView.loadData(requsetTool,3,"api/selectmerchant/select",new HashMap(),mSelectMerchantList);
    }
    @Override
    public void getThrowable(Throwable e,String message) {
        serverPresenter.ErroSetting(e,mSelectMerchantList,mSelectMerchantNoDataView);
    }

    @Override
    public void RequsetBeanSuccess(Object bean) {
        // The no-data view is dismissed before the response code is checked, so it is hidden even
        // when IsCode rejects the response and no list is built.
        mSelectMerchantNoDataView.dimiss(mSelectMerchantList);
        boolean code = requsetTool.IsCode(SelectMerchantActivity.this, bean);
        Gson gson = new Gson();
        if (code){
            // The response arrives as a JSON string and is parsed only after IsCode accepts it.
            SelectMerchantBean selectMerchantBean = gson.fromJson((String) bean, SelectMerchantBean.class);
            addList(selectMerchantBean);
        }
    }
    private void addList(SelectMerchantBean selectMerchantBean){
        // The layout type is set before the adapter is attached.
        RecyclerViewListType.ListType(1,mSelectMerchantList,SelectMerchantActivity.this);
        SelectMerchantListAdapter selectMerchantListAdapter = new SelectMerchantListAdapter(R.layout.merchant_select_adapter,selectMerchantBean.getData().getList(),SelectMerchantActivity.this);
        mSelectMerchantList.setAdapter(selectMerchantListAdapter);
        selectMerchantListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener holds the parsed bean, and position indexes the same list the
                // adapter was given, so the saved values come from the tapped row.
                SharedPreferencesUtil.putData("merchantid",selectMerchantBean.getData().getList().get(position).getMerchantid());
                SharedPreferencesUtil.putData("isboss",selectMerchantBean.getData().getList().get(position).getIsboss());
                Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                intent.putExtra("merchantid",selectMerchantBean.getData().getList().get(position).getMerchantid());
                startActivity(intent);
            }
        });
    }
}
