/*
 * Binds category names for the food settings list and colors each row through isHint. A row is
 * highlighted when its item reports isFirst and it sits at adapter position 0, or when its item
 * reports isOk. Every other row gets the plain colors. Selection lives in the item beans' flags,
 * so changing it means updating those flags and rebinding.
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

import java.util.List;

public class ScanCodeFoodSettingTypeAdapter extends BaseQuickAdapter<ScanCodeFoodListSettingBean.DataBean.ListBeanX, BaseViewHolder> {
    Context context;

    public ScanCodeFoodSettingTypeAdapter(int layoutResId, @Nullable List<ScanCodeFoodListSettingBean.DataBean.ListBeanX> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScanCodeFoodListSettingBean.DataBean.ListBeanX item) {
        helper.setText(R.id.ScanCodeFoodSettingTypeListName, item.getType_name());
        // isFirst counts only at position 0; an item flagged isFirst at any other position falls
        // through to the isOk check.
        if (item.isFirst() && helper.getAdapterPosition() == 0) {
            isHint(true, helper);
        } else {
            if (item.isOk()) {
                // isOk alone is enough to highlight, so several rows can be highlighted at once if
                // several items report it.
                isHint(true, helper);
            } else {
                isHint(false, helper);
            }
        }
    }

    /**
     * Each branch sets both the text color and the background, so a recycled row never keeps the
     * colors of the other state. true gives the highlight pair, and false gives the plain pair.
     */
    public void isHint(boolean isHint, BaseViewHolder holder) {
        if (isHint) {
            View view = holder.getView(R.id.ScanCodeFoodSettingTypeListLayout);
            TextView textView = holder.getView(R.id.ScanCodeFoodSettingTypeListName);
            textView.setTextColor(Color.parseColor("#000000"));
            view.setBackgroundColor(Color.parseColor("#ffd932"));
        } else {
            View view = holder.getView(R.id.ScanCodeFoodSettingTypeListLayout);
            TextView textView = holder.getView(R.id.ScanCodeFoodSettingTypeListName);
            textView.setTextColor(Color.parseColor("#151615"));
            view.setBackgroundColor(Color.parseColor("#f1f1f1"));
        }
    }
}
