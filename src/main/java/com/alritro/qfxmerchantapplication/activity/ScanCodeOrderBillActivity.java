/*
 * Loads one scan-code order's bill by the "id" extra and shows its status, its food items in
 * FoodListView and further bill rows in a RecyclerView. The request is sent once, from find, and
 * there is no onResume reload. The reply arrives in RequsetBeanSuccess, which fills all three
 * views only on result code 10000 and otherwise shows the server's message. Errors go to
 * getThrowable. The title bar's left button closes the screen.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.adapter.ScanCodeOrderBillAdapter;
import com.alritro.qfxmerchantapplication.bean.ScanCodeOrderBillBean;
import com.alritro.qfxmerchantapplication.tool.RecyclerViewListType;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.FoodListView;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.HashMap;

public class ScanCodeOrderBillActivity extends AppCompatActivity implements IServerView, OnTitleBarListener {

    private NestedScrollView mScanCodeOrderBillLayout;
    private NoDataView mScanCodeOrderBillNoData;
    private TitleBar mScanCodeOrderBillBar;
    private TextView mScanCodeOrderBillStatus;
    private FoodListView mScanCodeOrderFoodListView;
    private RecyclerView mScanCodeOrderBillInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code_order_bill);
        find();
    }

    private void find() {
        mScanCodeOrderBillBar = findViewById(R.id.ScanCodeOrderBillBar);
        mScanCodeOrderBillLayout = findViewById(R.id.ScanCodeOrderBillLayout);
        mScanCodeOrderBillStatus = findViewById(R.id.ScanCodeOrderBillStatus);
        mScanCodeOrderFoodListView = findViewById(R.id.ScanCodeOrderFoodListView);
        mScanCodeOrderBillInfoList = findViewById(R.id.ScanCodeOrderBillInfoList);
        mScanCodeOrderBillNoData = findViewById(R.id.ScanCodeOrderBillNoData);
        mScanCodeOrderBillBar.setOnTitleBarListener(this);
        requsetNetWork();
    }

    public void requsetNetWork(){
        HashMap<String, Object> map = new HashMap<>();
        // A missing extra sends id 0.
        map.put("id", getIntent().getIntExtra("id", 0));
        // The NestedScrollView that holds every bill view is the container passed here, and also
        // to dimiss and ErroSetting below.
        mScanCodeOrderBillNoData.loadOtherData(new RequsetTool(ScanCodeOrderBillActivity.this, ScanCodeOrderBillActivity.this), 3, "/api/scan-code-food-order/admin_order/bill", map, mScanCodeOrderBillLayout);
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void getThrowable(Throwable e, String message) {
        ServerPresenterImpl.ErroSetting(e, mScanCodeOrderBillLayout, mScanCodeOrderBillNoData);
    }

    @Override
    public void RequsetBeanSuccess(Object o) {
        mScanCodeOrderBillNoData.dimiss(mScanCodeOrderBillLayout);
        ScanCodeOrderBillBean scanCodeOrderBillBean = new Gson().fromJson((String) o,ScanCodeOrderBillBean.class);
        if (scanCodeOrderBillBean.getCode() == 10000){
            addList(scanCodeOrderBillBean);
            // FoodListView is given the whole parsed bean, while the RecyclerView rows come only
            // from getData().getList().
            mScanCodeOrderFoodListView.setOrderBill(scanCodeOrderBillBean);
            mScanCodeOrderBillStatus.setText(scanCodeOrderBillBean.getData().getStatus());
        }else{
            ToastUtils.AlertDialog(this, "提示", scanCodeOrderBillBean.getMessage());
        }

    }

    /**
     * Bill rows reuse the general report statistics row layout, and a new adapter is built on each
     * call.
     */
    private void addList(ScanCodeOrderBillBean scanCodeOrderBillBean) {
        RecyclerViewListType.ListType(1, mScanCodeOrderBillInfoList, ScanCodeOrderBillActivity.this);
        ScanCodeOrderBillAdapter scanCodeOrderBillAdapter = new ScanCodeOrderBillAdapter(R.layout.general_report_statistics_list_adapter, scanCodeOrderBillBean.getData().getList(), this);
        mScanCodeOrderBillInfoList.setAdapter(scanCodeOrderBillAdapter);
    }
}
