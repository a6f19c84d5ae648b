/*
 * Shows one merchant's withdrawal records in a list, choosing the request and reply format from
 * the intent's "platform" extra. Platforms 1 and 5 call the same order endpoint, with 5 adding a
 * status field, and share one bean and adapter. Platform 3 calls a token-authenticated endpoint
 * with its own bean and adapter. findView sends the single request, and RequsetBeanSuccess parses
 * the reply by the same platform value and fills the RecyclerView.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.adapter.WithDrawalOrderListApdater;
import com.alritro.qfxmerchantapplication.adapter.WithdrawOrderAllinPayListAdapter;
import com.alritro.qfxmerchantapplication.bean.WithDrawalOrderBean;
import com.alritro.qfxmerchantapplication.bean.WithdrawOrderAllinPayListBean;
import com.alritro.qfxmerchantapplication.tool.ButtonClickUtils;
import com.alritro.qfxmerchantapplication.tool.RecyclerViewListType;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现记录页面入口
 */
public class WithdrawalOrderActivity extends AppCompatActivity implements IServerView, View.OnClickListener {
    private RelativeLayout mWithOrderLayout;
    private ImageView mWithdrawalOrderBack;
    private RecyclerView mWithdrawalOrderList;
    private NoDataView mWithdrawalOrderNoData;
    private RequsetTool requsetTool;
    //商户号
    private String merchantid;
    /**
     * Read once in findView. It decides both which request is sent and how the reply is parsed;
     * values other than 1, 3 and 5 send nothing.
     */
    private int shopType;//商户类型
    private WithDrawalOrderBean withDrawalOrderBean;
    private WithdrawOrderAllinPayListBean withdrawOrderAllinPayListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawalorder);
        findView();
    }

    private void findView() {
        mWithOrderLayout = findViewById(R.id.WithOrderLayout);
        mWithdrawalOrderBack = findViewById(R.id.WithdrawalOrderBack);
        mWithdrawalOrderList = findViewById(R.id.WithdrawalOrderList);
        mWithdrawalOrderNoData = findViewById(R.id.WithdrawalOrderNoData);
        mWithdrawalOrderBack.setOnClickListener(this);
        //网络请求依赖初始化
        requsetTool = new RequsetTool(this, this);
        // Defaults to 0 when the extra is absent, which matches no case, so no request is made.
        shopType = getIntent().getIntExtra("platform", 0);
        switch (shopType) {
            case 1:
                //微信
                requsetNetWork();
                break;
            case 5:
                // The platform value itself, 5, is sent as the status field.
                requsetAliNetWork(shopType);
                //支付宝
                break;
            case 3:
                requsetNewNetWork();
                break;
        }
    }

    /**
     * 请求微信提现记录
     */
    public void requsetNetWork() {
        merchantid = getIntent().getStringExtra("merchantid");
        HashMap<String, Object> map = new HashMap<>();
        map.put("merchantid", merchantid);
        // Unlike the platform-5 request, no status field is sent.
        mWithdrawalOrderNoData.loadData(requsetTool, 4, "api/withdrawal/order", map, mWithOrderLayout);
    }

    /**
     * @param status 平台类型，支付宝为5
     */
    public void requsetAliNetWork(int status) {
        merchantid = getIntent().getStringExtra("merchantid");
        HashMap<String, Object> map = new HashMap<>();
        map.put("merchantid", merchantid);
        map.put("status", status);
        mWithdrawalOrderNoData.loadData(requsetTool, 4, "api/withdrawal/order", map, mWithOrderLayout);
    }

    /**
     * 新请求提现记录方式
     * allinpay
     */
    public void requsetNewNetWork() {
        Intent newIntent = getIntent();
        merchantid = newIntent.getStringExtra("merchantid");
        HashMap<String, Object> map = new HashMap<>();
        map.put("merchant_id", merchantid);
        // Page 1 with a page size of 10000 asks for the whole history in a single page.
        map.put("page", 1);
        map.put("page_size", 10000);
        // The token comes from the intent's "token" extra, so the launching screen has to supply
        // it for platform 3.
        mWithdrawalOrderNoData.loadOtherDataNewToken(requsetTool, 3, "api/wallet/v1/allinpay/merchant/withdraw/log", map, mWithOrderLayout, newIntent.getStringExtra("token"));
    }

    /**
     * 错误和错误信息回调
     *
     * @param erro
     */
    @Override
    public void getThrowable(Throwable erro, String message) {
        //网络请求返回错误处理
        ServerPresenterImpl.ErroSetting(erro, mWithOrderLayout, mWithdrawalOrderNoData);
    }

    /**
     * 数据回调
     *
     * @param object
     */
    @Override
    public void RequsetBeanSuccess(Object object) {
        mWithdrawalOrderNoData.dimiss(mWithdrawalOrderNoData);
        //请求网络数据正常
        Gson gson = new Gson();
        // The reply is not checked for a success code here; it is parsed straight into the bean
        // that matches the platform.
        switch (shopType) {
            case 1:
            case 5:
                //微信
                withDrawalOrderBean = gson.fromJson(((String) object), WithDrawalOrderBean.class);
                //微信布局
                setList();
                break;
            case 3:
                // Platform 3 replies are parsed as WithdrawOrderAllinPayListBean and listed
                // without an item click handler.
                withdrawOrderAllinPayListBean = gson.fromJson(((String) object), WithdrawOrderAllinPayListBean.class);
                setNewList();
        }
    }

    /**
     * 设置新的
     * allinpay数据list
     */
    private void setNewList() {
        RecyclerViewListType.ListType(1, mWithdrawalOrderList, this);
        WithdrawOrderAllinPayListAdapter withdrawOrderAllinPayListAdapter = new WithdrawOrderAllinPayListAdapter(R.layout.withdraw_allinpay_order_list, withdrawOrderAllinPayListBean.getData().getList(), this);
        mWithdrawalOrderList.setAdapter(withdrawOrderAllinPayListAdapter);
        // The adapter is set first; an empty list then shows "暂无提现记录" in the no-data view.
        if (withdrawOrderAllinPayListBean.getData().getList().size() == 0) {
            mWithdrawalOrderNoData.setmText("暂无提现记录", mWithOrderLayout);
        }
    }

    /**
     * 设置微信/支付宝数据list
     */
    private void setList() {
        RecyclerViewListType.ListType(1, mWithdrawalOrderList, this);
        WithDrawalOrderListApdater withDrawalOrderListApdater = new WithDrawalOrderListApdater(R.layout.withdrawal_list_adapter, withDrawalOrderBean.getData().getList(), this);
        mWithdrawalOrderList.setAdapter(withDrawalOrderListApdater);
        //Item回调
        withDrawalOrderListApdater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //微信支付宝提现记录详情
                Intent intent = new Intent(WithdrawalOrderActivity.this, StatueActivity.class);
                intent.putExtra("type", 5);
                intent.putExtra("order_id", withDrawalOrderBean.getData().getList().get(position).getId());
                intent.putExtra("platform", shopType);
                startActivity(intent);
            }
        });
        if (withDrawalOrderBean.getData().getList().size() == 0) {
            mWithdrawalOrderNoData.setmText("暂无提现记录", mWithOrderLayout);
        }
    }

    @Override
    public void onClick(View v) {
        // The back action runs only when ButtonClickUtils.isFastClick() returns true.
        if (ButtonClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.WithdrawalOrderBack:
                    finish();
                    break;
            }
        }
    }
}
