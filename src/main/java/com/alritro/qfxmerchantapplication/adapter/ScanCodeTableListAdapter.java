/*
 * Shows one table number per row of the scan-code table list.
 */
package com.alritro.qfxmerchantapplication.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.ScanCodeTableListBean;

import java.util.List;

public class ScanCodeTableListAdapter extends BaseQuickAdapter<ScanCodeTableListBean.DataBean.ListBean, BaseViewHolder> {
    Context context;
    public ScanCodeTableListAdapter(int layoutResId, List<ScanCodeTableListBean.DataBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScanCodeTableListBean.DataBean.ListBean item) {

        // Concatenating with an empty string yields a String whatever type the getter returns,
        // which keeps the call on the text overload of setText.
        helper.setText(R.id.ScanCodeTableListNumber, item.getFoodTableNumber() + "");

    }


}
