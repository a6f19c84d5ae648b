/*
 * Lists hot-item payment orders, one per row. Each row shows amount, payment method, package name,
 * quantity, pay time and item name from the bean, plus a fixed "已支付" status and a fixed hot icon.
 * The setText calls can be chained because each returns the same holder.
 */
package com.alritro.qfxmerchantapplication.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.MerchantHotPayBean;
import com.alritro.qfxmerchantapplication.tool.ImageTool;

import java.util.List;

    public class MerchantHotPayListAdapter extends BaseQuickAdapter<MerchantHotPayBean.DataBean.ListBean, BaseViewHolder> {


        Context context;
        public MerchantHotPayListAdapter(int layoutResId, @Nullable List<MerchantHotPayBean.DataBean.ListBean> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, MerchantHotPayBean.DataBean.ListBean item) {
            // The status text is a constant, so every row reads as paid whatever the bean holds.
            helper.setText(R.id.CollectionRecordsViewPagerRevenueHotMoneyOrdersPrice, item.getMoney())
                    .setText(R.id.CollectionRecordsViewPagerRevenueHotMoneyOrdersPayFun, item.getPaytype())
                    .setText(R.id.CollectionRecordsViewPagerRevenueHotMoneyOrdersStatue, "已支付")
                    .setText(R.id.CollectionRecordsViewPagerRevenueHotMoneyOrdersName, item.getHotName())
                    .setText(R.id.CollectionRecordsViewPagerRevenueHotMoneyOrdersTime, item.getPaytime())
                    .setText(R.id.CollectionRecordsViewPagerRevenueHotMoneyOrdersPackageName, item.getPagename())
                    .setText(R.id.CollectionRecordsViewPagerRevenueHotMoneyOrdersUmber, item.getUmber());
            // The icon is a bundled drawable, not anything from the item, so every row shows the
            // same image. It is loaded through ImageTool with the stored context.
            ImageTool.getViewDrawableImage(context,R.mipmap.hot,helper.getView(R.id.CollectionRecordsViewPagerRevenueHotMoneyOrdersImage),true,2);
        }
    }
