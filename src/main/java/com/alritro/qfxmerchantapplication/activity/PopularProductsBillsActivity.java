/*
 * Shows order settlement details for the "id" passed in the launching intent. findView binds the
 * views and creates the request helper, then calls reusetNetWork, which posts the id as "bid" to
 * api/popularproducts/bills through NoDataView.loadData. Results come back through the IServerView
 * callbacks. On success the content is shown, the JSON string is parsed into
 * PopularProductsBillsBean and two lists are filled (consumption stores and pack bills). On
 * failure ServerPresenterImpl.ErroSetting handles the same layout and no-data view. Clicks are
 * debounced by ButtonClickUtils.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.adapter.PopularProducetsBillsMerchantAdapter;
import com.alritro.qfxmerchantapplication.adapter.PopularProducetsBillsPackListAdapter;
import com.alritro.qfxmerchantapplication.bean.PopularProductsBillsBean;
import com.alritro.qfxmerchantapplication.tool.ButtonClickUtils;
import com.alritro.qfxmerchantapplication.tool.MiniWxTool;
import com.alritro.qfxmerchantapplication.tool.RecyclerViewListType;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.HashMap;

/**
 * 订单结算
 */
public class PopularProductsBillsActivity extends AppCompatActivity implements IServerView, View.OnClickListener {

    /**
     * 官方商家
     */
    private TextView mPopularProductsBillsShop;
    private RecyclerView mPopularProductsBillsPackList;
    private TextView mPopularProductsBillsBk;
    private RecyclerView mPopularProductsBillsMerchantList;
    /**
     * 消费门店
     */
    private TextView mPopularProductsBillsMerchant;
    private Button mPopularProducetsBillsStartSmallSystemButton;
    private LinearLayout mPopularProductsBillsLayout;
    private NoDataView mPopularProductsBillsNoData;
    /**
     * Built with this activity as both context and IServerView, so responses land in getThrowable
     * and RequsetBeanSuccess below.
     */
    private RequsetTool requsetTool;
    private PopularProductsBillsBean popularProductsBillsBean;
    private ImageView mPopularProductsBillsBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_popular_products_bills);
        findView();

    }

    private void findView() {
        mPopularProductsBillsBack = findViewById(R.id.PopularProductsBillsBack);
        mPopularProducetsBillsStartSmallSystemButton = findViewById(R.id.PopularProducetsBillsStartSmallSystemButton);
        mPopularProductsBillsLayout = findViewById(R.id.PopularProductsBillsLayout);
        mPopularProductsBillsMerchant = findViewById(R.id.PopularProductsBillsMerchant);
        mPopularProductsBillsMerchantList = findViewById(R.id.PopularProductsBillsMerchantList);
        mPopularProductsBillsBk = findViewById(R.id.PopularProductsBillsBk);
        mPopularProductsBillsPackList = findViewById(R.id.PopularProductsBillsPackList);
        mPopularProductsBillsShop = findViewById(R.id.PopularProductsBillsShop);
        mPopularProductsBillsNoData = findViewById(R.id.PopularProductsBillsNoData);

        mPopularProducetsBillsStartSmallSystemButton.setOnClickListener(this);
        mPopularProductsBillsBack.setOnClickListener(this);
        requsetTool = new RequsetTool(this, this);
        reusetNetWork();
    }

    /**
     * 网络请求
     */
    public void reusetNetWork() {
        // Without an "id" extra this is null and is sent as a null "bid".
        String id = getIntent().getStringExtra("id");
        HashMap dataMap = new HashMap<>();
        dataMap.put("bid", id);
        // The content layout is passed in so the no-data view can manage it during loading; the
        // success and error callbacks later receive the same layout.
        mPopularProductsBillsNoData.loadData(requsetTool, 4, "api/popularproducts/bills", dataMap, mPopularProductsBillsLayout);
    }

    @Override
    public void getThrowable(Throwable e, String message) {
        ServerPresenterImpl.ErroSetting(e, mPopularProductsBillsLayout, mPopularProductsBillsNoData);
    }

    @Override
    public void RequsetBeanSuccess(Object o) {
        mPopularProductsBillsNoData.dimiss(mPopularProductsBillsLayout);
        // Assumes the response object is the raw JSON String; any other type fails the cast.
        popularProductsBillsBean = new Gson().fromJson((String) o, PopularProductsBillsBean.class);
        settingLiist();
    }

    /**
     * 布局列表信息
     */
    private void settingLiist() {

        //消费门店
        RecyclerViewListType.ListType(1, mPopularProductsBillsMerchantList, this);
        // The layout manager is set through RecyclerViewListType before the adapter is attached.
        // The merchant list from the parsed bean feeds the adapter directly.
        PopularProducetsBillsMerchantAdapter popularProducetsBillsMerchantAdapter = new PopularProducetsBillsMerchantAdapter(R.layout.popular_products_bills_merchantlist_adapter, popularProductsBillsBean.getData().getMerchant(), this);
        mPopularProductsBillsMerchantList.setAdapter(popularProducetsBillsMerchantAdapter);

        //影视核销
        RecyclerViewListType.ListType(1, mPopularProductsBillsPackList, this);
        PopularProducetsBillsPackListAdapter popularProducetsBillsPackListAdapter = new PopularProducetsBillsPackListAdapter(R.layout.activity_popular_products_bills_bk_list_adapter, popularProductsBillsBean.getData().getPackbills(), this);
        mPopularProductsBillsPackList.setAdapter(popularProducetsBillsPackListAdapter);
        // Nested scrolling is disabled for the pack list.
        mPopularProductsBillsPackList.setNestedScrollingEnabled(false);

    }


    @Override
    public void onClick(View v) {
        // Clicks are handled only when isFastClick returns true, so rapid repeat taps do not open
        // the mini program twice or finish twice.
        if (ButtonClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.PopularProducetsBillsStartSmallSystemButton:
                    MiniWxTool.OpenMiniWxApp(this);
                    break;
                case R.id.PopularProductsBillsBack:
                    finish();
                    break;
            }
        }
    }
}
