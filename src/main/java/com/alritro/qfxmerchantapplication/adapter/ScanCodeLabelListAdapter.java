/*
 * Binds each label group: its title, a caption for its choice mode and a nested list of its
 * options. On every bind the nested list gets its layout set up and then a new
 * ScanCodeLabelItemListAdapter built with isType false. The options therefore appear here without
 * edit or delete controls.
 */
package com.alritro.qfxmerchantapplication.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.ScanCodeLabelListBean;
import com.alritro.qfxmerchantapplication.tool.RecyclerViewListType;

import java.util.List;

public class ScanCodeLabelListAdapter extends BaseQuickAdapter<ScanCodeLabelListBean.DataBean.ListBean, BaseViewHolder> {

    Context context;
    Activity activity;

    public ScanCodeLabelListAdapter(int layoutResId, @Nullable List<ScanCodeLabelListBean.DataBean.ListBean> data, Context context, Activity activity) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScanCodeLabelListBean.DataBean.ListBean item) {
        RecyclerView list = helper.getView(R.id.ScanCodeLabelListItemList);
        // Only a value of 1 shows "用户单选"; 0, 2 or any other value shows "用户多选".
        if (item.getMultiple_choice() == 1) {
            helper.setText(R.id.ScanCodeLabelSwitch, "用户单选");
        } else {
            helper.setText(R.id.ScanCodeLabelSwitch, "用户多选");
        }

        helper.setText(R.id.ScanCodeLabelTitle, item.getClassification_type());
        // Layout setup and a new child adapter on every bind mean a recycled row drops the
        // previous group's options.
        RecyclerViewListType.ListType(1, list, context);
        list.setAdapter(new ScanCodeLabelItemListAdapter(R.layout.scan_code_label_list_item_adapter, item.getClassification_list(), context, false, activity));
    }
}
