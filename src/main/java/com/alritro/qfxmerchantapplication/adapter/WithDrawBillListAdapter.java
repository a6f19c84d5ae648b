/*
 * Shows each string of the list as the text of one row.
 */
package com.alritro.qfxmerchantapplication.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alritro.qfxmerchantapplication.R;

import java.util.List;

public class WithDrawBillListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    Context context;
    public WithDrawBillListAdapter(int layoutResId, List<String> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        // The string is shown exactly as given; any formatting must happen before the list is
        // built.
        helper.setText(R.id.WithdrawalBillListText, item);

    }


}
