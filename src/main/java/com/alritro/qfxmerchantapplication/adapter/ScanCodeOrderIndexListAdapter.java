/*
 * Fills each scan-code order row with its item count, phone, creation time and amount, then styles
 * a status label from three integer flags on the item. convert writes the plain text fields first
 * and then hands the label view to setTextValue, which picks the label's text, background and
 * colour together.
 */
package com.alritro.qfxmerchantapplication.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.ScanCodeOrderIndexBean;

import java.util.List;

public class ScanCodeOrderIndexListAdapter extends BaseQuickAdapter<ScanCodeOrderIndexBean.DataBean.ListBean, BaseViewHolder> {
    Context context;
    public ScanCodeOrderIndexListAdapter(int layoutResId, List<ScanCodeOrderIndexBean.DataBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScanCodeOrderIndexBean.DataBean.ListBean item) {

        // The item count is wrapped in a Chinese phrase meaning "N items in total", so a count of
        // 3 reads 共有3个商品.
        helper.setText(R.id.ScanCodeOrderListDataOrderMsg, "共有" + item.getFood_size() + "个商品")
                .setText(R.id.ScanCodeOrderListDataOrderPhone, item.getPhone())
                .setText(R.id.ScanCodeOrderListDataTime, item.getCreat_time())
                .setText(R.id.ScanCodeOrderListDataTypePrice, item.getMoney());

        TextView textView = helper.getView(R.id.ScanCodeOrderListDataTypeName);
        setTextValue(textView, item);

    }

    /**
     * The fan suffix is chosen first and appended to every label; it starts with three spaces to
     * keep it apart from the status text.
     */
    private void setTextValue(TextView textView, ScanCodeOrderIndexBean.DataBean.ListBean item){
        String fansText = "";
        if (item.getIs_fans() == 1){
            fansText = "   粉丝支付";
        }else{
            fansText = "   非粉丝支付";
        }

        // Pay type 1 splits on status: status 1 gives the green paid style, and any other status
        // gives the red unpaid style. Any pay type other than 1 gives the blue print-only,
        // no-payment style. Every path sets text, background and colour, so a recycled row never
        // keeps the look of its previous order.
        if (item.getIs_pay_type() == 1){
            if (item.getStatus() == 1){
                textView.setText("点餐已支付" + fansText);
                textView.setBackgroundResource(R.drawable.order_merchant_wxpay);
                textView.setTextColor(Color.parseColor("#00db68"));
            }else {
                textView.setText("点餐未支付" + fansText);
                textView.setBackgroundResource(R.drawable.scan_code_erro);
                textView.setTextColor(Color.parseColor("#ff2c25"));
            }
        }else {
            textView.setBackgroundResource(R.drawable.order_merchant_zfbpay);
            textView.setTextColor(Color.parseColor("#1a6ee6"));
            textView.setText("下单打印 无需支付" + fansText);
        }
    }

}
