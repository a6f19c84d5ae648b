/*
 * Binds scan-code device entries. An item with a null scene shows only the add-device layout. Any
 * other item shows its scene and status text. The status badge uses the error style for three
 * listed values and the normal green style for all others.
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
import com.alritro.qfxmerchantapplication.bean.ScanCodeInfoBean;

import java.util.List;

public class ScanCodeInfoListDeviceListAdapater extends BaseQuickAdapter<ScanCodeInfoBean.DataBean.ListBean, BaseViewHolder> {
    Context context;

    public ScanCodeInfoListDeviceListAdapater(int layoutResId, @Nullable List<ScanCodeInfoBean.DataBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScanCodeInfoBean.DataBean.ListBean item) {
        // A null scene alone marks the add-device row, whatever the item's other fields hold.
        if (item.getScene() != null) {
            helper.getView(R.id.ScanCodeInfoDeviceListAddDeviceLayout).setVisibility(View.GONE);
            helper.getView(R.id.ScanCodeInfoDeviceListInfo).setVisibility(View.VISIBLE);
            helper.setText(R.id.ScanCodeInfoDeviceListScene, item.getScene());
            // Any item with a scene needs a non-null status, since equals is called on it just
            // below.
            helper.setText(R.id.ScanCodeInfoDeviceListStatus, item.getStatus());
            // "离线", "缺纸" and "已停用" get the error background and red text. Any other status gets
            // the layout's green style back, as a reused row may still hold the error style.
            if (item.getStatus().equals("离线") || item.getStatus().equals("缺纸") || item.getStatus().equals("已停用")) {
                // Only the text color and background change; the status text itself stays as set
                // above.
                helper.getView(R.id.ScanCodeInfoDeviceListStatus).setBackgroundResource(R.drawable.scan_code_erro);
                TextView view = helper.getView(R.id.ScanCodeInfoDeviceListStatus);
                view.setTextColor(Color.parseColor("#df0022"));
            } else {
                helper.getView(R.id.ScanCodeInfoDeviceListStatus).setBackgroundResource(R.drawable.order_merchant_wxpay);
                TextView view = helper.getView(R.id.ScanCodeInfoDeviceListStatus);
                view.setTextColor(Color.parseColor("#00db68"));
            }
        } else {
            // Both layouts are set in this branch too, undoing what a recycled row showed before.
            helper.getView(R.id.ScanCodeInfoDeviceListInfo).setVisibility(View.GONE);
            helper.getView(R.id.ScanCodeInfoDeviceListAddDeviceLayout).setVisibility(View.VISIBLE);
        }
    }
}
