/*
 * Binds each withdrawal order to a row showing its amount, time, type, store name and status.
 */
package com.alritro.qfxmerchantapplication.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.WithDrawalOrderBean;

import java.util.List;

public class WithDrawalOrderListApdater extends BaseQuickAdapter<WithDrawalOrderBean.DataBean.ListBean, BaseViewHolder> {
    Context context;
    public WithDrawalOrderListApdater(int layoutResId, List<WithDrawalOrderBean.DataBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WithDrawalOrderBean.DataBean.ListBean item) {
        // All five values go from the bean's getters straight into their text views, with no
        // formatting or mapping, so the bean must already hold display-ready text.
        helper.setText(R.id.WithdrawalOrderListMoney, item.getMoney())
                .setText(R.id.WithdrawalOrderListTimes, item.getTime())
                .setText(R.id.WithdrawalOrderListType, item.getType())
                .setText(R.id.WithdrawalOrderListStoreName, item.getMerchant_name())
                .setText(R.id.WithdrawalOrderListStatue, item.getStatue());
    }

}
