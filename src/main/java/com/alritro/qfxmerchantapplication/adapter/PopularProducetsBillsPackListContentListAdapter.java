/*
 * Fills the nested rows inside each package bill with one content entry's name and price.
 * PopularProducetsBillsPackListAdapter creates a new instance per outer row and passes that row's
 * pack content list. It uses the same name and price view ids as
 * BkContentBillsPackListContentListAdapter, but over a different bean type.
 */
package com.alritro.qfxmerchantapplication.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.PopularProductsBillsBean;

import java.util.List;

    public class PopularProducetsBillsPackListContentListAdapter extends BaseQuickAdapter<PopularProductsBillsBean.DataBean.PackbillsBean.PackContentBean, BaseViewHolder> {

        Context context;

        public PopularProducetsBillsPackListContentListAdapter(int layoutResId, @Nullable List<PopularProductsBillsBean.DataBean.PackbillsBean.PackContentBean> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, PopularProductsBillsBean.DataBean.PackbillsBean.PackContentBean item) {
            // Values go to the views unchanged, with no prefix or currency sign, unlike the outer
            // list's price fields.
            helper.setText(R.id.PopularProductsBillsBkListPackListName, item.getName());
            helper.setText(R.id.PopularProductsBillsBkListPackListPrice, item.getPrice());
        }
    }
