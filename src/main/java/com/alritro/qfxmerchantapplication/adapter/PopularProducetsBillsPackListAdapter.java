/*
 * Lists purchased package bills. Each row shows name, last price, price, purchase time and the
 * lasttime value, and nests a second RecyclerView that lists the package's content entries. Every
 * bind rebuilds the inner list: RecyclerViewListType configures the inner view, then a new content
 * adapter is built over the item's pack content and attached.
 */
package com.alritro.qfxmerchantapplication.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.PopularProductsBillsBean;
import com.alritro.qfxmerchantapplication.tool.RecyclerViewListType;

import java.util.List;

    public class PopularProducetsBillsPackListAdapter extends BaseQuickAdapter<PopularProductsBillsBean.DataBean.PackbillsBean, BaseViewHolder> {

        Context context;

        public PopularProducetsBillsPackListAdapter(int layoutResId, @Nullable List<PopularProductsBillsBean.DataBean.PackbillsBean> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, PopularProductsBillsBean.DataBean.PackbillsBean item) {

            // Appending "" turns both prices into strings, so they bind as text whatever type the
            // getters return.
            helper.setText(R.id.PopularProductsBillsBkListPackName, item.getPack_name())
                    .setText(R.id.PopularProducetsBillsPackListLastPrice, item.getLastprice()+"")
                    .setText(R.id.PopularProducetsBillsPackListPrice, item.getPrice()+"")
                    .setText(R.id.PopularProducetsBillsPackBuyTime, item.getTime())
                    .setText(R.id.PopularProducetsBillsPackTime, item.getLasttime());


            RecyclerView recyclerView = helper.getView(R.id.PopularProducetsBillsPackContentList);
            // The inner RecyclerView is configured before the adapter is attached, so it is ready
            // when its rows first bind.
            RecyclerViewListType.ListType(1,recyclerView,context);
            // A fresh inner adapter on every bind means a recycled outer row always shows the
            // current item's contents. The layout passed here must contain the name and price ids
            // the content adapter fills.
            PopularProducetsBillsPackListContentListAdapter adapter = new PopularProducetsBillsPackListContentListAdapter(R.layout.popular_products_bills_bk_list_pack_list_adapter, item.getPack_content(), context);
            recyclerView.setAdapter(adapter);
        }
    }
