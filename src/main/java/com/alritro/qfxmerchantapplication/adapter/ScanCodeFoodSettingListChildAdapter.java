/*
 * Binds one entry of a category's dish list in one of two forms. An entry with a null child name
 * shows only the add layout. Any other entry shows the dish name, its image, a status badge and a
 * count of its specifications. The count is the number of pack_list entries whose package id is
 * not null.
 */
package com.alritro.qfxmerchantapplication.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.ScanCodeFoodListSettingBean;
import com.alritro.qfxmerchantapplication.tool.ImageTool;

import java.util.List;

public class ScanCodeFoodSettingListChildAdapter extends BaseQuickAdapter<ScanCodeFoodListSettingBean.DataBean.ListBeanX.ListBean, BaseViewHolder> {
    Context context;

    public ScanCodeFoodSettingListChildAdapter(int layoutResId, @Nullable List<ScanCodeFoodListSettingBean.DataBean.ListBeanX.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScanCodeFoodListSettingBean.DataBean.ListBeanX.ListBean item) {
        // This null check is what makes the placeholder appended by
        // ScanCodeFoodSettingFoodListAdapter render as the add row; any entry without a child name
        // gets the same form.
        if (item.getChild_name() == null) {
            // Both layouts are set in each branch, since a recycled view keeps the visibility from
            // its last bind.
            helper.getView(R.id.ScanCodeFoodSettingFoodListChildLayout).setVisibility(View.GONE);
            helper.getView(R.id.ScanCodeFoodSettingFoodListChildAddLayout).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ScanCodeFoodSettingFoodListChildLayout).setVisibility(View.VISIBLE);
            helper.getView(R.id.ScanCodeFoodSettingFoodListChildAddLayout).setVisibility(View.GONE);
            helper.setText(R.id.ScanCodeFoodSettingFoodListChildName, item.getChild_name());
            // pack_info and its pack_list are read directly, so every entry with a child name
            // needs both.
            ImageTool.getViewStringImage(context, item.getPack_info().getImage(), helper.getView(R.id.ScanCodeFoodSettingFoodListChildImage), false, 5);
            // Status 2 gives the status view the error background, red text and "下架". Other
            // statuses get the layout's green "在售" back, as a reused row may still show "下架".
            if (item.getPack_info().getStatus() == 2) {
                helper.getView(R.id.ScanCodeFoodSettingFoodListChildStatus).setBackgroundResource(R.drawable.scan_code_erro);
                TextView view = helper.getView(R.id.ScanCodeFoodSettingFoodListChildStatus);
                view.setTextColor(Color.parseColor("#ff2d25"));
                view.setText("下架");
            } else {
                helper.getView(R.id.ScanCodeFoodSettingFoodListChildStatus).setBackgroundResource(R.drawable.order_merchant_wxpay);
                TextView view = helper.getView(R.id.ScanCodeFoodSettingFoodListChildStatus);
                view.setTextColor(Color.parseColor("#00db68"));
                view.setText("在售");
            }
            // Entries with a null package id are skipped: a pack_list of three entries with one
            // null id shows "2个规格".
            int specCount = 0;
            for (int i = 0; i < item.getPack_info().getPack_list().size(); i++) {
                if (item.getPack_info().getPack_list().get(i).getPackage_id() != null) {
                    specCount++;
                }
            }
            helper.setText(R.id.ScanCodeFoodSettingFoodListChildMessage, specCount + "个规格");
        }
    }
}
