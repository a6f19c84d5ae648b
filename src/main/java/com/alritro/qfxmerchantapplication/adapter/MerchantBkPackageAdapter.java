/*
 * Labels package rows using only the row's adapter position. convert does not read the
 * BkPackageBean itself.
 */
package com.alritro.qfxmerchantapplication.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.BkPackageBean;

import java.util.List;

    public class MerchantBkPackageAdapter extends BaseQuickAdapter<BkPackageBean, BaseViewHolder> {

        Context context;

        public MerchantBkPackageAdapter(int layoutResId, @Nullable List<BkPackageBean> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, BkPackageBean item) {
            // The position and a trailing "0" are appended as text, not added: position 0 gives
            // "套餐00" and position 2 gives "套餐20".
            helper.setText(R.id.BkPackageListUmber, "套餐"+helper.getAdapterPosition()+"0");
        }
    }
