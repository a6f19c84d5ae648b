/*
 * Shows each bank account as a row with its name and number plus a checked or unchecked box,
 * driven solely by the bean's isCheck flag.
 */
package com.alritro.qfxmerchantapplication.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.adapter.bean.WithDrawBankListAdapterBean;

import java.util.List;

public class WithDrawBankListAdapter extends BaseQuickAdapter<WithDrawBankListAdapterBean, BaseViewHolder> {
    Context context;
    public WithDrawBankListAdapter(int layoutResId, List<WithDrawBankListAdapterBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WithDrawBankListAdapterBean item) {
        helper.setText(R.id.WithdrawBankName, item.getName())
                .setText(R.id.WithdrawBankUmber, item.getUmber());
        // The checked and unchecked states are two separate views toggled in opposite directions.
        // GONE takes the hidden one out of the layout, so exactly one of the two is visible and
        // holds the space. The caller must flip isCheck on the beans and refresh the rows to
        // change the selection.
        if (item.isCheck()){
            helper.getView(R.id.WithdrawBankCheckBoxFalse).setVisibility(View.GONE);
            helper.getView(R.id.WithdrawBankCheckBoxTrue).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.WithdrawBankCheckBoxFalse).setVisibility(View.VISIBLE);
            helper.getView(R.id.WithdrawBankCheckBoxTrue).setVisibility(View.GONE);
        }
    }

}
