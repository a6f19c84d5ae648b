/*
 * Displays one image per row, loading each element's image string through ImageTool into the row's
 * image view. The stored context is passed to ImageTool, so it must stay usable while rows bind.
 */
package com.alritro.qfxmerchantapplication.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.adapter.bean.MerchantBillImageListAdapterBean;
import com.alritro.qfxmerchantapplication.tool.ImageTool;

import java.util.List;

    public class MerchantBillImageListBeanAdapter extends BaseQuickAdapter<MerchantBillImageListAdapterBean, BaseViewHolder> {

        Context context;

        public MerchantBillImageListBeanAdapter(int layoutResId, @Nullable List<MerchantBillImageListAdapterBean> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, MerchantBillImageListAdapterBean item) {
            String image = item.getImage();
            // Every row passes the same false and 15 arguments, so all images get identical
            // treatment.
            ImageTool.getViewStringImage(context, image, helper.getView(R.id.MerchantBillListImageListImage),false,15);
        }
    }
