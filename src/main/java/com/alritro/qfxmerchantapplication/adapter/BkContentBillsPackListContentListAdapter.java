/*
 * Shows the name and price of each package entry of a hot-item order, one row per element of the
 * list given to the constructor. BaseQuickAdapter calls convert for each row, and the getters'
 * values go straight to the two text views.
 */
package com.alritro.qfxmerchantapplication.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.BkorderBean;

import java.util.List;

    public class BkContentBillsPackListContentListAdapter extends BaseQuickAdapter<BkorderBean.DataBean.BkPackIstBean, BaseViewHolder> {

        Context context;

        public BkContentBillsPackListContentListAdapter(int layoutResId, @Nullable List<BkorderBean.DataBean.BkPackIstBean> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, BkorderBean.DataBean.BkPackIstBean item) {
            // No prefix or formatting is added, so the getters' text appears exactly as returned.
            helper.setText(R.id.PopularProductsBillsBkListPackListName, item.getName());
            helper.setText(R.id.PopularProductsBillsBkListPackListPrice, item.getPrice());
        }
    }
