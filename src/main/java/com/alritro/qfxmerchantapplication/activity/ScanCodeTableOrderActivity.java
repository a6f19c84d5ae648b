/*
 * Lists the scan-to-order orders of a single table, paged like the merchant order list. onCreate
 * binds the views, makes the title bar's left button close the screen, and calls requsetMap(true).
 * That request sends page, a page size of 10, "mid" and the "table" extra to the same order info
 * endpoint. RequsetBeanSuccess advances page, shows the table number, parses the reply into
 * ScanCodeOrderIndexBean, passes the list to LoadListView and makes each row open
 * ScanCodeOrderBillActivity with the order's id. Errors go to ServerPresenterImpl.ErroSetting, and
 * noDataView shows the empty text and resets page to 1.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.adapter.ScanCodeOrderIndexListAdapter;
import com.alritro.qfxmerchantapplication.bean.ScanCodeOrderIndexBean;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.LoadListView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.HashMap;
import java.util.List;

/**
 * 单独桌位订单展示
 */
public class ScanCodeTableOrderActivity extends AppCompatActivity implements IServerView {
    private TitleBar mScanCodeTableBar;
    private LinearLayout mScanCodeTableLayout;
    private TextView mScanCodeTableNumber;
    private LoadListView mScanCodeTableListView;
    private NoDataView mScanCodeTableNoData;
    /**
     * Next page to request; it starts at 1, rises once per successful reply and is reset to 1 by
     * noDataView.
     */
    public int page = 1;
    public ScanCodeOrderIndexBean scanCodeOrderIndexBean;
    public List<ScanCodeOrderIndexBean.DataBean.ListBean> listBeans;
    public ScanCodeOrderIndexListAdapter scanCodeOrderIndexListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_table_order);
        find();
        requsetMap(true);
    }

    private void find() {
        mScanCodeTableBar = findViewById(R.id.ScanCodeTableBar);
        mScanCodeTableLayout = findViewById(R.id.ScanCodeTableLayout);
        mScanCodeTableNumber = findViewById(R.id.ScanCodeTableNumber);
        mScanCodeTableListView = findViewById(R.id.ScanCodeTableListView);
        mScanCodeTableNoData = findViewById(R.id.ScanCodeTableNoData);
        mScanCodeTableBar.setOnTitleBarListener(new OnTitleBarListener() {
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
        });
    }

    /**
     * Same endpoint as the merchant-wide list. The "table" extra is sent under the key
     * table_count, which narrows the list to one table. When throughNoDataView is true the request
     * goes through the no-data view's loadOtherData with the layout; otherwise it is sent
     * directly.
     */
    public void requsetMap(boolean throughNoDataView) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", page);
        hashMap.put("page_size", 10);
        hashMap.put("mid", getIntent().getStringExtra("mid"));
        hashMap.put("table_count", getIntent().getStringExtra("table"));
        if (throughNoDataView) {
            mScanCodeTableNoData.loadOtherData(new RequsetTool(ScanCodeTableOrderActivity.this, ScanCodeTableOrderActivity.this), 3
                    , "/api/scan-code-food-order/admin_order/info", hashMap, mScanCodeTableLayout);
        } else {
            RequsetTool requsetTool = new RequsetTool(ScanCodeTableOrderActivity.this, ScanCodeTableOrderActivity.this);
            requsetTool.getreOtherQuset(3, "/api/scan-code-food-order/admin_order/info", hashMap);
        }
    }

    @Override
    public void getThrowable(Throwable throwable, String message) {
        ServerPresenterImpl.ErroSetting(throwable, mScanCodeTableLayout, mScanCodeTableNoData);
    }

    /**
     * Unlike the merchant screen, page rises before the reply is parsed, and the table number is
     * set again from the intent on each reply.
     */
    @Override
    public void RequsetBeanSuccess(Object bean) {
        Gson gson = new Gson();
        page++;
        mScanCodeTableNumber.setText(getIntent().getStringExtra("table"));
        mScanCodeTableNoData.dimiss(mScanCodeTableLayout);
        scanCodeOrderIndexBean = gson.fromJson((String) bean, ScanCodeOrderIndexBean.class);
        mScanCodeTableListView.setData(scanCodeOrderIndexBean.getData().getList(), false, true, this, scanCodeOrderIndexListAdapter);
        // The row click is wired only when the adapter field is non-null, and it is re-attached on
        // each reply.
        if (scanCodeOrderIndexListAdapter != null) {
            scanCodeOrderIndexListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(ScanCodeTableOrderActivity.this, ScanCodeOrderBillActivity.class);
                    intent.putExtra("id", ((ScanCodeOrderIndexBean.DataBean.ListBean) adapter.getData().get(position)).getId());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Shows the "暂无数据" text over the layout and resets paging, so the next load asks for page 1
     * again.
     */
    public void noDataView() {
        mScanCodeTableNoData.setmText("暂无数据", mScanCodeTableLayout);
        page = 1;
    }
}
