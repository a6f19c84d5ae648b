/*
 * Binds each popular-product entry to a row with its title and image, a nested list of merchant
 * names, and the PopularProductsListXiajia view, whose visibility depends on the type given at
 * construction. On every bind the nested list gets its layout set up through RecyclerViewListType
 * and then a new PopularProductsListMerchantListAdapter over the item's merchant list. This way a
 * recycled outer row never shows the merchants of the item it held before.
 */
package com.alritro.qfxmerchantapplication.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.PopularProductsListBean;
import com.alritro.qfxmerchantapplication.tool.ImageTool;
import com.alritro.qfxmerchantapplication.tool.RecyclerViewListType;

import java.util.List;

public class PopularProductsListAdapter extends BaseQuickAdapter<PopularProductsListBean.DataBean.ListBean, BaseViewHolder> {
    Context context;
    /**
     * Fixed for the adapter's lifetime: a value of 1 hides the PopularProductsListXiajia view in
     * every row, and any other value shows it.
     */
    int type;

    public PopularProductsListAdapter(int layoutResId, @Nullable List<PopularProductsListBean.DataBean.ListBean> data, Context context, int type) {
        super(layoutResId, data);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, PopularProductsListBean.DataBean.ListBean item) {
        // Both branches set visibility because a recycled row keeps whatever its previous bind
        // left.
        if (type == 1) {
            helper.getView(R.id.PopularProductsListXiajia).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.PopularProductsListXiajia).setVisibility(View.VISIBLE);
        }
        RecyclerView view;
        helper.setText(R.id.PopularProductsListTitle, item.getTitle());
        view = helper.getView(R.id.PopularProductsListMerchantList);
        // Layout setup for the inner RecyclerView runs before its adapter is replaced, on every
        // bind.
        RecyclerViewListType.ListType(1, view, context);
        view.setAdapter(new PopularProductsListMerchantListAdapter(R.layout.popularproducts_list_merchantlist_adapter, item.getMerchantlist(), context));
        // The image is loaded from the item's string; ScanCodeMerchantListAdapter passes true and
        // 12 in the last two slots instead.
        ImageTool.getViewStringImage(context, item.getImage(), helper.getView(R.id.PopularProductsListImage), false, 10);
    }
}
