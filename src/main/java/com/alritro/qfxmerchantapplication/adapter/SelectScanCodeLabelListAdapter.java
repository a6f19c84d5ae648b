/*
 * Binds each label group to a row with its title, a one-line summary of its entries and an icon
 * showing whether the group is chosen. A group counts as chosen if its own isOk flag is set or if
 * its id appears in the id list handed in by the caller.
 */
package com.alritro.qfxmerchantapplication.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.ScanCodeLabelListBean;

import java.util.List;

public class SelectScanCodeLabelListAdapter extends BaseQuickAdapter<ScanCodeLabelListBean.DataBean.ListBean, BaseViewHolder> {
    Context context;
    Activity activity;
    /**
     * Ids of groups that count as chosen. The constructor keeps the caller's list reference, so
     * changes the caller makes to that list show up on the next bind.
     */
    List<Integer> ids;
    public SelectScanCodeLabelListAdapter(int layoutResId, List<ScanCodeLabelListBean.DataBean.ListBean> data, Context context, Activity activity, List<Integer> ids) {
        super(layoutResId, data);
        this.context = context;
        this.ids = ids;

    }

    @Override
    protected void convert(BaseViewHolder helper, ScanCodeLabelListBean.DataBean.ListBean item) {

        helper.setText(R.id.ScanCodeLabelTitle, item.getClassification_type());

        String value = "";
        // An empty entry list shows a placeholder meaning "no label content yet".
        if (item.getClassification_list().size() == 0){
            value = "暂无标签内容";
        }else{
            // Each entry renders as "name money元", with three spaces between entries; entries A at
            // 5 and B at 8 give "A 5元   B 8元".
            for (int i = 0;i < item.getClassification_list().size();i++){
                if (value.equals("")){
                    value = item.getClassification_list().get(i).getName() + " "
                            +item.getClassification_list().get(i).getMoney() + "元";
                }else{
                    value += "   " + item.getClassification_list().get(i).getName() + " "
                            +item.getClassification_list().get(i).getMoney() + "元";
                }
            }
        }
        helper.setText(R.id.ScanCodeLabelValue, value);


        // Every branch sets the image, so a recycled row never keeps the icon of its previous
        // group.
        if (item.isOk()){
            ImageView view = helper.getView(R.id.SelectScanCodeLabelImage);
            view.setImageResource(R.mipmap.personal_readio_true);
        }
        else{
            // Stays true only when no id in the list matches this group, and then the add icon is
            // shown.
            boolean addView = true;
            for (int i = 0;i < ids.size();i++){
                if (item.getId() == ids.get(i)){
                    addView = false;
                    ImageView view = helper.getView(R.id.SelectScanCodeLabelImage);
                    view.setImageResource(R.mipmap.personal_readio_true);
                }
            }

            if (addView){
                ImageView view = helper.getView(R.id.SelectScanCodeLabelImage);
                view.setImageResource(R.drawable.addnew_staff);
            }
        }

    }


}
