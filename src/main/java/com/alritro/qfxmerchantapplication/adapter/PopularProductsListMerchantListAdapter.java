/*
 * Shows one plain string per row and serves as the nested merchant-name list inside
 * PopularProductsListAdapter, which creates a new instance for each bound product.
 */
package com.alritro.qfxmerchantapplication.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alritro.qfxmerchantapplication.R;

import java.util.List;

public class PopularProductsListMerchantListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    Context context;

    public PopularProductsListMerchantListAdapter(int layoutResId, @Nullable List<String> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The string is the whole row; no formatting or prefix is added.
        helper.setText(R.id.PopularProductsListMerchantListTitle, item);
    }
}
