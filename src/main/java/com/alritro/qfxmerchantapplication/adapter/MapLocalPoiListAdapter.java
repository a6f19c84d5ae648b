/*
 * Shows map POI results, one per row. The title goes in one text view and a location line in
 * another, built from city, area, the demiec field and the text field.
 */
package com.alritro.qfxmerchantapplication.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.adapter.bean.MerchantPositionSelectionPoiBean;

import java.util.List;

    public class MapLocalPoiListAdapter extends BaseQuickAdapter<MerchantPositionSelectionPoiBean, BaseViewHolder> {

        Context context;

        public MapLocalPoiListAdapter(int layoutResId, @Nullable List<MerchantPositionSelectionPoiBean> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, MerchantPositionSelectionPoiBean item) {
            // Parts are joined by single spaces in this fixed order. A null part appears as the
            // word "null", because Java string concatenation writes it that way.
            helper.setText(R.id.MapLocalMessage,item.getCity()+" "+item.getArea()+" "+item.getDemiec()+" "+item.getText())
                    .setText(R.id.MapLocalTitle,item.getTitle());
        }
    }
