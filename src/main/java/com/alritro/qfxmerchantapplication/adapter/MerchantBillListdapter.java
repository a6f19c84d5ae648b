/*
 * Builds a fixed list for the merchant bill page in which each row's content is chosen by its
 * position, not by its data. The rows are withdrawal setting, platform fee, shop type, shop intro,
 * and two SMS-reminder switches. Items supply the fee, shop type and intro text. The two switch
 * states come from the MerchantBillBean passed to the constructor, which the adapter keeps and
 * reads on every bind. Switch taps go out through the item-child click listener registered on
 * CodeSwith, so the owning screen handles toggling.
 */
package com.alritro.qfxmerchantapplication.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Switch;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.adapter.bean.MerchantBillListdapterBean;
import com.alritro.qfxmerchantapplication.bean.MerchantBillBean;
import com.alritro.qfxmerchantapplication.tool.ImageTool;

import java.util.List;

    public class MerchantBillListdapter extends BaseQuickAdapter<MerchantBillListdapterBean, BaseViewHolder> {

        Context context;
        /**
         * Held for the adapter's lifetime; its data must be loaded before rows 4 or 5 bind, since
         * convert reads getData() there.
         */
        MerchantBillBean merchantBillBean;

        public MerchantBillListdapter(int layoutResId, @Nullable List<MerchantBillListdapterBean> data, Context context, MerchantBillBean merchantBillBean) {
            super(layoutResId, data);
            this.context = context;
            this.merchantBillBean = merchantBillBean;
        }

        @Override
        protected void convert(BaseViewHolder helper, MerchantBillListdapterBean item) {
            helper.addOnClickListener(R.id.CodeSwith);
            // Fetched once before the switch because both switch rows, positions 4 and 5, set its
            // check state.
            Switch aSwitch = helper.getView(R.id.CodeSwith);
            // Each case makes only its own extra view visible. Positions above 5 match no case, so
            // those rows get no text or visibility change.
            int position = helper.getPosition();
            switch (position) {
                case 0:
                    helper.setText(R.id.MerchantBillListText, "提现设置");
                    helper.getView(R.id.MerchantBillListWithdrawal).setVisibility(View.VISIBLE);
                    ImageTool.getViewDrawableImage(context, R.mipmap.merchantbill_withdrawal, helper.getView(R.id.MerchantBillListImage), false, 1);
                    break;
                case 1:
                    helper.setText(R.id.MerchantBillListText, "平台手续费");
                    helper.getView(R.id.MerchantBillListServiceCharge).setVisibility(View.VISIBLE);
                    helper.setText(R.id.MerchantBillListServiceCharge, item.getServiceCharge());  ///获取 平台手续费
                    break;
                case 2:
                    helper.setText(R.id.MerchantBillListText, "店铺类型");
                    helper.getView(R.id.MerchantBillListType).setVisibility(View.VISIBLE);
                    if (item.getMerchantType() == 1) {//1、联盟商家  2、合作商家
                        ImageTool.getViewDrawableImage(context, R.mipmap.merchantbill_alliance_business, helper.getView(R.id.MerchantBillListType), false, 1);
                    } else {
                        ImageTool.getViewDrawableImage(context, R.mipmap.merchantbill_cooperative_business, helper.getView(R.id.MerchantBillListType), false, 1);
                    }
                    break;
                case 3:
                    helper.setText(R.id.MerchantBillListText, "店铺简介");
                    helper.getView(R.id.MerchantBillListMessage).setVisibility(View.VISIBLE);
                    helper.setText(R.id.MerchantBillListMessage, item.getMerchantMessage());
                    break;
                case 4:
                    helper.setText(R.id.MerchantBillListText, "老板对用户扫码支付收款短信提醒");
                    helper.getView(R.id.CodeSwith).setVisibility(View.VISIBLE);
                    // The message text is also set on this row, though in this method only case 3
                    // makes that view visible.
                    helper.setText(R.id.MerchantBillListMessage, item.getMerchantMessage());

                    // A paysms value of 1 means checked and any other value means unchecked. Both
                    // branches set the state, so a recycled switch never keeps an old value.
                    if (merchantBillBean.getData().getPaysms() == 1) {
                        aSwitch.setChecked(true);
                    } else {
                        aSwitch.setChecked(false);
                    }

                    break;
                case 5:
                    helper.setText(R.id.MerchantBillListText, "老板对爆款核销短信提醒");
                    helper.getView(R.id.CodeSwith).setVisibility(View.VISIBLE);
                    helper.setText(R.id.MerchantBillListMessage, item.getMerchantMessage());

                    // Same rule as row 4, but reading the bksms flag.
                    if (merchantBillBean.getData().getBksms() == 1) {
                        aSwitch.setChecked(true);
                    } else {
                        aSwitch.setChecked(false);
                    }
                    break;
            }
        }
    }
