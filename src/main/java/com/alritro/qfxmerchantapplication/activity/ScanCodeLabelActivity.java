/*
 * Shows a merchant's scan-code labels as a list loaded from the server, and opens
 * ScanCodeLabelEditActivity to add or change one. The merchant id comes in as the "mid" extra and
 * is sent as "m_id" with each list request. The editor is handed its label through the static
 * ALLData.SCANCODE_LABEL_BEAN, which is cleared before an add and set to the tapped item before an
 * edit. Results come back through the IServerView callbacks. The list is requested again in
 * onResume, so changes made in the editor show on return.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.adapter.ScanCodeLabelListAdapter;
import com.alritro.qfxmerchantapplication.bean.ScanCodeLabelListBean;
import com.alritro.qfxmerchantapplication.tool.RecyclerViewListType;
import com.alritro.qfxmerchantapplication.tool.network.ALLData;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.HashMap;

public class ScanCodeLabelActivity extends AppCompatActivity implements OnTitleBarListener, IServerView {

    private TitleBar mScanCodeLabelBar;
    private Button mScanCodeLabelAddButton;
    private RecyclerView mScanCodeLabelList;
    private NoDataView mScanCodeLabelNodataView;
    /**
     * Merchant id from the launching intent, or null if the extra is absent; it is passed on
     * unchanged to requests and to the editor.
     */
    private String mid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code_label);
        mid = getIntent().getStringExtra("mid");
        // Clears any label an earlier screen left in the shared slot, so the editor cannot take a
        // stale object as its edit target.
        ALLData.SCANCODE_LABEL_BEAN = null;
        find();
    }

    private void find() {
        mScanCodeLabelBar = findViewById(R.id.ScanCodeLabelBar);
        mScanCodeLabelAddButton = findViewById(R.id.ScanCodeLabelAddButton);
        mScanCodeLabelList = findViewById(R.id.ScanCodeLabelList);
        mScanCodeLabelNodataView = findViewById(R.id.ScanCodeLabelNodataView);
        requestScanCodeLabelList();
        mScanCodeLabelBar.setOnTitleBarListener(new OnTitleBarListener() {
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
        });
        mScanCodeLabelAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScanCodeLabelActivity.this, ScanCodeLabelEditActivity.class);
                intent.putExtra("mid", mid);
                // Type 1 makes the editor use the add endpoint. The slot is cleared just before so
                // the editor builds a new, empty label instead of reusing one.
                intent.putExtra("type", 1);
                ALLData.SCANCODE_LABEL_BEAN = null;
                startActivity(intent);
            }
        });
    }

    public void requestScanCodeLabelList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("m_id", mid);
        // This activity is passed to RequsetTool as the view that gets the reply, in
        // RequsetBeanSuccess on success or in getThrowable on error.
        mScanCodeLabelNodataView.loadOtherData(new RequsetTool(ScanCodeLabelActivity.this, ScanCodeLabelActivity.this), 4, "api/scan-code-food-order/classIfication/get-classification", map, mScanCodeLabelList );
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
        ServerPresenterImpl.ErroSetting(e, mScanCodeLabelList, mScanCodeLabelNodataView);
    }

    @Override
    public void RequsetBeanSuccess(Object o) {
        // The reply arrives as a raw JSON string and is mapped straight onto
        // ScanCodeLabelListBean.
        ScanCodeLabelListBean scanCodeLabelListBean = new Gson().fromJson((String) o, ScanCodeLabelListBean.class);
        addList(scanCodeLabelListBean);
    }

    private void addList(ScanCodeLabelListBean scanCodeLabelListBean) {
        mScanCodeLabelNodataView.dimiss(mScanCodeLabelList);
        // A new adapter is built on every reply, so each reload replaces the whole list rather
        // than adding to it.
        RecyclerViewListType.ListType(1, mScanCodeLabelList, ScanCodeLabelActivity.this);
        ScanCodeLabelListAdapter scanCodeLabelListAdapter = new ScanCodeLabelListAdapter(R.layout.scan_code_label_list_adapter, scanCodeLabelListBean.getData().getList(), this, ScanCodeLabelActivity.this);
        mScanCodeLabelList.setAdapter(scanCodeLabelListAdapter);
        scanCodeLabelListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(ScanCodeLabelActivity.this, ScanCodeLabelEditActivity.class);
                intent.putExtra("mid", mid);
                intent.putExtra("type", 2);
                // Type 2 selects the update endpoint in the editor, and is_check carries the
                // label's multiple_choice value for the editor's switch. The list item itself, not
                // a copy, goes into the shared slot, so the editor changes this same instance.
                intent.putExtra("is_check", scanCodeLabelListBean.getData().getList().get(i).getMultiple_choice());
                ALLData.SCANCODE_LABEL_BEAN = scanCodeLabelListBean.getData().getList().get(i);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and again on return from the editor, so a label added or changed
        // there appears without a manual refresh.
        requestScanCodeLabelList();
    }
}
