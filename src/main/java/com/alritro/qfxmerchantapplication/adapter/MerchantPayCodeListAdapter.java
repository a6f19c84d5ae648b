/*
 * Lists scan-code payments, one per row. Each row shows amount, pay type, payer name, pay time,
 * return amount and avatar, a paid status with a fan label, and a refund marker when a refund
 * status is present. The avatar string goes through ImageTool with the stored context.
 */
package com.alritro.qfxmerchantapplication.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.MerchantCodePayBean;
import com.alritro.qfxmerchantapplication.tool.ImageTool;

import java.util.List;

    public class MerchantPayCodeListAdapter extends BaseQuickAdapter<MerchantCodePayBean.DataBean.ListBean, BaseViewHolder> {


        Context context;
        public MerchantPayCodeListAdapter(int layoutResId, @Nullable List<MerchantCodePayBean.DataBean.ListBean> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, MerchantCodePayBean.DataBean.ListBean item) {

            // Any non-null refund status shows the marker, whatever its value. Both branches set
            // visibility, so a recycled row does not keep the previous entry's marker.
            if (item.getRefund_stetus()!=null){
                helper.getView(R.id.MyOrderList_OrderIconList_Bills_MerchantList_Refund).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.MyOrderList_OrderIconList_Bills_MerchantList_Refund).setVisibility(View.GONE);
            }

            // The status puts the fan text in parentheses after four spaces: a fan text of X gives
            // "已支付    (X)". The return amount gets a ¥ prefix.
            helper.setText(R.id.CollectionRecordsViewPagerScanCodePaymentDetailsPayMoney, item.getMoney())
                    .setText(R.id.MyOrderList_OrderIconList_Bills_MerchantList_PayType, item.getPaytype())
                    .setText(R.id.CollectionRecordsViewPagerScanCodePaymentDetailsStatue, "已支付"+"    ("+item.getFansText()+")")
                    .setText(R.id.CollectionRecordsViewPagerScanCodePaymentDetailsUserNickName, item.getName())
                    .setText(R.id.CollectionRecordsViewPagerScanCodePaymentDetailsReturnRunMoneyText, "¥"+item.getReturn_run_price())
                    .setText(R.id.CollectionRecordsViewPagerScanCodePaymentDetailsTime, item.getPaytime());

            ImageTool.getViewStringImage(context,item.getHeadimage(),helper.getView(R.id.CollectionRecordsViewPagerScanCodePaymentDetailsImage),true,12);
        }
    }
