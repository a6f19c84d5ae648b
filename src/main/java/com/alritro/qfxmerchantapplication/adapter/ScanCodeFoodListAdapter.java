/*
 * Binds one ordered food line of a scan-code bill: the image and dish name from the food object,
 * the quantity as "x" plus the count, the price, and a composed description. The description
 * starts from the package name and appends each classification label after a wide run of spaces. A
 * label's money is added after its name unless the money is exactly the string "0".
 */
package com.alritro.qfxmerchantapplication.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.ScanCodeOrderBillBean;
import com.alritro.qfxmerchantapplication.tool.ImageTool;

import java.util.List;

public class ScanCodeFoodListAdapter extends BaseQuickAdapter<ScanCodeOrderBillBean.DataBean.FoodListBean, BaseViewHolder> {
    Context context;

    public ScanCodeFoodListAdapter(int layoutResId, @Nullable List<ScanCodeOrderBillBean.DataBean.FoodListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScanCodeOrderBillBean.DataBean.FoodListBean item) {
        ImageTool.getViewStringImage(context, item.getBntScanCodeFood().getPackageImage(), helper.getView(R.id.FoodListImage), false, 12);
        // For a package number of 3 this shows "x3".
        helper.setText(R.id.FoodListNumber, "x" + item.getPackageNumber());
        // Concatenating with an empty string turns the price into its text form before it is set.
        helper.setText(R.id.FoodListPrice, item.getPackagePrice() + "");
        helper.setText(R.id.FoodListName, item.getBntScanCodeFood().getPackageName());
        String title = item.getBntScanCodeFoodPackage().getPackageName();
        // With no classification list, the row shows only the package name.
        if (item.getBntScanCodeFoodPackage().getClassification_content() != null) {
            for (int i = 0; i < item.getBntScanCodeFoodPackage().getClassification_content().size(); i++) {
                // The comparison is on strings, so only an exact "0" drops the amount; "0.00"
                // would still be shown with "元".
                if (item.getBntScanCodeFoodPackage().getClassification_content().get(i).getClassification_label_money().equals("0")) {
                    title = title + "             " + item.getBntScanCodeFoodPackage().getClassification_content().get(i).getClassification_label_name();
                } else {
                    // Example: package name "Large" with a label "Spicy" whose money is "2" gives
                    // "Large", the spaces, then "Spicy 2元".
                    title = title + "             " + item.getBntScanCodeFoodPackage().getClassification_content().get(i).getClassification_label_name() +
                            " " + item.getBntScanCodeFoodPackage().getClassification_content().get(i).getClassification_label_money() + "元";
                }
            }
        }
        helper.setText(R.id.FoodListPackAgeName, title);
    }
}
