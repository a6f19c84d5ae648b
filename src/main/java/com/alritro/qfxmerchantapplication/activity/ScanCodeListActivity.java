/*
 * Loads a merchant list for the uid saved in shared preferences and shows it, or a no-data text
 * when the list is empty. Tapping a merchant opens ScanCodeInfoActivity with that merchant's mid.
 * The request is sent once, from find. The reply comes through the IServerView callbacks, where
 * only result code 10000 fills the list and any other code shows the server's message.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.adapter.ScanCodeMerchantListAdapter;
import com.alritro.qfxmerchantapplication.bean.ScanCodeMerchantListBean;
import com.alritro.qfxmerchantapplication.tool.RecyclerViewListType;
import com.alritro.qfxmerchantapplication.tool.SharedPreferencesUtil;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.HashMap;

public class ScanCodeListActivity extends AppCompatActivity implements IServerView {

    private TitleBar mScanCodeListBar;
    private RecyclerView mScanCodeList;
    private NoDataView mScanCodeListNodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code_list);
        find();
    }

    private void find() {
        mScanCodeListBar = findViewById(R.id.ScanCodeListBar);
        mScanCodeList = findViewById(R.id.ScanCodeList);
        mScanCodeListNodata = findViewById(R.id.ScanCodeListNodata);
        //请求数据
        requsetList();
    }

    private void requsetList() {
        HashMap<String, Object> map = new HashMap<>();
        // The return value is discarded, so this call matters only for its effect on the helper
        // before the static getData reads "uid". An empty string is the fallback when no uid is
        // saved.
        SharedPreferencesUtil.getInstance(ScanCodeListActivity.this, "User");
        map.put("city_uid", (String) SharedPreferencesUtil.getData("uid", ""));
        mScanCodeListNodata.loadOtherData(new RequsetTool(ScanCodeListActivity.this, ScanCodeListActivity.this), 3, "/api/scan-code-food-order/list/merchantList", map, mScanCodeList );

    }

    @Override
    public void getThrowable(Throwable e, String message) {
        ServerPresenterImpl.ErroSetting(e, mScanCodeList, mScanCodeListNodata);
    }

    @Override
    public void RequsetBeanSuccess(Object o) {
        // Called before the code check, so it runs for both the success and the message branch.
        mScanCodeListNodata.dimiss(mScanCodeList);
        ScanCodeMerchantListBean scanCodeMerchantListBean = new Gson().fromJson((String) o, ScanCodeMerchantListBean.class);
        if (scanCodeMerchantListBean.getCode() == 10000){
            addList(scanCodeMerchantListBean);
        }else{
            ToastUtils.AlertDialog(this, "提示", scanCodeMerchantListBean.getMessage());
        }

    }

    private void addList(ScanCodeMerchantListBean scanCodeMerchantListBean) {
        // An empty list shows a text in place of the list instead of an empty adapter.
        if (scanCodeMerchantListBean.getData().getList().size() == 0){
            mScanCodeListNodata.setmText("未有开通扫码点餐的商家", mScanCodeList);
        }else{
            RecyclerViewListType.ListType(1, mScanCodeList, ScanCodeListActivity.this);
            ScanCodeMerchantListAdapter scanCodeMerchantListAdapter = new ScanCodeMerchantListAdapter(R.layout.scan_code_list_adapter, scanCodeMerchantListBean.getData().getList(), this);
            mScanCodeList.setAdapter(scanCodeMerchantListAdapter);
            scanCodeMerchantListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    Intent intent = new Intent(ScanCodeListActivity.this, ScanCodeInfoActivity.class);
                    // Position i indexes the same list the adapter was built from, so the mid
                    // belongs to the tapped row.
                    intent.putExtra("mid", scanCodeMerchantListBean.getData().getList().get(i).getMid());
                    startActivity(intent);
                }
            });
        }

    }
}
