/*
 * Shows the details of one order, whose id arrives as the "orderid" intent extra. findView binds
 * the views, routes the back button and the no-data view to onClick, and sends the request at
 * once. The reply comes back through RequsetBeanSuccess, which parses it into bkorderBean and
 * fills the text fields, image and pack list. getThrowable hands errors to ServerPresenterImpl.
 * Tapping the no-data view repeats the same request.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.adapter.BkContentBillsPackListContentListAdapter;
import com.alritro.qfxmerchantapplication.bean.BkorderBean;
import com.alritro.qfxmerchantapplication.tool.ButtonClickUtils;
import com.alritro.qfxmerchantapplication.tool.ImageTool;
import com.alritro.qfxmerchantapplication.tool.RecyclerViewListType;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.HashMap;

public class BkOrderBillActivity extends AppCompatActivity  implements IServerView, View.OnClickListener {
    private ImageView mBkOrderBack;
    private NestedScrollView mBkOrderBillLayout;
    private LinearLayout mBkOrderLayout;
    private ImageView mBkOrderImage;
    private TextView mBkOrderTitle;
    private TextView mBkOrderInfo;
    private TextView mBkOrderName;
    private TextView mBkOrderPhone;
    private TextView mBkOrderTime;
    private TextView mBkOrderWriteOffTime;
    private TextView mBkOrderPackInfo;
    private TextView mBkOrderLastPrice;
    private TextView mBkOrderPrice;
    private TextView mBkOrderBuyTime;
    private TextView mBkOrderUseTime;
    private RecyclerView mBkOrderContentList;
    private NoDataView mBkOrderNoData;
    private RequsetTool requsetTool;

    private TextView mBkOrderPackName;
    /**
     * Holds the last parsed reply. addOrderBills reads only from this field, so it must be set
     * before that call.
     */
    BkorderBean bkorderBean;
    private String orderid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bk_order);
        findView();
    }

    private void findView() {
        mBkOrderBack = findViewById(R.id.BkOrderBack);
        mBkOrderBillLayout = findViewById(R.id.BkOrderBillLayout);
        mBkOrderLayout = findViewById(R.id.BkOrderLayout);
        mBkOrderImage = findViewById(R.id.BkOrderImage);
        mBkOrderTitle = findViewById(R.id.BkOrderTitle);
        mBkOrderInfo = findViewById(R.id.BkOrderInfo);
        mBkOrderName = findViewById(R.id.BkOrderName);
        mBkOrderPhone = findViewById(R.id.BkOrderPhone);
        mBkOrderTime = findViewById(R.id.BkOrderTime);
        mBkOrderWriteOffTime = findViewById(R.id.BkOrderWriteOffTime);
        mBkOrderPackInfo = findViewById(R.id.BkOrderPackInfo);
        mBkOrderLastPrice = findViewById(R.id.BkOrderLastPrice);
        mBkOrderPrice = findViewById(R.id.BkOrderPrice);
        mBkOrderBuyTime = findViewById(R.id.BkOrderBuyTime);
        mBkOrderUseTime = findViewById(R.id.BkOrderUseTime);
        mBkOrderContentList = findViewById(R.id.BkOrderContentList);
        mBkOrderNoData = findViewById(R.id.BkOrderNoData);
        mBkOrderPackName = findViewById(R.id.BkOrderPackName);

        mBkOrderBack.setOnClickListener(this);
        mBkOrderNoData.setOnClickListener(this);
        requsetNetWork();

    }
    /**
     * Reads the order id again from the launching intent on each call, so a retry always asks for
     * the same order. A missing extra stores a null value under "orderid".
     */
    public void requsetNetWork(){
        Intent intent = getIntent();
        HashMap<String, String> map = new HashMap<>();
        orderid = intent.getStringExtra("orderid");
        map.put("orderid", orderid);
        requsetTool = new RequsetTool(this, this);
        mBkOrderNoData.loadData(requsetTool,4,"api/payDeatails/orderid",map,mBkOrderBillLayout);
    }

    @Override
    public void getThrowable(Throwable e, String message) {
        ServerPresenterImpl.ErroSetting(e,mBkOrderBillLayout,mBkOrderNoData);
    }

    /**
     * bean must be the raw JSON string, or the cast fails. Code 10000 fills the screen. Any other
     * code shows the server message in an alert and leaves the fields unfilled.
     */
    @Override
    public void RequsetBeanSuccess(Object bean) {
        mBkOrderNoData.dimiss(mBkOrderLayout);
        Gson gson = new Gson();
        bkorderBean = gson.fromJson((String) bean, BkorderBean.class);
        if (bkorderBean.getCode() == 10000) {          //订单号查询订单数据成功处理
            addOrderBills();
        }
        else {
            ToastUtils.AlertDialog(this,"提示",bkorderBean.getMessage());
        }
        // Runs on both branches after the first dismiss over the inner layout, so the no-data view
        // is also dismissed over the scroll container.
        mBkOrderNoData.dimiss(mBkOrderBillLayout);

        Log.e("token", (String) bean);
    }
    /**
     * Every value comes from getData(), which is why this runs only after a code-10000 reply.
     */
    private void addOrderBills(){
        mBkOrderTitle.setText(bkorderBean.getData().getBk_name());
        mBkOrderName.setText(bkorderBean.getData().getBk_nickname());
        mBkOrderBuyTime.setText(bkorderBean.getData().getBk_cut_off_time());
        mBkOrderLastPrice.setText(String.valueOf(bkorderBean.getData().getPrice()));
        mBkOrderPhone.setText(bkorderBean.getData().getBk_phone());
        mBkOrderTime.setText(bkorderBean.getData().getPay_time());
        mBkOrderPrice.setText(String.valueOf(bkorderBean.getData().getConsumption_price()));
        mBkOrderUseTime.setText(bkorderBean.getData().getUse_time());
        mBkOrderWriteOffTime.setText(bkorderBean.getData().getTime());
        mBkOrderPackName.setText(bkorderBean.getData().getBk_pack_name());
        ImageTool.getViewStringImage(this,bkorderBean.getData().getImage(),mBkOrderImage,false,10);

        RecyclerViewListType.ListType(1,mBkOrderContentList,this);

        // The adapter receives getBk_pack_ist() directly, together with the pack-list row layout.
        BkContentBillsPackListContentListAdapter adapter = new BkContentBillsPackListContentListAdapter(R.layout.popular_products_bills_bk_list_pack_list_adapter, bkorderBean.getData().getBk_pack_ist(), this);

        mBkOrderContentList.setAdapter(adapter);

    }

    /**
     * Acts only when ButtonClickUtils.isFastClick() returns true. The back button closes the
     * screen, and the no-data view reissues the order request.
     */
    @Override
    public void onClick(View view) {
        // 过滤多次点击
        if (ButtonClickUtils.isFastClick()) {
            int id = view.getId();
            switch (id) {

                case R.id.BkOrderBack:
                    finish();
                    break;
                case R.id.BkOrderNoData:
                    requsetNetWork();
                    break;

            }
        }
    }
}
