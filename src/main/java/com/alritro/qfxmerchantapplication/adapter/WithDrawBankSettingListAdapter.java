/*
 * Binds each saved bank card to a row with its bank name, a card-type label and a masked card
 * number, and exposes the row's delete button to the caller through the adapter's child-click
 * listener.
 */
package com.alritro.qfxmerchantapplication.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.WithDrawSettingBean;
import com.alritro.qfxmerchantapplication.tool.HideDataUtil;

import java.util.List;

public class WithDrawBankSettingListAdapter extends BaseQuickAdapter<WithDrawSettingBean.DataBean.BankInfoBean, BaseViewHolder> {
    Context context;
    public WithDrawBankSettingListAdapter(int layoutResId, List<WithDrawSettingBean.DataBean.BankInfoBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WithDrawSettingBean.DataBean.BankInfoBean item) {

        helper.setText(R.id.WithdrawalSettingBankName, item.getBankName())
                .setText(R.id.WithdrawalSettingBankType, getTyps(item.getCardType()))
                .setText(R.id.WithdrawalSettingBankUmber, HideDataUtil.hideCardNo(item.getCardNo()));

        // Clicks on the delete button go to the item child click listener the caller sets on the
        // adapter, which receives the row position.
        helper.addOnClickListener(R.id.WithdrawalSettingBankDelete);

    }

    /**
     * Parses cardType as an integer: "1" gives 储蓄卡 (debit card), "2" gives 信用卡 (credit card), and
     * any other number gives an empty label. A non-numeric or null string makes Integer.valueOf
     * throw NumberFormatException.
     */
    private String getTyps(String cardType){
        switch (Integer.valueOf(cardType)){
            case 1:
                return "储蓄卡";
            case 2:
                return "信用卡";

        }
        return "";
    }


}
