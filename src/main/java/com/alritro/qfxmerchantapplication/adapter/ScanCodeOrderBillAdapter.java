/*
 * Binds each bill entry to one list row by writing its key and its value into two text views, as
 * given and with no formatting.
 */
package com.alritro.qfxmerchantapplication.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.ScanCodeOrderBillBean;

import java.util.List;

public class ScanCodeOrderBillAdapter extends BaseQuickAdapter<ScanCodeOrderBillBean.DataBean.ListBean, BaseViewHolder> {
    Context context;
    public ScanCodeOrderBillAdapter(int layoutResId, List<ScanCodeOrderBillBean.DataBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScanCodeOrderBillBean.DataBean.ListBean item) {

        // The layout id passed to the constructor must contain both view ids, since BaseViewHolder
        // looks each one up inside the row view it inflated.
        helper.setText(R.id.GeneralReportStatisticsListKey, item.getKey())
                .setText(R.id.GeneralReportStatisticsListValue, item.getValue());

    }


}
