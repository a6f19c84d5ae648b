/*
 * Binds each store to a row with its image, name, address and wallet balance, plus two status
 * icons and a selection box. The box is driven by the merchant id saved in the "User" preferences
 * and not by any field of the list item, so changing the saved id and rebinding the rows moves the
 * mark.
 */
package com.alritro.qfxmerchantapplication.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.SelectMerchantBean;
import com.alritro.qfxmerchantapplication.tool.ImageTool;
import com.alritro.qfxmerchantapplication.tool.SharedPreferencesUtil;

import java.util.List;

public class SelectMerchantListAdapter extends BaseQuickAdapter<SelectMerchantBean.DataBean.ListBean, BaseViewHolder> {
    Context context;
    public SelectMerchantListAdapter(int layoutResId, List<SelectMerchantBean.DataBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectMerchantBean.DataBean.ListBean item) {
        ImageView view = helper.getView(R.id.SelectMerchantListImage);
        ImageTool.getViewStringImage(context, item.getImage(), view, false, 10);

        helper.setText(R.id.SelectMerchantListName, item.getName())
                .setText(R.id.SelectMerchantListLocalText, item.getAddr())
                .setText(R.id.SelectMerchantWalletMoney, item.getWalletMoney());

        // Any isonline value other than 1, including 0, shows the indicator. INVISIBLE, unlike
        // GONE, keeps the icon's space so the row layout does not shift.
        if (item.getIsonline() != 1){
            helper.getView(R.id.SelectMerchantListIsOnline).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.SelectMerchantListIsOnline).setVisibility(View.INVISIBLE);
        }

        // Same rule as above: the scan-code icon shows whenever the flag is anything but 1.
        if(item.getIs_scan_code_open() != 1){
            helper.getView(R.id.SelectMerchantScanCodeIcon).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.SelectMerchantScanCodeIcon).setVisibility(View.INVISIBLE);
        }

        // The returned instance is ignored; the call is made first so that the static getData that
        // follows reads from the "User" preferences.
        SharedPreferencesUtil.getInstance(context, "User");
        String data = (String) SharedPreferencesUtil.getData("merchantid", "");
        // An empty or missing saved id matches no row. A reused row view loses the mark of the
        // store it showed before.
        if (data != null && !data.equals("")){
            // The row whose merchant id equals the saved string shows the box; every other row
            // hides it.
            if (data.equals(item.getMerchantid())){
                helper.getView(R.id.SelectMerchantListBox).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.SelectMerchantListBox).setVisibility(View.INVISIBLE);
            }
        }

    }

}
