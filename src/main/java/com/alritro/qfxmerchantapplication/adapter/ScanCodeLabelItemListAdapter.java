/*
 * Binds one label option row with its price and name. When the adapter is built with isType true,
 * it also shows edit and delete controls. Edit passes the row position, name and money to
 * ToastUtils.ScanCodeLabelEdit, and delete calls clearLabel on the host ScanCodeLabelEditActivity
 * with the row position. Built with false, as ScanCodeLabelListAdapter does, the rows only display
 * and get no listeners.
 */
package com.alritro.qfxmerchantapplication.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.activity.ScanCodeLabelEditActivity;
import com.alritro.qfxmerchantapplication.bean.ScanCodeLabelListBean;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;

import java.util.List;

public class ScanCodeLabelItemListAdapter extends BaseQuickAdapter<ScanCodeLabelListBean.DataBean.ListBean.ClassificationListBean, BaseViewHolder> {
    Context context;
    Activity activity;
    boolean isType = false;//编辑、删除按钮是否显示

    public ScanCodeLabelItemListAdapter(int layoutResId, @Nullable List<ScanCodeLabelListBean.DataBean.ListBean.ClassificationListBean> data, Context context, boolean isType, Activity activity) {
        super(layoutResId, data);
        this.context = context;
        this.isType = isType;
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScanCodeLabelListBean.DataBean.ListBean.ClassificationListBean item) {
        helper.setText(R.id.ScanCodeLabelItemPrice, item.getMoney());
        helper.setText(R.id.ScanCodeLabelItemText, item.getName());

        final Button button = helper.getView(R.id.ScanCodeLabelListItemEditButton);
        final View close = helper.getView(R.id.ScanCodeLabelItemClose);
        if (isType) {

            button.setVisibility(View.VISIBLE);
            close.setVisibility(View.VISIBLE);
            //修改
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // helper.getPosition() is read when the tap happens, not when the row is
                    // bound. false is passed as the third argument.
                    ToastUtils.ScanCodeLabelEdit(context, activity, false, helper.getPosition(), item.getName(), item.getMoney());
                }
            });
            //删除
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion works only when the host is a ScanCodeLabelEditActivity; in any
                    // other activity the tap does nothing.
                    if (activity instanceof ScanCodeLabelEditActivity) {
                        ScanCodeLabelEditActivity scanCodeLabelEditActivity = (ScanCodeLabelEditActivity) activity;
                        scanCodeLabelEditActivity.clearLabel(helper.getPosition());
                    }
                }
            });
        } else {
            // With isType false, both controls are hidden and no click listeners are attached.
            button.setVisibility(View.GONE);
            close.setVisibility(View.GONE);
        }
    }
}
