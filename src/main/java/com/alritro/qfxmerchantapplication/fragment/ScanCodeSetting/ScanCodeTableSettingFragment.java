/*
 * Lists a merchant's scan-code ordering tables in a three-column grid and lets the merchant add a
 * table. onCreateView wires the views and calls loadTable, and RequsetBeanSuccess turns that reply
 * into the grid while loadType is 0. Either add button calls addTable. Its reply comes through a
 * wrapper listener that sets loadType to 1 and hands the reply on, so RequsetBeanSuccess calls
 * loadTable again, which resets loadType to 0 and fetches the refreshed list. The mid field is set
 * by loadTable and reused by addTable and the item dialog.
 */
package com.alritro.qfxmerchantapplication.fragment.ScanCodeSetting;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.adapter.ScanCodeTableListAdapter;
import com.alritro.qfxmerchantapplication.bean.ScanCodeTableListBean;
import com.alritro.qfxmerchantapplication.tool.RecyclerViewListType;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.HashMap;

public class ScanCodeTableSettingFragment extends Fragment implements IServerView {
    public ScanCodeTableSettingFragment() {
        // Required empty public constructor
    }

    private LinearLayout mScanCodeTableLayout;
    private Button mScanCodeTableAddButton;
    private RecyclerView mScanCodeTableList;
    private RelativeLayout mNoScanCodeTableLayout;
    private Button mNoScanCodeTableAddButton;
    /**
     * Assigned only in loadTable. addTable and the item click reuse it and rely on loadTable
     * having run in onCreateView.
     */
    private String mid;
    private NoDataView mScanCodeTableNodata;
    /**
     * A value of 0 sends a reply to addList and 1 sends it to a reload. loadTable resets it to 0
     * before each list request.
     */
    private int loadType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_scan_code_table_setting, container, false);
        find(view);
        loadTable();
        return view;
    }

    //加载餐位
    public void loadTable() {
        // Read from the host activity's intent on every load, and the field then serves later add
        // requests.
        mid = getActivity().getIntent().getStringExtra("mid");
        HashMap<String, Object> map = new HashMap<>();
        map.put("mid", mid);
        Log.e("dada", mid);
        loadType = 0;
        mScanCodeTableNodata.loadOtherData(new RequsetTool<>(getContext(), this), 3, "/api/scan-code-food-order/index/table_list", map, mScanCodeTableList);
    }

    //添加餐位
    private void addTable() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mid", mid);
        // The add reply body is never parsed. Any successful response just triggers a reload.
        // loadType is set when this reply arrives, so a list load or another add still in flight
        // cannot take the route of the other.
        mScanCodeTableNodata.loadOtherData(new RequsetTool<>(getContext(), new IServerView() {
            @Override
            public void getThrowable(Throwable throwable, String message) {
                // Errors from an add go to the same handler as list errors.
                ScanCodeTableSettingFragment.this.getThrowable(throwable, message);
            }

            @Override
            public void RequsetBeanSuccess(Object object) {
                loadType = 1;
                ScanCodeTableSettingFragment.this.RequsetBeanSuccess(object);
            }
        }), 3, "/api/scan-code-food-order/merchant/add_table", map, mScanCodeTableList);
    }

    //已拥有餐位布局按钮布局
    private void find(View view) {
        mScanCodeTableLayout = view.findViewById(R.id.ScanCodeTableLayout);
        mScanCodeTableAddButton = view.findViewById(R.id.ScanCodeTableAddButton);
        mScanCodeTableList = view.findViewById(R.id.ScanCodeTableList);
        mNoScanCodeTableLayout = view.findViewById(R.id.NoScanCodeTableLayout);
        mNoScanCodeTableAddButton = view.findViewById(R.id.NoScanCodeTableAddButton);
        mScanCodeTableNodata = view.findViewById(R.id.ScanCodeTableNodata);
        // Both add buttons start the same add request.
        mScanCodeTableAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTable();
            }
        });
        mNoScanCodeTableAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTable();
            }
        });
    }


    @Override
    public void getThrowable(Throwable throwable, String message) {
        ServerPresenterImpl.ErroSetting(throwable, mScanCodeTableLayout, mScanCodeTableNodata);
    }

    //加载餐位列表
    private void addList(final ScanCodeTableListBean scanCodeTableListBean) {
        // Each list reply builds a new layout manager and a new adapter instead of updating the
        // old ones, so a reload after an add replaces the whole grid.
        RecyclerViewListType.GridLayoutManagerSetting(mScanCodeTableList, getContext(), 3);
        ScanCodeTableListAdapter scanCodeTableListAdapter = new ScanCodeTableListAdapter(R.layout.scan_code_table_list_datper, scanCodeTableListBean.getData().getList(), getContext());
        mScanCodeTableList.setAdapter(scanCodeTableListAdapter);
        scanCodeTableListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's table number and id are turned into strings and passed,
                // together with mid and this fragment, to the dialog helper.
                ToastUtils.ScanCodeInfoDilog(getContext(), mid, scanCodeTableListBean.getData().getList().get(position).getFoodTableNumber() + "",
                        scanCodeTableListBean.getData().getList().get(position).getId() + "", ScanCodeTableSettingFragment.this);

            }
        });

    }

    @Override
    public void RequsetBeanSuccess(Object object) {
        Gson gson = new Gson();
        mScanCodeTableNodata.dimiss(mScanCodeTableLayout);
        switch (loadType) {
            case 0:
                // Parses the reply as ScanCodeTableListBean and rebuilds the grid from its data
                // list.
                addList(gson.fromJson((String) object, ScanCodeTableListBean.class));
                break;
            case 1:
                // Example: after an add, the wrapper sets 1, this case calls loadTable, loadTable
                // sets 0, and the next reply is parsed as a table list.
                loadTable();
                break;
        }
    }
}
