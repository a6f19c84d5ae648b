/*
 * Shows one merchant's scan-to-order summary (logo, name, today's and total order counts and
 * money) above a paged list of its orders. onCreate binds the views and calls
 * getLoadNetWork(true), which sends the "mid" intent extra with page and page_size to the order
 * info endpoint. The reply arrives in RequsetBeanSuccess, which parses it into
 * ScanCodeOrderIndexBean, advances page, passes the list to LoadListView, fills the header through
 * setdata and makes each row open ScanCodeOrderBillActivity for that order's id. Errors go to
 * ServerPresenterImpl.ErroSetting with the scroll layout and no-data view. The page field is the
 * shared paging state: it rises by one after each successful reply and noDataView sets it back to
 * 1.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.adapter.ScanCodeOrderIndexListAdapter;
import com.alritro.qfxmerchantapplication.bean.ScanCodeOrderIndexBean;
import com.alritro.qfxmerchantapplication.tool.ImageTool;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.LoadListView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.HashMap;
import java.util.List;

/**
 * 扫码点餐店铺订单展示
 */
public class ScanCodeOrderIndexActivity extends AppCompatActivity implements IServerView, OnTitleBarListener {
    private TitleBar mScanCodeOrderListBar;
    private NestedScrollView mScanCodeOrderListLayout;
    private TextView mScanCodeOrderListOrderTodayNumberSize;
    private TextView mScanCodeOrderListOrderTodayNumberSizeTitle;
    private TextView mScanCodeOrderListOrderAllMoney;
    private TextView mScanCodeOrderListOrderAllMoneyTitle;
    private LoadListView mScanCodeOrderListOrderListLayout;
    private TextView mScanCodeOrderListOrderAllNumberSize;
    private TextView mScanCodeOrderListOrderAllNumberSizeTitle;
    private TextView mScanCodeOrderListOrderTodayMoney;
    private TextView mScanCodeOrderListOrderTodayMoneyTitle;
    public List<ScanCodeOrderIndexBean.DataBean.ListBean> listBeans;
    public ScanCodeOrderIndexListAdapter scanCodeOrderIndexListAdapter;
    private NoDataView mScanCodeOrderListNodata;
    private ImageView mScanCodeOrderListMerchantImage;
    private TextView mScanCodeOrderListMerchantName;
    /**
     * Page number sent with the next request; starts at 1, rises after every successful reply and
     * returns to 1 in noDataView, so after two successful loads the next request asks for page 3.
     */
    public int page = 1;
    public ScanCodeOrderIndexBean scanCodeOrderIndexBean;
    /**
     * Sent as page_size, so each request asks for up to 10 orders.
     */
    int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code_order_index);
        find();
        getLoadNetWork(true);
    }

    private void find() {
        mScanCodeOrderListLayout = findViewById(R.id.ScanCodeOrderListLayout);
        mScanCodeOrderListMerchantImage = findViewById(R.id.ScanCodeOrderListMerchantImage);
        mScanCodeOrderListMerchantName = findViewById(R.id.ScanCodeOrderListMerchantName);
        mScanCodeOrderListOrderTodayNumberSize = findViewById(R.id.ScanCodeOrderListOrderTodayNumberSize);
        mScanCodeOrderListOrderTodayNumberSizeTitle = findViewById(R.id.ScanCodeOrderListOrderTodayNumberSizeTitle);
        mScanCodeOrderListOrderTodayMoney = findViewById(R.id.ScanCodeOrderListOrderTodayMoney);
        mScanCodeOrderListOrderTodayMoneyTitle = findViewById(R.id.ScanCodeOrderListOrderTodayMoneyTitle);
        mScanCodeOrderListOrderAllNumberSize = findViewById(R.id.ScanCodeOrderListOrderAllNumberSize);
        mScanCodeOrderListBar = findViewById(R.id.ScanCodeOrderListBar);
        mScanCodeOrderListOrderAllNumberSizeTitle = findViewById(R.id.ScanCodeOrderListOrderAllNumberSizeTitle);
        mScanCodeOrderListOrderAllMoney = findViewById(R.id.ScanCodeOrderListOrderAllMoney);
        mScanCodeOrderListOrderAllMoneyTitle = findViewById(R.id.ScanCodeOrderListOrderAllMoneyTitle);
        mScanCodeOrderListOrderListLayout = findViewById(R.id.ScanCodeOrderListOrderListLayout);
        mScanCodeOrderListNodata = findViewById(R.id.ScanCodeOrderListNodata);
        mScanCodeOrderListBar.setOnTitleBarListener(this);
    }

    /**
     * When throughNoDataView is true the request goes through
     * mScanCodeOrderListNodata.loadOtherData together with the scroll layout; otherwise
     * RequsetTool sends it directly. Both paths use the same request code, endpoint and
     * parameters, and this activity is handed to RequsetTool as its IServerView.
     */
    public void getLoadNetWork(boolean throughNoDataView) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Read from the intent on every call, so a missing "mid" extra puts null into the
        // parameters.
        hashMap.put("mid", getIntent().getStringExtra("mid"));
        hashMap.put("page", page);
        hashMap.put("page_size", pageSize);
        RequsetTool requsetTool = new RequsetTool(ScanCodeOrderIndexActivity.this, ScanCodeOrderIndexActivity.this);
        if (throughNoDataView) {
            mScanCodeOrderListNodata.loadOtherData(requsetTool, 3, "/api/scan-code-food-order/admin_order/info", hashMap, mScanCodeOrderListLayout);
        } else {
            requsetTool.getreOtherQuset(3, "/api/scan-code-food-order/admin_order/info", hashMap);
        }
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onTitleClick(View view) {

    }

    @Override
    public void getThrowable(Throwable throwable, String message) {
        ServerPresenterImpl.ErroSetting(throwable, mScanCodeOrderListLayout, mScanCodeOrderListNodata);
    }

    /**
     * The reply must be a JSON String, because it is cast before parsing. The no-data view is
     * dismissed first, so a successful reply always reveals the scroll layout again.
     */
    @Override
    public void RequsetBeanSuccess(Object bean) {
        mScanCodeOrderListNodata.dimiss(mScanCodeOrderListLayout);
        Gson gson = new Gson();
        scanCodeOrderIndexBean = gson.fromJson((String) bean, ScanCodeOrderIndexBean.class);
        // Advanced before the list is shown, so the next load asks for the following page. For
        // example, after page 1 arrives, page holds 2.
        page++;
        mScanCodeOrderListOrderListLayout.setData(scanCodeOrderIndexBean.getData().getList(), false, true, this, scanCodeOrderIndexListAdapter);
        setdata();
        // The row click listener is attached only when the adapter field is set, and it is
        // attached again on every reply.
        if (scanCodeOrderIndexListAdapter != null) {
            scanCodeOrderIndexListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(ScanCodeOrderIndexActivity.this, ScanCodeOrderBillActivity.class);
                    // The order is looked up in the adapter's current data at the clicked
                    // position, and only its id is passed to the bill screen.
                    intent.putExtra("id", ((ScanCodeOrderIndexBean.DataBean.ListBean) adapter.getData().get(position)).getId());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 填充店铺及订单统计数据
     */
    private void setdata() {
        mScanCodeOrderListOrderTodayMoney.setText(scanCodeOrderIndexBean.getData().getToday_order_money());
        mScanCodeOrderListOrderAllMoney.setText(scanCodeOrderIndexBean.getData().getAll_order_money());
        // Appending "" turns each count into a String, so setText receives text and not an int,
        // which TextView would read as a resource id.
        mScanCodeOrderListOrderAllNumberSize.setText(scanCodeOrderIndexBean.getData().getAll_order_size() + "");
        mScanCodeOrderListOrderTodayNumberSize.setText(scanCodeOrderIndexBean.getData().getToday_order_size() + "");
        ImageTool.getViewStringImage(this, scanCodeOrderIndexBean.getData().getLogo_image(), mScanCodeOrderListMerchantImage, true, 12);
        mScanCodeOrderListMerchantName.setText(scanCodeOrderIndexBean.getData().getStore_name());
    }


    /**
     * Shows the "暂无数据" text in place of the layout and resets paging, so the next request starts
     * again from page 1.
     */
    public void noDataView() {
        mScanCodeOrderListNodata.setmText("暂无数据", mScanCodeOrderListLayout);
        page = 1;
    }
}
