/*
 * Lists statistics entries, one per row. Each row shows a time behind a "时间：" label and an amount
 * behind the ¥ sign.
 */
package com.alritro.qfxmerchantapplication.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.DataStatisticsListBean;

import java.util.List;

    public class DataStatisticsListAdapter extends BaseQuickAdapter<DataStatisticsListBean.DataBean.ListBean, BaseViewHolder> {

        Context context;

        public DataStatisticsListAdapter(int layoutResId, @Nullable List<DataStatisticsListBean.DataBean.ListBean> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, DataStatisticsListBean.DataBean.ListBean item) {
            helper.setText(R.id.DataStatisticsListTime, "时间："+item.getTime());
            // Plain string concatenation: money "12.50" shows as "¥12.50", and a null value would
            // show as "¥null".
            helper.setText(R.id.DataStatisticsListMoney, "¥"+item.getMoney());
        }
    }
