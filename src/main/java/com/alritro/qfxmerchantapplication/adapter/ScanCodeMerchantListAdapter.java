/*
 * Binds one merchant row: the name, order count, paid amount and image, each taken straight from
 * the bean without formatting.
 */
package com.alritro.qfxmerchantapplication.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.ScanCodeMerchantListBean;
import com.alritro.qfxmerchantapplication.tool.ImageTool;

import java.util.List;

public class ScanCodeMerchantListAdapter extends BaseQuickAdapter<ScanCodeMerchantListBean.DataBean.ListBean, BaseViewHolder> {

    Context context;

    public ScanCodeMerchantListAdapter(int layoutResId, @Nullable List<ScanCodeMerchantListBean.DataBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScanCodeMerchantListBean.DataBean.ListBean item) {
        helper.setText(R.id.ScanCodeMerchantListName, item.getName());
        helper.setText(R.id.ScanCodeMerchantListOrderSize, item.getOrder_size());
        helper.setText(R.id.ScanCodeMerchantListPayMoney, item.getPay_money());
        // Unlike the food adapters, this passes true as ImageTool's fourth argument; the trailing
        // 12 matches the value ScanCodeFoodListAdapter uses.
        ImageTool.getViewStringImage(context, item.getImage(), helper.getView(R.id.ScanCodeMerchantListImage), true, 12);
    }
}
