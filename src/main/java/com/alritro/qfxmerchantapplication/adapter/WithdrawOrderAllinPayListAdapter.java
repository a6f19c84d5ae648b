/*
 * Binds each withdrawal record to a row showing failure reason, request time, arrival time,
 * status, amount and order number, each but the amount with a Chinese label prefix. Missing
 * failure and completion values get placeholder text, and tapping the order number copies it to
 * the system clipboard and shows a toast.
 */
package com.alritro.qfxmerchantapplication.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.WithdrawOrderAllinPayListBean;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;

import java.util.List;

public class WithdrawOrderAllinPayListAdapter extends BaseQuickAdapter<WithdrawOrderAllinPayListBean.DataBean.ListBean, BaseViewHolder> {
    Context context;
    public WithdrawOrderAllinPayListAdapter(int layoutResId, List<WithdrawOrderAllinPayListBean.DataBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawOrderAllinPayListBean.DataBean.ListBean item) {

        // A null failure reason shows "--" after the label; a non-null value is shown as given,
        // even if empty.
        if (item.getFail_reason() != null){
            helper.setText(R.id.WithdrawOrderAllinPayListOrderFailText, "失败原因:" + item.getFail_reason());
        }else{
            helper.setText(R.id.WithdrawOrderAllinPayListOrderFailText, "失败原因: --");
        }

        helper.setText(R.id.WithdrawOrderAllinPayListOrderStartTime, "申请时间:" + item.getCreate_time());

        // A null completion time shows a placeholder meaning the money has not yet arrived.
        if (item.getComplete_time() != null){
            helper.setText(R.id.WithdrawOrderAllinPayListOrderEndTime, "到账时间:" + item.getComplete_time());
        }else{
            helper.setText(R.id.WithdrawOrderAllinPayListOrderEndTime, "到账时间: 暂未到账");
        }

        helper.setText(R.id.WithdrawOrderAllinPayListOrderStatue, "提现状态:" + item.getStatus_str());
        // Appending an empty string turns the amount into a String for the text overload of
        // setText.
        helper.setText(R.id.WithdrawOrderAllinPayListOrderPrice, item.getMoney() + "");

        helper.setText(R.id.WithdrawOrderAllinPayListOrderSn, "提现单号  " + item.getOrder_sn());

        // The listener is replaced on every bind, so a recycled row copies its current order. The
        // copied text is the whole label, prefix and two spaces included, not just the order
        // number.
        helper.getView(R.id.WithdrawOrderAllinPayListOrderSn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(((TextView) helper.getView(R.id.WithdrawOrderAllinPayListOrderSn)).getText());
                ToastUtils.showLong(context, "已复制成功");
            }
        });

    }


}
