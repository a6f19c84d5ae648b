/*
 * Renders one scan-code order per row: item count, phone, creation time, amount, and a status
 * badge whose text, background and colour come from three integer flags on the order. convert
 * fills the plain fields, then hands the badge TextView and the item to setTextValue, which picks
 * one of three looks.
 */
package com.alritro.qfxmerchantapplication.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.CollectionRecordsScanCodeOrderBean;

import java.util.List;

    public class CollectionRecordsScanCodeCodeListAdapter extends BaseQuickAdapter<CollectionRecordsScanCodeOrderBean.DataBean.ListBean, BaseViewHolder> {
        Context context;
        public CollectionRecordsScanCodeCodeListAdapter(int layoutResId, @Nullable List<CollectionRecordsScanCodeOrderBean.DataBean.ListBean> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, CollectionRecordsScanCodeOrderBean.DataBean.ListBean item) {
            // The count is wrapped in a "total N items" phrase; a food size of 3 becomes "共有3个商品".
            helper.setText(R.id.ScanCodeOrderListDataOrderMsg, "共有"+item.getFood_size()+"个商品");
            helper.setText(R.id.ScanCodeOrderListDataOrderPhone, item.getPhone());
            helper.setText(R.id.ScanCodeOrderListDataTime,  item.getCreat_time());
            helper.setText(R.id.ScanCodeOrderListDataTypePrice, item.getMoney());
             setTextValue(helper.getView(R.id.ScanCodeOrderListDataTypeName), item);
        }

        private void setTextValue(TextView textView, CollectionRecordsScanCodeOrderBean.DataBean.ListBean item) {
            // The suffix starts with three spaces to separate it from the status words. Fan flag 1
            // picks the fan-payment text, and any other value picks the non-fan text. It is
            // appended to all three badge texts.
            String fansText;
            if (item.getIs_fans() == 1) {
                fansText = "   粉丝支付";
            } else {
                fansText = "   非粉丝支付";
            }
            // With pay type 1, status 1 gives the green paid badge and any other status gives the
            // red unpaid badge. Every other pay type gets the blue print-only badge, whatever the
            // status. Each branch sets text, background and colour together, so a recycled view is
            // fully overwritten.
            if (item.getIs_pay_type() == 1) {
                if (item.getStatus() == 1) {
                    textView.setText("点餐已支付" + fansText);
                    textView.setBackgroundResource(R.drawable.order_merchant_wxpay);
                    textView.setTextColor(Color.parseColor("#00db68"));
                } else {
                    textView.setText("点餐未支付" + fansText);
                    textView.setBackgroundResource(R.drawable.scan_code_erro);
                    textView.setTextColor(Color.parseColor("#ff2c25"));
                }
            } else {
                textView.setBackgroundResource(R.drawable.order_merchant_zfbpay);
                textView.setTextColor(Color.parseColor("#1a6ee6"));
                textView.setText("下单打印 无需支付" + fansText);
            }
        }

    }
