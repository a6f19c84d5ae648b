/*
 * Shows the package entry list for the hot-item flow: one empty BkPackageBean per package, in a
 * RecyclerView bound to MerchantBkPackageAdapter. The row count is the static ALLData.BK_PACKAGE,
 * which SelectBkFragment writes before it calls showPage(2), so that value must be set before this
 * view is created.
 */
package com.alritro.qfxmerchantapplication.fragment.AddBkPage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.activity.AddBkActivity;
import com.alritro.qfxmerchantapplication.adapter.MerchantBkPackageAdapter;
import com.alritro.qfxmerchantapplication.bean.BkPackageBean;
import com.alritro.qfxmerchantapplication.tool.RecyclerViewListType;
import com.alritro.qfxmerchantapplication.tool.network.ALLData;

import java.util.ArrayList;
import java.util.List;

public class BkPackageFragment extends Fragment {

    List<BkPackageBean> bkPackageBeanList;
    AddBkActivity addBkActivity;

    public BkPackageFragment() {
    }

    public BkPackageFragment(AddBkActivity addBkActivity) {
        this.addBkActivity=addBkActivity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host activity replaces whatever the constructor stored, so this fragment only works
        // inside an AddBkActivity; any other host makes this cast throw.
        addBkActivity = (AddBkActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_bk_package, container, false);

        find(view);
        addList();

        addBkActivity.setBarTitle("添加爆款套餐");
        return view;
    }

    private void addList() {
        addPackageList();
        // Lays the list out through the shared helper with list type 1, the same call the other
        // list pages here use.
        RecyclerViewListType.ListType(1,mBkPackageList,getContext());
        bkPackageBeanList = new ArrayList<>();
        // Each bean starts empty; with ALLData.BK_PACKAGE at 3 the list gets three blank rows, and
        // at 0 it stays empty.
        for (int i = 0; i < ALLData.BK_PACKAGE; i++) {

            BkPackageBean bkPackageBean = new BkPackageBean();

            bkPackageBeanList.add(bkPackageBean);
        }
        MerchantBkPackageAdapter merchantBkPackageAdapter = new MerchantBkPackageAdapter(R.layout.add_bk_package_list_adapter, bkPackageBeanList, getContext());
        mBkPackageList.setAdapter(merchantBkPackageAdapter);


    }

    private void addPackageList() {

    }


    private RecyclerView mBkPackageList;
    private Button mBkPackageListButton;
    private void find(View view) {
        mBkPackageList = view.findViewById(R.id.BkPackageList);
        mBkPackageListButton = view.findViewById(R.id.BkPackageListButton);

    }


}
