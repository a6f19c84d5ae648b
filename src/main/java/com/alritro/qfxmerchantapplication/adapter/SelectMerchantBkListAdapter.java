/*
 * Binds each selectable store to a row showing its name, address and image, and highlights the
 * row's background when the item's own isOK flag is set.
 */
package com.alritro.qfxmerchantapplication.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.SelectMerchantBean;
import com.alritro.qfxmerchantapplication.tool.ImageTool;

import java.util.List;

public class SelectMerchantBkListAdapter extends BaseQuickAdapter<SelectMerchantBean.DataBean.ListBean, BaseViewHolder> {
    Context context;
    public SelectMerchantBkListAdapter(int layoutResId, List<SelectMerchantBean.DataBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectMerchantBean.DataBean.ListBean item) {
        helper.setText(R.id.SelectMerchantBkListName, item.getName());
        helper.setText(R.id.SelectMerchantListLocalText, item.getAddr());
        ImageView view = helper.getView(R.id.SelectMerchantBkListImage);
        // The image string is resolved and loaded by ImageTool into the row's ImageView, with the
        // false and 10 arguments passed through unchanged.
        ImageTool.getViewStringImage(context, item.getImage(), view, false, 10);

        // Logs the adapter position on every bind, so scrolling produces one log line per row
        // shown.
        Log.e("加载", helper.getAdapterPosition() + "个");

        // Both branches set a background, so a reused row view drops the highlight of the store it
        // showed before. Selection state comes only from the bean, so the caller must change isOK
        // and refresh the row to move the highlight.
        if (item.isOK()){
            helper.getView(R.id.SelectMerchantBkListBack).setBackgroundResource(R.drawable.shop_type_selection_true);
        } else{
            helper.getView(R.id.SelectMerchantBkListBack).setBackgroundResource(R.drawable.feedback_contentback);
        }

    }

}
