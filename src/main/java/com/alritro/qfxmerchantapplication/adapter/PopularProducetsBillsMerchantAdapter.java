/*
 * Shows merchant rows from a hot-item bills response. Each row shows the shop name and shop
 * address behind fixed Chinese labels.
 */
package com.alritro.qfxmerchantapplication.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.PopularProductsBillsBean;

import java.util.List;

    public class PopularProducetsBillsMerchantAdapter extends BaseQuickAdapter<PopularProductsBillsBean.DataBean.MerchantBean, BaseViewHolder> {

        Context context;

        public PopularProducetsBillsMerchantAdapter(int layoutResId, @Nullable List<PopularProductsBillsBean.DataBean.MerchantBean> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, PopularProductsBillsBean.DataBean.MerchantBean item) {
            // Labels are concatenated as text: a merchant "A" shows "店铺名称：  A", and a null value
            // shows "null" after its label.
            helper.setText(R.id.PopularProductsBillsMerchantListTitle, "店铺名称：  "+item.getMerchant());
            helper.setText(R.id.PopularProductsBillsMerchantListLocalName, "店铺地址：  "+item.getArea());
        }
    }
