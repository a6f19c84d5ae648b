/*
 * Binds each shop assistant to a row showing the assistant's image and nickname.
 */
package com.alritro.qfxmerchantapplication.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.ShopAssistantListBean;
import com.alritro.qfxmerchantapplication.tool.ImageTool;

import java.util.List;

public class ShopAssistanteListAdapter extends BaseQuickAdapter<ShopAssistantListBean.DataBean.ListBean, BaseViewHolder> {
    Context context;
    public ShopAssistanteListAdapter(int layoutResId, List<ShopAssistantListBean.DataBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopAssistantListBean.DataBean.ListBean item) {

        ImageView view = helper.getView(R.id.AddShopAssistantListImage);

        // Loading is delegated to ImageTool with the row's context; the false and 10 arguments are
        // passed through as they stand.
        ImageTool.getViewStringImage(context, item.getImage(), view, false, 10);

        // Shows the nickname, not a real name field, as the row's title.
        helper.setText(R.id.AddShopAssistantListName, item.getNickname());

    }


}
