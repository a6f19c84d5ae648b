/*
 * Shows the banks returned by the wallet bank endpoint as a numbered list. onCreate inflates the
 * layout, and findView binds the views and starts the request at once, so the reply is handled
 * only after every view field is set. The NoDataView carries the request, and the IServerView
 * callbacks below receive either the raw JSON string or an error. That result switches the screen
 * between the list and a message.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.adapter.WithDrawBillListAdapter;
import com.alritro.qfxmerchantapplication.bean.BankListBean;
import com.alritro.qfxmerchantapplication.tool.RecyclerViewListType;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BankListActivity  extends AppCompatActivity implements IServerView {
    private ImageView mBankListBackButton;
    private NestedScrollView mBankLayout;
    private RecyclerView mBankList;
    private NoDataView mBankListNodata;
    private RequsetTool requsetTool;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bank_list);
        findView();
    }

    private void findView() {
        mBankListBackButton = findViewById(R.id.BankListBackButton);
        mBankLayout = findViewById(R.id.BankLayout);
        mBankList = findViewById(R.id.BankList);
        mBankListNodata = findViewById(R.id.BankListNodata);


        requsetBankList();

        mBankListBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void requsetBankList(){
        // The tool gets this activity both as its context and as its IServerView, so results come
        // back through getThrowable and RequsetBeanSuccess.
        requsetTool = new RequsetTool(this, this);
        HashMap<String, String> map = new HashMap<>();
        map.put("bank", "bank");
        mBankListNodata.loadData(requsetTool,4,"/api/wallet/v1/bank/1",map,mBankLayout);
    }

    @Override
    public void getThrowable(Throwable e, String message) {
        ServerPresenterImpl.ErroSetting(e,mBankLayout,mBankListNodata);
    }

    /**
     * bean must be the raw JSON text, or the cast fails. Code 10000 fills the list. Any other code
     * shows the server's msg in the no-data view instead.
     */
    @Override
    public void RequsetBeanSuccess(Object bean) {
        mBankListNodata.dimiss(mBankLayout);
        Gson gson=new Gson();
        BankListBean bankListBean = gson.fromJson((String) bean,BankListBean.class);
        if (bankListBean.getCode() == 10000){
            addList(bankListBean);
        }
        else {
            mBankListNodata.setmText(bankListBean.getMsg(),mBankLayout);
        }
    }
    private void addList(BankListBean bankListBean){
        RecyclerViewListType.ListType(1,mBankList,this);
        List<String> bankNames=new ArrayList<>();
        // The names are read back through getData().getBank_list() on every pass. An empty bank
        // list gives an empty adapter.
        for (int i = 0; i < bankListBean.getData().getBank_list().size(); i++) {
            // i+1 is added as integers before the string is joined, so two banks A and B become
            // "1、A" and "2、B".
            bankNames.add(i+1+"、"+bankListBean.getData().getBank_list().get(i).getBank_name());
        }

        WithDrawBillListAdapter adapter = new WithDrawBillListAdapter(R.layout.withdraw_order_bill_list_adapter,bankNames,this);
        mBankList.setAdapter(adapter);
    }
}
